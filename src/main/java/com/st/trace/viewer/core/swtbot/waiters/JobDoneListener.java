package com.st.trace.viewer.core.swtbot.waiters;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;

/**
 * Class to create a listener on job done event.
 */
public class JobDoneListener extends JobChangeAdapter {
    /**
     * Done flag: true when job ends.
     */
    private volatile boolean done;
    /**
     * Job name to be awaited.
     */
    private final String name;

    /**
     * Constructor.
     *
     * @param name in: name of the job to wait for
     */
    public JobDoneListener(final String name) {
        this.done = false;
        this.name = name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void done(final IJobChangeEvent event) {
        // Latch: once the named job has been seen ending, later done events for other jobs cannot
        // clear the flag. Names must match exactly.
        if (!done) {
            done = name.equals(event.getJob().getName());
        }
    }

    /**
     * Get done status.
     *
     * @return done status
     */
    public boolean isDone() {
        return done;
    }

    /**
     * Get the name of job to wait for.
     *
     * @return job name
     */
    public String getName() {
        return name;
    }
}
