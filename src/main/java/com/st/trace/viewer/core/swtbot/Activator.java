/*
 * Eclipse UI plug-in activator that exposes its running instance as a static singleton between
 * start and stop, and lazily builds one shared SWTBot workbench bot. getBot runs
 * BotConfiguration.configure and then configureBot under a lock on the first call. If bot creation
 * throws, the error goes to the plug-in log and the bot stays null, so a later call tries again.
 */
package com.st.trace.viewer.core.swtbot;

import com.st.trace.viewer.core.swtbot.tools.BotConfiguration;
import com.st.trace.viewer.core.swtbot.tools.CustomSWTWorkbenchBot;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {

    // The plug-in ID
    public static final String PLUGIN_ID = "com.st.trace.viewer.core.swtbot"; //$NON-NLS-1$

    // The shared instance
    private static Activator plugin;
    
    // Is windows?
    public static boolean OS_WIN32 = "win32".equals(Platform.getOS());

    public Activator() {
        // Clears the static bot, so constructing a new plug-in instance drops any previously
        // shared bot.
        bot = null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
     */
    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        // getDefault returns null before start runs and again after stop.
        plugin = this;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
     */
    @Override
    public void stop(BundleContext context) throws Exception {
        plugin = null;
        super.stop(context);
    }

    /**
     * Returns the shared instance
     * 
     * @return the shared instance
     */
    public static Activator getDefault() {
        return plugin;
    }
    
    // Bot, lazily created and shared
    public static CustomSWTWorkbenchBot bot;
    /**
     * Lock object held by getBot, so concurrent first calls through getBot create only one bot.
     */
    protected static final Object botToken = new Object();
    public static CustomSWTWorkbenchBot getBot() {
        synchronized (botToken) {
            // The null check sits inside the lock; a check outside it could let two callers both
            // see null and configure twice.
            if (bot == null) {
                BotConfiguration.configure();
                try {
                    bot = BotConfiguration.configureBot();
                } catch (Exception e) {
                    IStatus status = new Status(IStatus.ERROR, PLUGIN_ID, "Could not initialize bot", e);
                    // This logging goes through getDefault, so it relies on start having already
                    // run.
                    getDefault().getLog().log(status);
                }
            }
            return bot;
        }
    }
}
