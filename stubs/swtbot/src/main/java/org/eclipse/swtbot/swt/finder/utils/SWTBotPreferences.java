// Replacement for SWTBot's SWTBotPreferences, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.swt.finder.utils;

/** Global settings of the bots, read each time they are needed. */
public final class SWTBotPreferences {
    /** Milliseconds a lookup or a wait goes on before it fails (0 = one try). */
    public static volatile long TIMEOUT = 5000;

    /** Milliseconds the calling thread sleeps after each simulated user action. */
    public static volatile long PLAYBACK_DELAY = 0;

    /** Image format for screenshots (stored only: this replacement takes no screenshots). */
    public static volatile String SCREENSHOT_FORMAT = "PNG";

    private SWTBotPreferences() {
    }
}
