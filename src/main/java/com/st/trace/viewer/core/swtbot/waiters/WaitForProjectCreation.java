package com.st.trace.viewer.core.swtbot.waiters;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swtbot.swt.finder.waits.DefaultCondition;

/**
 * This class is used to wait for project creation.
 *
 */
public class WaitForProjectCreation extends DefaultCondition {
    /**
     * Name of project.
     */
    private String name;

    /**
     * Constructor.
     *
     * @param name in: name of the project to be created
     */
    public WaitForProjectCreation(final String name) {
        this.name = name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getFailureMessage() {
        return new StringBuilder("Project \"").append(name).append("\" has not been created!")
                .toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean test() throws Exception {

        // getProject only builds a handle, which is valid even for a missing project.
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);

        // isAccessible needs the project to exist and be open, so a created but closed project
        // keeps the wait going.
        if ((project != null) && (project.isAccessible())) {
            return true;
        } else {
            return false;
        }
    }
}
