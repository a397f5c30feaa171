/*
 * Checks the bot set-up from inside the running workbench. Activator.getBot must give one shared
 * bot, and the first window's shell must sit at 0,0 with size 1024x768 and be the bot's active
 * shell. multipleViewById must pick the view with the highest secondary id. The ui and page
 * helpers here are reused by WaitersTest.
 */
package com.st.trace.viewer.core.swtbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.st.trace.viewer.core.swtbot.tools.CustomSWTWorkbenchBot;
import com.st.trace.viewer.core.swtbot.tools.SecondarySWTBotView;

import java.util.concurrent.Callable;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swtbot.eclipse.finder.widgets.SWTBotView;
import org.eclipse.swtbot.swt.finder.finders.UIThreadRunnable;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

/**
 * The bot set-up: Activator.getBot(), BotConfiguration and the custom bot's lookups.
 */
public class BotSetupTest {

    /** Runs the call on the UI thread and gives its result. */
    static <T> T ui(Callable<T> call) {
        // syncExec blocks until the call has run on the UI thread; checked exceptions are wrapped
        // in IllegalStateException because the runnable passed to syncExec cannot throw them.
        return UIThreadRunnable.syncExec(() -> {
            try {
                return call.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    static IWorkbenchPage page() {
        // Takes the first workbench window only, which assumes the application opens a single one.
        return PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
    }

    @Test
    public void makesOneBotAndPlacesTheWorkbenchShell() {
        CustomSWTWorkbenchBot bot = Activator.getBot();
        assertSame(bot, Activator.getBot());
        Rectangle bounds = ui(() -> PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell().getBounds());
        assertEquals(new Rectangle(0, 0, 1024, 768), bounds);
        assertSame(PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell(), bot.activeShell().widget);
    }

    @Test
    public void findsTheViewWithTheHighestSecondaryIdAndShowsIt() throws Exception {
        // "x" is opened as well, yet "3" is expected, so a non-numeric id does not outrank the
        // numeric ones.
        for (String secondaryId : new String[] { "1", "3", "x" }) {
            ui(() -> page().showView(TestView.ID, secondaryId, IWorkbenchPage.VIEW_ACTIVATE));
        }
        SWTBotView view = Activator.getBot().multipleViewById(TestView.ID);
        assertTrue(view instanceof SecondarySWTBotView);
        assertEquals("3", view.getViewReference().getSecondaryId());
        // Activating "1" first means the following show() must itself bring the "3" view to the
        // front for the active-part check to pass.
        ui(() -> page().showView(TestView.ID, "1", IWorkbenchPage.VIEW_ACTIVATE));
        view.show();
        assertSame(view.getViewReference(), ui(() -> page().getActivePartReference()));
        Activator.getBot().resetWorkbench();
    }
}
