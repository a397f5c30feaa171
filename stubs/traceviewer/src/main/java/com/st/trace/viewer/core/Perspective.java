// Stand-in for the trace-viewer application under test: its perspective.
package com.st.trace.viewer.core;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * "Trace Viewer": the views Trace, Details and Console.
 */
public class Perspective implements IPerspectiveFactory {

    public static final String ID = "com.st.trace.viewer.core.perspective"; //$NON-NLS-1$

    @Override
    public void createInitialLayout(IPageLayout layout) {
        layout.setEditorAreaVisible(false);
        layout.addView(TraceView.ID, IPageLayout.LEFT, 0.7f, layout.getEditorArea());
        layout.addView("com.st.trace.viewer.core.views.details", IPageLayout.RIGHT, 0.7f, TraceView.ID); //$NON-NLS-1$
        layout.addView("com.st.trace.viewer.core.views.console", IPageLayout.BOTTOM, 0.7f, TraceView.ID); //$NON-NLS-1$
    }
}
