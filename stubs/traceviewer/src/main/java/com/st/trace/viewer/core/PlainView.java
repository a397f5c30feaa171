// Stand-in for the trace-viewer application under test: the views Details and Console, empty.
package com.st.trace.viewer.core;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;

public class PlainView extends ViewPart {

    private Text text;

    @Override
    public void createPartControl(Composite parent) {
        text = new Text(parent, SWT.MULTI | SWT.READ_ONLY);
    }

    @Override
    public void setFocus() {
        text.setFocus();
    }
}
