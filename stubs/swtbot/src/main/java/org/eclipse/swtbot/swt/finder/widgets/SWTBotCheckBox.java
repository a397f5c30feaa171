// Replacement for SWTBot's SWTBotCheckBox, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.swt.finder.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swtbot.swt.finder.finders.UIThreadRunnable;

/** A check box. */
public class SWTBotCheckBox extends AbstractSWTBot<Button> {
    /** Wraps a check box. */
    public SWTBotCheckBox(Button button) {
        super(button);
    }

    /** Checks the check box (sends SWT.Selection). */
    public void select() {
        act(() -> {
            widget.setSelection(true);
            send(widget, SWT.Selection, null);
        });
    }

    /** Gives the focus to the check box. */
    public void setFocus() {
        UIThreadRunnable.syncExec(() -> widget.setFocus());
    }
}
