// Replacement for SWTBot's SWTBotLabel, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.swt.finder.widgets;

import org.eclipse.swt.widgets.Label;
import org.eclipse.swtbot.swt.finder.finders.UIThreadRunnable;

/** A label. */
public class SWTBotLabel extends AbstractSWTBot<Label> {
    /** Wraps a label. */
    public SWTBotLabel(Label label) {
        super(label);
    }

    /** Gives the text of the label, mnemonic '&' included. */
    public String getText() {
        return UIThreadRunnable.syncExec(() -> widget.getText());
    }
}
