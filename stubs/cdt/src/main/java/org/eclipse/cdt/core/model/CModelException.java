// Replacement for CDT core's CModelException, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.cdt.core.model;

import org.eclipse.core.runtime.CoreException;

/**
 * A failure of the C model.
 */
public class CModelException extends CoreException {

    private static final long serialVersionUID = 1L;

    public CModelException(final CoreException cause) {
        super(cause.getStatus());
    }
}
