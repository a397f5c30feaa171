// Replacement for SWTBot's SWTBotPerspective, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.eclipse.finder.widgets;

import org.eclipse.swtbot.internal.BotSupport;
import org.eclipse.swtbot.swt.finder.finders.UIThreadRunnable;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWorkbenchPage;

/**
 * A perspective of the workbench.
 */
public class SWTBotPerspective {
    private final IPerspectiveDescriptor descriptor;

    /** Wraps a perspective. */
    public SWTBotPerspective(IPerspectiveDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /** Tells whether the active workbench page shows this perspective. */
    public boolean isActive() {
        return UIThreadRunnable.syncExec(() -> {
            IWorkbenchPage page = BotSupport.activePage();
            IPerspectiveDescriptor active = page == null ? null : page.getPerspective();
            return active != null && descriptor.getId().equals(active.getId());
        });
    }
}
