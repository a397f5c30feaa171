package com.st.trace.viewer.core.swtbot.waiters;

import java.io.File;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swtbot.swt.finder.waits.DefaultCondition;

/**
 * This class is used to wait for a set of files to be imported into a specific destination.
 *
 */
public class WaitForImport extends DefaultCondition {
    /**
     * Name of project.
     */
    private String projectName;
    /**
     * Name of destination folder (relative to project name).
     */
    private String destFolder;
    /**
     * Number of files to import.
     */
    private int filesCount;
    /**
     * Initial number of files present in destination folder.
     */
    private int initialFilesCount;

    /**
     * Constructor.
     *
     * @param projectName in: name of the project
     * @param destFolder in: name of destination folder (relative to given project)
     * @param filesCount in: number of files to import
     * @param initialFilesCount in: initial number of files already present in destination folder
     */
    public WaitForImport(final String projectName, final String destFolder, final int filesCount,
            final int initialFilesCount) {
        this.projectName = projectName;
        this.destFolder = destFolder;
        this.filesCount = filesCount;
        this.initialFilesCount = initialFilesCount;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getFailureMessage() {
        return new StringBuilder("Import failed for \"").append(projectName).append(File.separator)
                .append(destFolder).append("\"!").toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean test() throws Exception {

        // Only handles are built here; they exist even when the project or folder does not.
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
        IFolder folder = project.getFolder(destFolder);

        // members() throws on a missing folder, so accessibility must be checked first.
        if ((folder != null) && (folder.isAccessible())) {
            // This is an exact match on direct children, and subfolders count too. With 3 entries
            // already present and 2 to import, only 5 succeeds; any extra entry keeps the wait
            // going until timeout.
            if (folder.members().length == (initialFilesCount + filesCount)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

}
