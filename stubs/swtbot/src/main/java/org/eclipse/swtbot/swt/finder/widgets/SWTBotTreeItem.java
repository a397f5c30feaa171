// Replacement for SWTBot's SWTBotTreeItem, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.swt.finder.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/** An item of a tree. */
public class SWTBotTreeItem extends AbstractSWTBot<TreeItem> {
    /** Wraps a tree item. */
    public SWTBotTreeItem(TreeItem item) {
        super(item);
    }

    /** Selects the item in its tree (sends SWT.Selection to the tree). */
    public void click() {
        act(() -> {
            Tree tree = widget.getParent();
            tree.setSelection(widget);
            send(tree, SWT.Selection, widget);
        });
    }
}
