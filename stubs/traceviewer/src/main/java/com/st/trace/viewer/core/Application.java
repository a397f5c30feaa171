// Stand-in for the trace-viewer application under test: its workbench application.
package com.st.trace.viewer.core;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * A workbench opening on the "Trace Viewer" perspective, with the menu Tools > Preferences...
 */
public class Application implements IApplication {

    @Override
    public Object start(IApplicationContext context) throws Exception {
        Display display = PlatformUI.createDisplay();
        try {
            PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
                @Override
                public String getInitialWindowPerspectiveId() {
                    return Perspective.ID;
                }

                @Override
                public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
                    return new WorkbenchWindowAdvisor(configurer) {
                        @Override
                        public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer actionBars) {
                            return new ActionBarAdvisor(actionBars) {
                                @Override
                                protected void fillMenuBar(IMenuManager menuBar) {
                                    MenuManager tools = new MenuManager("&Tools"); //$NON-NLS-1$
                                    tools.add(new Action("&Preferences...") { //$NON-NLS-1$
                                        @Override
                                        public void run() {
                                            PreferencesPage.openDialog(actionBars.getWindowConfigurer().getWindow().getShell());
                                        }
                                    });
                                    menuBar.add(tools);
                                }
                            };
                        }
                    };
                }
            });
            return EXIT_OK;
        } finally {
            display.dispose();
        }
    }

    @Override
    public void stop() {
        // the workbench closes itself
    }
}
