package com.st.trace.viewer.core.swtbot.waiters;

import org.eclipse.swtbot.swt.finder.waits.DefaultCondition;

/**
 * This class is used to wait for given job to be done.
 */
public class WaitForJobDone extends DefaultCondition {
    /**
     * Job change listener.
     */
    private JobDoneListener listener;

    /**
     * Constructor.
     *
     * @param listener in: job done listener
     */
    public WaitForJobDone(final JobDoneListener listener) {
        this.listener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getFailureMessage() {
        return new StringBuilder("Job \"").append(listener.getName()).append("\" is not done!")
                .toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean test() throws Exception {
        // This only reads the flag. The listener must be attached before the job ends, or the flag
        // never turns true and the wait times out.
        return listener.isDone();
    }
}
