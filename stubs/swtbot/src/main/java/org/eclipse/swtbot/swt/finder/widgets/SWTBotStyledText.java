// Replacement for SWTBot's SWTBotStyledText, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.swt.finder.widgets;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swtbot.swt.finder.finders.UIThreadRunnable;

/** A styled text. */
public class SWTBotStyledText extends AbstractSWTBot<StyledText> {
    /** Wraps a styled text. */
    public SWTBotStyledText(StyledText text) {
        super(text);
    }

    /** Gives the text. */
    public String getText() {
        return UIThreadRunnable.syncExec(() -> widget.getText());
    }
}
