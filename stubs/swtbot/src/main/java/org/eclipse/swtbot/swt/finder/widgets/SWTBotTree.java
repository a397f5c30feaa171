// Replacement for SWTBot's SWTBotTree, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.swt.finder.widgets;

import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swtbot.internal.BotSupport;
import org.eclipse.swtbot.swt.finder.finders.UIThreadRunnable;

/** A tree. */
public class SWTBotTree extends AbstractSWTBot<Tree> {
    /** Wraps a tree. */
    public SWTBotTree(Tree tree) {
        super(tree);
    }

    /** Finds the first item with this text among the top-level items and those of expanded items. */
    public SWTBotTreeItem getTreeItem(String text) {
        return new SWTBotTreeItem(BotSupport.find("tree item '" + text + "'",
                () -> UIThreadRunnable.syncExec(() -> find(widget.getItems(), text))));
    }

    private static TreeItem find(TreeItem[] items, String text) {
        for (TreeItem item : items) {
            TreeItem found = BotSupport.matches(item.getText(), text) ? item
                    : item.getExpanded() ? find(item.getItems(), text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
