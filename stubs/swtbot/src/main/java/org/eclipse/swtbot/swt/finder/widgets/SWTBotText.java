// Replacement for SWTBot's SWTBotText, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.swt.finder.widgets;

import org.eclipse.swt.widgets.Text;
import org.eclipse.swtbot.swt.finder.finders.UIThreadRunnable;

/** A text field. */
public class SWTBotText extends AbstractSWTBot<Text> {
    /** Wraps a text field. */
    public SWTBotText(Text text) {
        super(text);
    }

    /** Replaces the text (the field sends SWT.Modify). */
    public void setText(String text) {
        UIThreadRunnable.syncExec(() -> widget.setText(text));
    }

    /** Gives the focus to the text field. */
    public void setFocus() {
        UIThreadRunnable.syncExec(() -> widget.setFocus());
    }
}
