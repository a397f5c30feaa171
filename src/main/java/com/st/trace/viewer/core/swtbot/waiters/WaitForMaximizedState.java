package com.st.trace.viewer.core.swtbot.waiters;

import com.st.trace.viewer.core.swtbot.tools.ExceptionVoidResult;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swtbot.eclipse.finder.widgets.SWTBotView;
import org.eclipse.swtbot.swt.finder.finders.UIThreadRunnable;
import org.eclipse.swtbot.swt.finder.waits.DefaultCondition;

/**
 * This class is used to wait for a given view to be maximized, or reduced to normal.
 *
 */
public class WaitForMaximizedState extends DefaultCondition {
    /**
     * View to be checked.
     */
    private final SWTBotView view;
    /**
     * Maximization status (true = maximized, false = normal).
     */
    private final boolean maximized;

    /**
     * View original size.
     */
    private Point origSize;

    /**
     * Constructor.
     *
     * @param v in: view to be checked
     * @param maximized in: maximization status (true = maximized, false = normal)
     * @throws Exception if the original view size cannot be read
     */
    public WaitForMaximizedState(final SWTBotView v, final boolean maximized) throws Exception {
        this.view = v;
        this.maximized = maximized;
        // Widgets may only be read on the UI thread; syncExec blocks until origSize is set. Build
        // the condition before triggering the resize, since every test compares against this size.
        UIThreadRunnable.syncExec(new ExceptionVoidResult() {
            @Override
            public void erun() throws Exception {
                Composite comp = (Composite) view.getWidget();
                origSize = comp.getSize();
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getFailureMessage() {
        return new StringBuilder("View \"").append(view.getTitle()).append("\" was not ")
                .append(maximized ? "maximized!" : "reduced to normal!").toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean test() throws Exception {

        // syncExec runs a block with no return value, so the outcome is carried out through this
        // object. It reads false unless erun sets it.
        MaximizedVoidResult mvr = new MaximizedVoidResult() {

            /**
             * {@inheritDoc}
             */
            @Override
            public void erun() throws Exception {
                Composite comp = (Composite) view.getWidget();
                Point size = comp.getSize();
                // Both width and height must change strictly. 400x300 to 1200x900 counts as
                // maximized, 400x300 to 1200x300 does not, and an unchanged size never passes.
                setResult(maximized ? (size.x > origSize.x) && (size.y > origSize.y) : (size.x < origSize.x)
                        && (size.y < origSize.y));
            }

        };

        UIThreadRunnable.syncExec(mvr);

        return mvr.getResult();
    }

    /**
     * Class used to save result of test run.
     */
    private abstract class MaximizedVoidResult extends ExceptionVoidResult {
        /**
         * result of run.
         */
        private boolean result;

        /**
         * Constructor.
         */
        public MaximizedVoidResult() {
            super();
            result = false;
        }

        /**
         * Retrieve result.
         *
         * @return result (true or false)
         */
        public boolean getResult() {
            return result;
        }

        /**
         * Set result.
         *
         * @param result in: test result (true or false)
         */
        public void setResult(final boolean result) {
            this.result = result;
        }

    }
}
