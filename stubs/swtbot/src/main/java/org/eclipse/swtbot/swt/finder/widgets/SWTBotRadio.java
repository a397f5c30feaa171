// Replacement for SWTBot's SWTBotRadio, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.swt.finder.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swtbot.swt.finder.finders.UIThreadRunnable;

/** A radio button. */
public class SWTBotRadio extends AbstractSWTBot<Button> {
    /** Wraps a radio button. */
    public SWTBotRadio(Button button) {
        super(button);
    }

    /** Deselects the radio buttons beside this one, then selects it; SWT.Selection for each change. */
    public void click() {
        act(() -> {
            for (Control sibling : widget.getParent().getChildren()) {
                if (sibling != widget && sibling instanceof Button other && (other.getStyle() & SWT.RADIO) != 0
                        && other.getSelection()) {
                    other.setSelection(false);
                    send(other, SWT.Selection, null);
                }
            }
            widget.setSelection(true);
            send(widget, SWT.Selection, null);
        });
    }

    /** Tells whether the radio button is selected. */
    public boolean isSelected() {
        return UIThreadRunnable.syncExec(() -> widget.getSelection());
    }

    /** Gives the text of the radio button, mnemonic '&' included. */
    public String getText() {
        return UIThreadRunnable.syncExec(() -> widget.getText());
    }
}
