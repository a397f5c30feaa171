/*
 * A workbench view that can be opened by id under any number of secondary ids. It shows a group
 * with a fixed title holding one label reading "profiling done", which WaitForLabelDisplay looks
 * for.
 */
package com.st.trace.viewer.core.swtbot;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.part.ViewPart;

/**
 * A view that may be opened several times, holding the group and label WaitForLabelDisplay looks in.
 */
public class TestView extends ViewPart {

    public static final String ID = "com.st.trace.viewer.core.swtbot.tests.view";

    private Label label;

    @Override
    public void createPartControl(Composite parent) {
        Group group = new Group(parent, SWT.NONE);
        group.setText("STxP70 Profiler based on simulator (non intrusive)");
        group.setLayout(new FillLayout());
        label = new Label(group, SWT.NONE);
        label.setText("profiling done");
    }

    @Override
    public void setFocus() {
        // Focus goes to the group, the label's parent.
        label.getParent().setFocus();
    }
}
