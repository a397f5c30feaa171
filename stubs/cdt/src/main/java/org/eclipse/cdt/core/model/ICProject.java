// Replacement for CDT core's ICProject, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.cdt.core.model;

/**
 * The C model element of a project.
 */
public interface ICProject {

    IBinaryContainer getBinaryContainer();
}
