// Replacement for SWTBot's SWTBotToolbarButton, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.swt.finder.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.ToolItem;

/** An item of a tool bar. */
public class SWTBotToolbarButton extends AbstractSWTBot<ToolItem> {
    /** Wraps a tool bar item. */
    public SWTBotToolbarButton(ToolItem item) {
        super(item);
    }

    /** Clicks the item (sends SWT.Selection). */
    public void click() {
        act(() -> send(widget, SWT.Selection, null));
    }
}
