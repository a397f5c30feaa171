// Replacement for SWTBot's widget base class, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.swt.finder.widgets;

import java.util.Objects;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.swtbot.internal.BotSupport;
import org.eclipse.swtbot.swt.finder.finders.UIThreadRunnable;
import org.eclipse.swtbot.swt.finder.utils.SWTBotPreferences;

/** Base of the widget wrappers: holds the SWT widget and simulates user actions on it. */
public abstract class AbstractSWTBot<T extends Widget> {
    /** The wrapped SWT widget. */
    public final T widget;

    /** Wraps a widget. */
    protected AbstractSWTBot(T widget) {
        this.widget = Objects.requireNonNull(widget, "widget");
    }

    /** Tells whether a user could use the widget (it and its parents are enabled). UI thread. */
    protected boolean enabled() {
        if (widget instanceof MenuItem item) {
            return item.isEnabled();
        }
        if (widget instanceof ToolItem item) {
            return item.isEnabled();
        }
        Control control = widget instanceof TabItem item ? item.getParent()
                : widget instanceof TreeItem item ? item.getParent() : (Control) widget;
        return control.isEnabled();
    }

    /** Tells whether a user could use the widget (it and its parents are enabled). */
    public boolean isEnabled() {
        return UIThreadRunnable.syncExec(() -> enabled());
    }

    /**
     * Simulates a user action: checks on the UI thread that the widget is enabled (else throws
     * IllegalStateException), sends the events with Display.asyncExec (so that a modal dialog
     * they open cannot block the caller), then sleeps SWTBotPreferences.PLAYBACK_DELAY ms.
     */
    protected void act(Runnable events) {
        UIThreadRunnable.syncExec(() -> {
            if (!enabled()) {
                throw new IllegalStateException(widget + " is not enabled");
            }
        });
        Display.getDefault().asyncExec(() -> {
            if (!widget.isDisposed()) {
                events.run();
            }
        });
        BotSupport.sleep(SWTBotPreferences.PLAYBACK_DELAY);
    }

    /** Sends an event to a widget. Call on the UI thread. */
    protected static void send(Widget target, int type, Widget item) {
        Event event = new Event();
        event.widget = target;
        event.item = item;
        target.notifyListeners(type, event);
    }
}
