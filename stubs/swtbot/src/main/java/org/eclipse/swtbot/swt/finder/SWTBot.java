// Replacement for SWTBot's SWTBot, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.swt.finder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.swtbot.internal.BotSupport;
import org.eclipse.swtbot.swt.finder.exceptions.WidgetNotFoundException;
import org.eclipse.swtbot.swt.finder.finders.UIThreadRunnable;
import org.eclipse.swtbot.swt.finder.utils.SWTBotPreferences;
import org.eclipse.swtbot.swt.finder.waits.ICondition;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotButton;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotCheckBox;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotLabel;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotList;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotRadio;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotStyledText;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotTabItem;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotText;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotToolbarButton;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotTree;

/**
 * Finds visible widgets under its parent widgets and waits for conditions. Lookups retry every
 * 100 ms for SWTBotPreferences.TIMEOUT ms, then throw {@link WidgetNotFoundException}. Texts are
 * compared with their mnemonic '&' removed. "In group" means under a Group with that text; an
 * index counts the matches in widget-tree order (depth first, children in getChildren() order);
 * a negative one finds nothing.
 */
public class SWTBot {
    private final Widget[] parents;

    /** Creates a bot searching the given widgets and their descendants (none: all shells). */
    public SWTBot(Widget... parents) {
        this.parents = parents.clone();
    }

    /** Finds a push button by text. */
    public SWTBotButton button(String text) {
        return new SWTBotButton(find(Button.class, "push button '" + text + "'", 0,
                b -> hasStyle(b, SWT.PUSH) && BotSupport.matches(b.getText(), text)));
    }

    /** Finds a push button by text inside a group. */
    public SWTBotButton buttonInGroup(String text, String group) {
        return new SWTBotButton(find(Button.class, "push button '" + text + "' in group '" + group + "'", 0,
                b -> hasStyle(b, SWT.PUSH) && BotSupport.matches(b.getText(), text) && inGroup(b, group)));
    }

    /** Finds a push button by position inside groups. */
    public SWTBotButton buttonInGroup(String group, int index) {
        return new SWTBotButton(find(Button.class, "push button #" + index + " in group '" + group + "'", index,
                b -> hasStyle(b, SWT.PUSH) && inGroup(b, group)));
    }

    /** Finds a radio button by position inside groups. */
    public SWTBotRadio radioInGroup(String group, int index) {
        return new SWTBotRadio(find(Button.class, "radio button #" + index + " in group '" + group + "'", index,
                b -> hasStyle(b, SWT.RADIO) && inGroup(b, group)));
    }

    /** Finds a check box by position inside groups. */
    public SWTBotCheckBox checkBoxInGroup(String group, int index) {
        return new SWTBotCheckBox(find(Button.class, "check box #" + index + " in group '" + group + "'", index,
                b -> hasStyle(b, SWT.CHECK) && inGroup(b, group)));
    }

    /** Finds a text field by position inside groups. */
    public SWTBotText textInGroup(String group, int index) {
        return new SWTBotText(find(Text.class, "text #" + index + " in group '" + group + "'", index,
                t -> inGroup(t, group)));
    }

    /** Finds a list by position inside groups. */
    public SWTBotList listInGroup(String group, int index) {
        return new SWTBotList(find(org.eclipse.swt.widgets.List.class,
                "list #" + index + " in group '" + group + "'", index, l -> inGroup(l, group)));
    }

    /** Finds a label by text and position inside groups. */
    public SWTBotLabel labelInGroup(String text, String group, int index) {
        return new SWTBotLabel(find(Label.class, "label '" + text + "' #" + index + " in group '" + group + "'",
                index, l -> BotSupport.matches(l.getText(), text) && inGroup(l, group)));
    }

    /** Finds an item of a tab folder by text. */
    public SWTBotTabItem tabItem(String text) {
        return new SWTBotTabItem(find(TabItem.class, "tab item '" + text + "'", 0,
                t -> BotSupport.matches(t.getText(), text)));
    }

    /** Finds the first text field. */
    public SWTBotText text() {
        return new SWTBotText(find(Text.class, "text", 0, t -> true));
    }

    /** Finds the first styled text. */
    public SWTBotStyledText styledText() {
        return new SWTBotStyledText(find(StyledText.class, "styled text", 0, t -> true));
    }

    /** Finds the first tree. */
    public SWTBotTree tree() {
        return new SWTBotTree(find(Tree.class, "tree", 0, t -> true));
    }

    /** Finds a tool bar item by tooltip and position. */
    public SWTBotToolbarButton toolbarButtonWithTooltip(String tooltip, int index) {
        return new SWTBotToolbarButton(find(ToolItem.class, "toolbar button '" + tooltip + "' #" + index, index,
                t -> BotSupport.matches(t.getToolTipText(), tooltip)));
    }

    /** Waits until a condition holds, for at most SWTBotPreferences.TIMEOUT ms. */
    public void waitUntil(ICondition condition) {
        waitUntil(condition, SWTBotPreferences.TIMEOUT);
    }

    /** Inits the condition with this bot and tests it every 100 ms until true, else throws at timeout. */
    public void waitUntil(ICondition condition, long timeout) {
        condition.init(this);
        BotSupport.await(timeout, condition::test, last -> new RuntimeException(
                condition.getFailureMessage() + " (timed out after " + timeout + " ms)", last));
    }

    private <W extends Widget> W find(Class<W> type, String what, int index, Predicate<W> filter) {
        return BotSupport.find(what, () -> UIThreadRunnable.syncExec(() -> {
            List<W> matches = widgets().stream().filter(widget -> type.isInstance(widget) && visible(widget))
                    .map(type::cast).filter(filter).toList();
            return index >= 0 && index < matches.size() ? matches.get(index) : null;
        }));
    }

    private List<Widget> widgets() {
        List<Widget> all = new ArrayList<>();
        Set<Widget> seen = new HashSet<>();
        for (Widget root : parents.length > 0 ? parents : Display.getDefault().getShells()) {
            collect(root, all, seen);
        }
        return all;
    }

    private static void collect(Widget widget, List<Widget> all, Set<Widget> seen) {
        if (widget == null || widget.isDisposed() || !seen.add(widget)) {
            return;
        }
        all.add(widget);
        if (widget instanceof ToolBar bar) {
            all.addAll(Arrays.asList(bar.getItems()));
        }
        if (widget instanceof TabFolder folder) {
            all.addAll(Arrays.asList(folder.getItems()));
        }
        if (widget instanceof Composite composite) {
            for (Control child : composite.getChildren()) {
                collect(child, all, seen);
            }
        }
    }

    private static boolean visible(Widget widget) {
        Control control = widget instanceof ToolItem item ? item.getParent()
                : widget instanceof TabItem item ? item.getParent() : (Control) widget;
        return control.isVisible();
    }

    private static boolean hasStyle(Widget widget, int style) {
        return (widget.getStyle() & style) != 0;
    }

    private static boolean inGroup(Control control, String group) {
        for (Composite parent = control.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof Group g && BotSupport.matches(g.getText(), group)) {
                return true;
            }
        }
        return false;
    }
}
