// Replacement for CDT core's IBinaryContainer, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.cdt.core.model;

import org.eclipse.core.resources.IFile;

/**
 * The binaries that a project's build left in it.
 */
public interface IBinaryContainer {

    IFile[] getBinaries() throws CModelException;
}
