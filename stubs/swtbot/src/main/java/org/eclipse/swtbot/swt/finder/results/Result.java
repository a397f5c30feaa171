// Replacement for SWTBot's Result, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.swt.finder.results;

/** Code that computes a value, for UIThreadRunnable.syncExec. */
public interface Result<T> {
    /** Computes the value. */
    T run();
}
