package com.st.trace.viewer.core.swtbot.tools;

import org.eclipse.swtbot.swt.finder.results.VoidResult;

/**
 * Encapsulates a {@link VoidResult} run method in order to throw exceptions. The exception is saved, can be get by getter later to throw.
 */
public abstract class ExceptionVoidResult implements VoidResult {
    
    /**
     * Holds the exception caught in erun(), or null when erun() completed normally. Errors are not
     * caught.
     */
    private Exception exception = null;
    
    public Exception getException() {
        return exception;
    }

    @Override
    public void run() {
        try
        {
            // Catching here lets run() return normally, so the caller of syncExec must check
            // getException().
            erun();
        } catch (Exception e)
        {
            exception = e;
        }
        
    }
    
    /**
     * A {@link VoidResult} run method which throws exceptions instead of catching them.
     */
    public abstract void erun() throws Exception;

}
