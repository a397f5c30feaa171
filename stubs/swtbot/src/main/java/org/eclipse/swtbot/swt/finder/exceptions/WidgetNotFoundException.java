// Replacement for SWTBot's WidgetNotFoundException, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.swt.finder.exceptions;

/** Thrown by a lookup when nothing matches before the timeout ends. */
public class WidgetNotFoundException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /** Creates the exception with a message telling what was not found. */
    public WidgetNotFoundException(String message) {
        super(message);
    }

    /** Creates the exception with a message and the error of the last try (may be null). */
    public WidgetNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
