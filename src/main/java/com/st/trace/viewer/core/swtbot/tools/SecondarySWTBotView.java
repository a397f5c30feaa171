/*
 * Wraps an existing view so that showing it targets the exact instance named by its primary and
 * secondary id. The constructor keeps only the wrapped view's reference. show runs on the UI
 * thread: it first activates the part, restoring it if needed, then asks the page to show it.
 */
package com.st.trace.viewer.core.swtbot.tools;

import org.eclipse.swtbot.eclipse.finder.SWTWorkbenchBot;
import org.eclipse.swtbot.eclipse.finder.widgets.SWTBotView;
import org.eclipse.swtbot.swt.finder.finders.UIThreadRunnable;
import org.eclipse.swtbot.swt.finder.results.VoidResult;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

/**
 * Extends the standard {@link SWTBotView} so that showing the view takes its
 * secondary id into account.
 */
public class SecondarySWTBotView extends SWTBotView {

    /**
     * Constructs a new instance of this object.
     * 
     * @param view
     *            the secondary view instance
     * 
     * @param bot
     *            bot instance
     */
    public SecondarySWTBotView(SWTBotView view, SWTWorkbenchBot bot) {
        // Only the wrapped view's reference is reused; the bot is passed through to the
        // superclass.
        super(view.getViewReference(), bot);
    }

    /**
     * Shows this secondary view.
     */
    @Override
    public void show() {
        // syncExec blocks until the runnable finishes on the display thread, so the view is shown
        // by the time show returns.
        UIThreadRunnable.syncExec(new VoidResult() {
            @Override
            public void run() {
                try {
                    ((IViewReference) partReference)
                            .getPage()
                            .activate(
                                    ((IViewReference) partReference).getPart(true));
                    // A null secondary id means showView with the id alone; otherwise the
                    // three-argument form picks this specific instance and makes it visible.
                    String secID = ((IViewReference) partReference).getSecondaryId();
                    if (secID == null) {
                        ((IViewReference) partReference)
                                .getPage()
                                .showView(
                                        ((IViewReference) partReference).getId());
                    } else {
                        ((IViewReference) partReference)
                                .getPage()
                                .showView(
                                        ((IViewReference) partReference).getId(), secID, IWorkbenchPage.VIEW_VISIBLE);
                    }
                } catch (PartInitException e) {
                    // VoidResult.run cannot throw the checked PartInitException, so it is wrapped
                    // unchecked with the part name added.
                    throw new RuntimeException("Could not show partReference - "
                            + ((IViewReference) partReference).getPartName(), e);
                }

            }
        });
    }
}
