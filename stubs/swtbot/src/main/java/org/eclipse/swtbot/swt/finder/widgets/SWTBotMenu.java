// Replacement for SWTBot's SWTBotMenu, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.swt.finder.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swtbot.internal.BotSupport;
import org.eclipse.swtbot.swt.finder.finders.UIThreadRunnable;

/** A menu item. */
public class SWTBotMenu extends AbstractSWTBot<MenuItem> {
    /** Wraps a menu item. */
    public SWTBotMenu(MenuItem item) {
        super(item);
    }

    /** Sends SWT.Show to this item's submenu (menus may fill on show), then finds its item by label. */
    public SWTBotMenu menu(String text) {
        UIThreadRunnable.syncExec(() -> {
            Menu menu = widget.getMenu();
            if (menu != null) {
                send(menu, SWT.Show, null);
            }
        });
        return new SWTBotMenu(BotSupport.find("menu item '" + text + "'",
                () -> UIThreadRunnable.syncExec(() -> BotSupport.menuItem(widget.getMenu(), text))));
    }

    /** Clicks the item (sends SWT.Selection). */
    public void click() {
        act(() -> send(widget, SWT.Selection, null));
    }
}
