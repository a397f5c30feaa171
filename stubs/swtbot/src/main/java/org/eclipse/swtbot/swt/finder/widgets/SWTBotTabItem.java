// Replacement for SWTBot's SWTBotTabItem, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.swt.finder.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/** A tab of a tab folder. */
public class SWTBotTabItem extends AbstractSWTBot<TabItem> {
    /** Wraps a tab item. */
    public SWTBotTabItem(TabItem item) {
        super(item);
    }

    /** Selects the tab in its folder (sends SWT.Selection to the folder). */
    public void activate() {
        act(() -> {
            TabFolder folder = widget.getParent();
            folder.setSelection(widget);
            send(folder, SWT.Selection, widget);
        });
    }
}
