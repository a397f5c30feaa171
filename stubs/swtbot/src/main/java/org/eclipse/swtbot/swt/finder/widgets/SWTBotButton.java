// Replacement for SWTBot's SWTBotButton, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.swt.finder.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;

/** A push button. */
public class SWTBotButton extends AbstractSWTBot<Button> {
    /** Wraps a push button. */
    public SWTBotButton(Button button) {
        super(button);
    }

    /** Clicks the button (sends SWT.Selection). */
    public void click() {
        act(() -> send(widget, SWT.Selection, null));
    }
}
