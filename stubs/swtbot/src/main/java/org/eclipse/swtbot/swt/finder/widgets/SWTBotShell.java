// Replacement for SWTBot's SWTBotShell, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.swt.finder.widgets;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swtbot.swt.finder.SWTBot;
import org.eclipse.swtbot.swt.finder.finders.UIThreadRunnable;

/** A shell. */
public class SWTBotShell extends AbstractSWTBot<Shell> {
    /** Wraps a shell. */
    public SWTBotShell(Shell shell) {
        super(shell);
    }

    /** Brings the shell to the front and makes it active. */
    public void activate() {
        UIThreadRunnable.syncExec(() -> widget.forceActive());
    }

    /** Gives the focus to the shell. */
    public void setFocus() {
        UIThreadRunnable.syncExec(() -> widget.setFocus());
    }

    /** Gives a bot that searches this shell. */
    public SWTBot bot() {
        return new SWTBot(widget);
    }
}
