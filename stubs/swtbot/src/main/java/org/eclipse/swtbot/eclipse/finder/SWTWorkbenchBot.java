// Replacement for SWTBot's SWTWorkbenchBot, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.eclipse.finder;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swtbot.eclipse.finder.widgets.SWTBotPerspective;
import org.eclipse.swtbot.eclipse.finder.widgets.SWTBotView;
import org.eclipse.swtbot.internal.BotSupport;
import org.eclipse.swtbot.swt.finder.SWTBot;
import org.eclipse.swtbot.swt.finder.exceptions.WidgetNotFoundException;
import org.eclipse.swtbot.swt.finder.finders.UIThreadRunnable;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotMenu;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotShell;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveRegistry;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/** A bot for the workbench: searches all shells; finds shells, menus, views and perspectives, retrying like SWTBot. */
public class SWTWorkbenchBot extends SWTBot {
    /** Creates a bot that searches all shells of the display. */
    public SWTWorkbenchBot() {
        super();
    }

    /** Gives the active shell of the display at once; throws WidgetNotFoundException when there is none. */
    public SWTBotShell activeShell() {
        Shell shell = UIThreadRunnable.syncExec(() -> Display.getDefault().getActiveShell());
        if (shell == null) {
            throw new WidgetNotFoundException("There is no active shell");
        }
        return new SWTBotShell(shell);
    }

    /** Finds a visible shell by title. */
    public SWTBotShell shell(String title) {
        return new SWTBotShell(BotSupport.find("shell '" + title + "'", () -> UIThreadRunnable.syncExec(
                () -> Arrays.stream(Display.getDefault().getShells())
                        .filter(s -> s.isVisible() && BotSupport.matches(s.getText(), title))
                        .findFirst().orElse(null))));
    }

    /** Finds an item of the menu bar of the shell that {@link #activeShell()} gives. */
    public SWTBotMenu menu(String text) {
        return new SWTBotMenu(BotSupport.find("menu '" + text + "'", () -> {
            Shell shell = activeShell().widget;
            return UIThreadRunnable.syncExec(() -> BotSupport.menuItem(shell.getMenuBar(), text));
        }));
    }

    /** Gives every view of the active workbench page. */
    public List<SWTBotView> views() {
        return Arrays.stream(UIThreadRunnable.syncExec(SWTWorkbenchBot::viewReferences))
                .map(reference -> new SWTBotView(reference, this)).toList();
    }

    /** Finds a view of the active workbench page by id. */
    public SWTBotView viewById(String id) {
        return view("view with id '" + id + "'", reference -> id.equals(reference.getId()));
    }

    /** Finds a view of the active workbench page by title. */
    public SWTBotView viewByTitle(String title) {
        return view("view '" + title + "'", reference -> title.equals(reference.getTitle()));
    }

    /** Finds a perspective of the workbench's perspective registry by label. */
    public SWTBotPerspective perspectiveByLabel(String label) {
        return new SWTBotPerspective(BotSupport.find("perspective '" + label + "'",
                () -> Arrays.stream(PlatformUI.getWorkbench().getPerspectiveRegistry().getPerspectives())
                        .filter(perspective -> label.equals(perspective.getLabel())).findFirst().orElse(null)));
    }

    /**
     * Closes every visible shell but the workbench windows' shells, then switches the active page
     * to the registry's default perspective and resets it.
     */
    public void resetWorkbench() {
        UIThreadRunnable.syncExec(() -> {
            Set<Shell> windowShells = Arrays.stream(PlatformUI.getWorkbench().getWorkbenchWindows())
                    .map(IWorkbenchWindow::getShell).collect(Collectors.toSet());
            for (Shell shell : Display.getDefault().getShells()) {
                if (!shell.isDisposed() && shell.getVisible() && !windowShells.contains(shell)) {
                    shell.close();
                }
            }
            IWorkbenchPage page = BotSupport.activePage();
            if (page == null) {
                throw new IllegalStateException("There is no active workbench page");
            }
            IPerspectiveRegistry registry = PlatformUI.getWorkbench().getPerspectiveRegistry();
            IPerspectiveDescriptor perspective = registry.findPerspectiveWithId(registry.getDefaultPerspective());
            if (perspective != null) {
                page.setPerspective(perspective);
            }
            page.resetPerspective();
        });
    }

    private SWTBotView view(String what, Predicate<IViewReference> filter) {
        return new SWTBotView(BotSupport.find(what, () -> UIThreadRunnable.syncExec(
                () -> Arrays.stream(viewReferences()).filter(filter).findFirst().orElse(null))), this);
    }

    private static IViewReference[] viewReferences() {
        IWorkbenchPage page = BotSupport.activePage();
        return page == null ? new IViewReference[0] : page.getViewReferences();
    }
}
