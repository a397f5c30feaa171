package com.st.trace.viewer.core.swtbot.tools;

import com.st.trace.viewer.core.Activator;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swtbot.eclipse.finder.SWTWorkbenchBot;
import org.eclipse.swtbot.eclipse.finder.widgets.SWTBotView;
import org.eclipse.swtbot.swt.finder.exceptions.WidgetNotFoundException;
import org.eclipse.swtbot.swt.finder.finders.UIThreadRunnable;
import org.eclipse.swtbot.swt.finder.results.Result;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotShell;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.PlatformUI;

/**
 * Extends the standard {@link SWTWorkbenchBot} with a fallback for the active
 * shell lookup and a lookup for views with secondary ids.
 */
public class CustomSWTWorkbenchBot extends SWTWorkbenchBot {

    /**
     * Returns the active shell. If none is found, returns the first visible
     * shell, or the first shell if no shell is visible.
     *
     */
    @Override
    public SWTBotShell activeShell() throws WidgetNotFoundException {
        SWTBotShell shell = null;
        try {
            // The standard lookup throws WidgetNotFoundException when no shell is active. The
            // fallback below handles that case.
            shell = super.activeShell();
        } catch (WidgetNotFoundException e) {
            IStatus status = new Status(IStatus.WARNING, "com.st.trace.viewer.core",
                    "Caught \"Shell not found exception\", trying first visible shell instead.",
                    e);
            Activator.getDefault().getLog().log(status);
            // The display's shells must be read on the UI thread.
            shell = UIThreadRunnable.syncExec(new Result<SWTBotShell>() {
                @Override
                public SWTBotShell run() {
                    Display display = PlatformUI.getWorkbench().getDisplay();
                    Shell[] shells = display.getShells();

                    // search for first visible shell
                    for (Shell s : shells) {
                        // Takes the first visible shell in the order returned by getShells().
                        if (s.getVisible()) {
                            return new SWTBotShell(s);
                        }
                    }

                    // no visible shell
                    IStatus status = new Status(IStatus.WARNING, "com.st.trace.viewer.core",
                            "No visible shell found, trying first shell.",
                            e);
                    Activator.getDefault().getLog().log(status);
                    // With no shells at all, this index throws.
                    return new SWTBotShell(shells[0]);
                }
            });
            // Only the fallback shell is activated and focused. A shell found by the standard
            // lookup is returned as is.
            BotConfiguration.initShell(shell);
        }
        return shell;
    }

    /**
     * Finds the view for an id with the highest numeric secondary id. Separate
     * views with the same id have different secondary ids.
     *
     * @param id the view id
     *
     * @return the matching view, or the result of viewById if none is found
     */
    public SWTBotView multipleViewById(String id) {
        SWTBotView view = null;
        // A missing or non-numeric secondary id counts as -1. The view == null check makes the
        // first match win even at -1, and ties keep the earlier view. For example, ids "1", "3",
        // "x" select "3".
        int maxSecId = -1;

        // get all views
        List<SWTBotView> views = views();
        for (SWTBotView v : views) {
            IViewReference ref = v.getViewReference();
            if (id.equals(ref.getId())) {
                int secId = -1;
                try {
                    secId = Integer.parseInt(ref.getSecondaryId());
                } catch (NumberFormatException e) {
                    // no numeric secondary id
                }
                if ((view == null) || (secId > maxSecId)) {
                    maxSecId = secId;
                    view = v;
                }
            }
        }

        if (view != null) {
            // Wrapped so that show() reopens the view by its secondary id.
            return new SecondarySWTBotView(view, this);
        } else {
            // With no view matching the id, falls back to the standard lookup.
            return viewById(id);
        }
    }
}
