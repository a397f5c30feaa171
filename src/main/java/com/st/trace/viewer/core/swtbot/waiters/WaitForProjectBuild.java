/*
 * Polls, as an SWTBot wait condition, whether a named workspace project has been built, judged by
 * its C model listing at least one binary. Each test call looks the project up again from the
 * workspace root, so no setup is needed beyond the name. A null C project or binary container, or
 * a CModelException, yields false, so the wait keeps polling.
 */
package com.st.trace.viewer.core.swtbot.waiters;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.cdt.core.model.IBinaryContainer;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swtbot.swt.finder.waits.DefaultCondition;

/**
 * This class is used to wait for project build.
 *
 */
public class WaitForProjectBuild extends DefaultCondition {
    /**
     * Name of project.
     */
    private String name;

    /**
     * Constructor.
     *
     * @param name in: name of the project to search for
     */
    public WaitForProjectBuild(final String name) {
        this.name = name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getFailureMessage() {
        return new StringBuilder("Project \"").append(name).append("\" has not been built!")
                .toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean test() throws Exception {
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
        // Wraps the plain workspace project in the C model; a null result counts as not built.
        ICProject cProject = CCorePlugin.getDefault().getCoreModel().create(project);

        if (cProject != null) {
            IBinaryContainer binContainer = cProject.getBinaryContainer();

            if (binContainer != null) {
                try {
                    // Only the count matters: one binary or more counts as built, and zero means
                    // no build output yet.
                    if (binContainer.getBinaries().length > 0) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (CModelException e) {
                    // A model error while listing binaries counts as not yet built, so one failed
                    // poll does not end the wait.
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
