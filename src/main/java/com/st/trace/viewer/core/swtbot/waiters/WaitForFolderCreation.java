package com.st.trace.viewer.core.swtbot.waiters;

import java.io.File;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swtbot.swt.finder.waits.DefaultCondition;

/**
 * This class is used to wait for folder creation.
 *
 */
public class WaitForFolderCreation extends DefaultCondition {
    /**
     * Name of project.
     */
    private String projectName;
    /**
     * Name of folder.
     */
    private String folderName;

    /**
     * Constructor.
     *
     * @param projectName in: name of the project
     * @param folderName in: name of the folder to be created
     */
    public WaitForFolderCreation(final String projectName, final String folderName) {
        this.projectName = projectName;
        this.folderName = folderName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getFailureMessage() {
        return new StringBuilder("Folder \"").append(projectName).append(File.separator)
                .append(folderName).append("\" has not been created!").toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean test() throws Exception {

        // getProject and getFolder only build handles and succeed for resources that do not exist
        // yet, so existence is decided by isAccessible below.
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
        IFolder folder = project.getFolder(folderName);

        // isAccessible stays false while either the project or the folder is missing, so one check
        // covers both.
        if ((folder != null) && (folder.isAccessible())) {
            return true;
        } else {
            return false;
        }

    }

}
