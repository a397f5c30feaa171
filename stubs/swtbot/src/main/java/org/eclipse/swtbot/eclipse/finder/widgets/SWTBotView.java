// Replacement for SWTBot's SWTBotView, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.eclipse.finder.widgets;

import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.menu.MToolBar;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.swtbot.eclipse.finder.SWTWorkbenchBot;
import org.eclipse.swtbot.internal.BotSupport;
import org.eclipse.swtbot.swt.finder.SWTBot;
import org.eclipse.swtbot.swt.finder.exceptions.WidgetNotFoundException;
import org.eclipse.swtbot.swt.finder.finders.UIThreadRunnable;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotToolbarButton;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPart;

/**
 * A view of the workbench. Its widget is the composite the workbench made for the view's part
 * (the widget of its e4 MPart); its toolbar is the widget of the MPart's toolbar, which the e4
 * workbench puts in the part stack, outside that composite.
 */
public class SWTBotView {
    /** The reference of the view. */
    protected final IViewReference partReference;

    /** Wraps a view that the given bot found. */
    public SWTBotView(IViewReference partReference, SWTWorkbenchBot bot) {
        this.partReference = partReference;
    }

    /** Gives the reference of the view. */
    public IViewReference getViewReference() {
        return partReference;
    }

    /** Gives the title of the view. */
    public String getTitle() {
        return UIThreadRunnable.syncExec(() -> partReference.getTitle());
    }

    /** Gives the composite of the view, creating the view if needed. */
    public Widget getWidget() {
        return UIThreadRunnable.syncExec(() -> composite());
    }

    /** Activates the view on its page, creating it if needed. */
    public void show() {
        UIThreadRunnable.syncExec(() -> partReference.getPage().activate(part()));
    }

    /** Gives the focus to the view, creating it if needed. */
    public void setFocus() {
        UIThreadRunnable.syncExec(() -> part().setFocus());
    }

    /** Gives a bot that searches the view's composite and its toolbar. */
    public SWTBot bot() {
        return new SWTBot(UIThreadRunnable.syncExec(() -> new Widget[] { composite(), toolBar() }));
    }

    /** Finds an item of the view's own toolbar by tooltip (waiting for the toolbar as for a lookup). */
    public SWTBotToolbarButton toolbarButton(String tooltip) {
        ToolBar toolBar = BotSupport.find("toolbar of view '" + getTitle() + "'",
                () -> UIThreadRunnable.syncExec(() -> toolBar()));
        return new SWTBot(toolBar).toolbarButtonWithTooltip(tooltip, 0);
    }

    /** Closes the view. */
    public void close() {
        UIThreadRunnable.syncExec(() -> partReference.getPage().hideView(partReference));
    }

    private IWorkbenchPart part() {
        IWorkbenchPart part = partReference.getPart(true);
        if (part == null) {
            throw new WidgetNotFoundException("View '" + partReference.getId() + "' could not be created");
        }
        return part;
    }

    private MPart model() {
        MPart model = part().getSite().getService(MPart.class);
        if (model == null) {
            throw new WidgetNotFoundException("View '" + partReference.getId() + "' has no e4 part");
        }
        return model;
    }

    private Composite composite() {
        if (model().getWidget() instanceof Composite composite && !composite.isDisposed()) {
            return composite;
        }
        throw new WidgetNotFoundException("View '" + partReference.getId() + "' is not rendered");
    }

    private ToolBar toolBar() {
        MToolBar toolBar = model().getToolbar();
        return toolBar != null && toolBar.getWidget() instanceof ToolBar bar && !bar.isDisposed() ? bar : null;
    }
}
