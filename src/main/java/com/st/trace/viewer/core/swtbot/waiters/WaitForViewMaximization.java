package com.st.trace.viewer.core.swtbot.waiters;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swtbot.eclipse.finder.widgets.SWTBotView;
import org.eclipse.swtbot.swt.finder.finders.UIThreadRunnable;
import org.eclipse.swtbot.swt.finder.results.Result;
import org.eclipse.swtbot.swt.finder.waits.DefaultCondition;

/**
 * This class is used to wait until a given view is maximized/reduced to normal.
 *
 */
public class WaitForViewMaximization extends DefaultCondition {
    /**
     * View to be checked.
     */
    private SWTBotView view;
    /**
     * Maximization status (true = maximized, false = normal).
     */
    private boolean maximize;

    /**
     * View original area (width * height).
     */
    private int origSize;

    /**
     * Constructor.
     *
     * @param view in: view to be checked
     * @param maximize in: maximization status (true = maximized, false = normal)
     */
    public WaitForViewMaximization(final SWTBotView view, final boolean maximize) {
        this.view = view;
        this.maximize = maximize;
        // The area is read on the UI thread and must be taken before the caller triggers the
        // change. For example, 400x300 gives 120000.
        origSize = UIThreadRunnable.syncExec(new Result<Integer>() {
            @Override
            public Integer run() {
                Control control = (Control) WaitForViewMaximization.this.view.getWidget();
                return (control.getBounds().width * control.getBounds().height);
            }

        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getFailureMessage() {
        return new StringBuilder("View \"").append(view.getTitle()).append("\": size has not changed!")
                .toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean test() throws Exception {
        int newSize = UIThreadRunnable.syncExec(new Result<Integer>() {
            @Override
            public Integer run() {
                Control control = (Control) WaitForViewMaximization.this.view.getWidget();
                return (control.getBounds().width * control.getBounds().height);
            }

        });

        // Only the area is compared, and strictly. 400x300 to 1200x900 (1080000) passes a maximize
        // wait, but a change of shape with the same area never passes either way.
        return maximize ? newSize > origSize : newSize < origSize;
    }
}
