// Replacement for SWTBot's VoidResult, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.swt.finder.results;

/** Code without a value, for UIThreadRunnable.syncExec. */
public interface VoidResult {
    /** Runs the code. */
    void run();
}
