package com.st.trace.viewer.core.swtbot.tools;

import java.util.Locale;

import org.eclipse.swtbot.swt.finder.finders.UIThreadRunnable;
import org.eclipse.swtbot.swt.finder.utils.SWTBotPreferences;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotShell;

/**
 * Tools for swtbot configuration
 */
public class BotConfiguration {
    
    /** Screenshot format for swtbot. */
    public static final String BOT_SCREENSHOT_FORMAT = "PNG"; //$NON-NLS-1$
    
    /** Delay for screenshot. */
    public static final long BOT_SCREENSHOT_DELAY = 2000;
    
    /** Default timeout for swtbot. */
    public static final long BOT_TIMEOUT = 15000;
    
    /** Short timeout for swtbot. */
    public static final long BOT_SHORT_TIMEOUT = 5000;
    
    /** Null timeout for swtbot. */
    public static final long BOT_NULL_TIMEOUT = 0;

    /** Analysis timeout for swtbot. */
    public static final long BOT_ANALYSIS_TIMEOUT = 300000;
    
    /** Long timeout for swtbot. */
    public static final long BOT_LONG_TIMEOUT = 30000;
    
    /** Wait cycle delay for swtbot. */
    public static final long BOT_WAIT_CYCLE = 1000;

    /** Delay between events in a playback. */
    public static final long BOT_PLAYBACK_DELAY = 50;

    /** X coordinate of the workbench. */
    public static final int WORKBENCH_X = 0;

    /** Y coordinate of the workbench. */
    public static final int WORKBENCH_Y = 0;

    /** Width of the workbench. */
    public static final int WORKBENCH_WIDTH = 1024;
    
    /** Height of the workbench. */
    public static final int WORKBENCH_HEIGHT = 768;
    
    /** Name of welcome view. */
    public static final String WORKBENCH_VIEW_NAME_WELCOME = "Welcome"; //$NON-NLS-1$
    
    /**
     * Timeout values are in milliseconds, as SWTBotPreferences.TIMEOUT expects. MIN_MS is 1000 *
     * 60 = 60000, so BOT_ANALYSIS_TIMEOUT (300000) equals 5 * MIN_MS.
     */
    public static final long SEC_MS = 1000;
    public static final long MIN_MS = SEC_MS * 60;
    
    
    /**
     * Configures swtbot.
     * 
     * Sets locale, screenshot format, timeout and playback delay for swtbot.
     */
    public static void configure()
    {
        // locale settings
        Locale.setDefault(Locale.ENGLISH);
        
        // screenshot format
        SWTBotPreferences.SCREENSHOT_FORMAT = BOT_SCREENSHOT_FORMAT;
        
        // set timout
        SWTBotPreferences.TIMEOUT = BOT_TIMEOUT;
        
        // set playback delay
        SWTBotPreferences.PLAYBACK_DELAY = BOT_PLAYBACK_DELAY;
    }
    
    /**
     * Creates a bot and initializes the position and size of its active shell.
     * 
     * @return
     *   swtbot instance
     */
    public static CustomSWTWorkbenchBot configureBot() throws Exception
    {
        // get bot
        CustomSWTWorkbenchBot bot = new CustomSWTWorkbenchBot();
        
        // set shell properties
        SWTBotShell shell = bot.activeShell();
        // The shell may be the fallback from CustomSWTWorkbenchBot.activeShell(), which is not
        // necessarily the active one.
        initShell(shell, WORKBENCH_X, WORKBENCH_Y, WORKBENCH_WIDTH, WORKBENCH_HEIGHT);
        
        return bot;
    }
    
    /**
     * Initializes shell's position, size etc.
     * 
     * @param shell
     *   the swtbot shell
     * @param x
     *   the x coordinate
     * @param y
     *   the y coordinate
     * @param width
     *   the width
     * @param height
     *   the height
     */
    public static void initShell(final SWTBotShell shell, final int x, final int y, final int width, final int height) throws Exception {

        // Shell widget calls must run on the UI thread. Exceptions thrown there are caught in the
        // result and rethrown on the calling thread below.
        ExceptionVoidResult evResult = new ExceptionVoidResult() {

            @Override
            public void erun() throws Exception {
                // The shell is maximized while its location and size are set, then restored.
                // Redraw is off during the bounds change and is turned back on before restoring.
                shell.widget.setMaximized(true);
                shell.widget.setRedraw(false);
                shell.widget.setLocation(x, y);
                shell.widget.setSize(width, height);
                shell.widget.setRedraw(true);
                shell.widget.setMaximized(false);
                shell.widget.update();
            }
        };
        
        // syncExec blocks until erun() has finished, so the exception, if any, is already stored
        // when it is checked.
        UIThreadRunnable.syncExec(evResult);
        if (evResult.getException() != null) {
            throw evResult.getException();
        }
        
        // The shell is activated and focused only after its bounds are set, and only if no
        // exception was thrown.
        initShell(shell);
    }
    
    /**
     * Also used by CustomSWTWorkbenchBot on a fallback shell, so that later lookups find it active
     * and focused.
     */
    public static void initShell(SWTBotShell shell) {
        shell.activate();
        shell.setFocus();
    }

    /**
     * Sets timeout.
     * 
     * @param newTimeout
     *   the new timeout to be set
     */
    public static void setTimeout(long newTimeout) {
        // This is a global static preference. It affects every bot in the JVM until another setter
        // runs, so restore it with setDefaultTimeout().
        SWTBotPreferences.TIMEOUT = newTimeout;
    }
    
    /**
     * Sets timeout to default.
     */
    public static void setDefaultTimeout() {
        SWTBotPreferences.TIMEOUT = BOT_TIMEOUT;
    }
    
    /**
     * Sets timeout to short.
     */
    public static void setShortTimeout() {
        SWTBotPreferences.TIMEOUT = BOT_SHORT_TIMEOUT;
    }
    
    /**
     * Sets timeout to analysis timeout.
     */
    public static void setAnalysisTimeout() {
        SWTBotPreferences.TIMEOUT = BOT_ANALYSIS_TIMEOUT;
    }
    
    /**
     * Sets timeout to long.
     */
    public static void setLongTimeout() {
        SWTBotPreferences.TIMEOUT = BOT_LONG_TIMEOUT;
    }
    
    /**
     * Sets timeout to Null.
     */
    public static void setNullTimeout() {
        // A zero timeout stays in effect for all later lookups until another setter runs.
        SWTBotPreferences.TIMEOUT = BOT_NULL_TIMEOUT;
    }
    
}
