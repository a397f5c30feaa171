// Replacement for CDT core's CoreModel, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.cdt.core.model;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Gives the C model elements of workspace projects.
 */
public class CoreModel {

    /**
     * Gives the C model element of a project, or null when the project is not open.
     */
    public ICProject create(final IProject project) {
        if (project == null || !project.isOpen()) {
            return null;
        }
        return () -> () -> binaries(project);
    }

    /**
     * Finds the binaries in the project's folders by their content, as a binary parser does: an
     * ELF file starts with 0x7F 'E' 'L' 'F', a PE file with 'M' 'Z'.
     */
    private static IFile[] binaries(final IProject project) throws CModelException {
        Path root = project.getLocation().toFile().toPath();
        try (Stream<Path> files = Files.walk(root)) {
            return files.filter(Files::isRegularFile).filter(CoreModel::isBinary)
                    .map(file -> project.getFile(root.relativize(file).toString())).toArray(IFile[]::new);
        } catch (IOException e) {
            throw new CModelException(new CoreException(new Status(IStatus.ERROR, "org.eclipse.cdt.core",
                    "Cannot read the binaries of " + project.getName(), e)));
        }
    }

    private static boolean isBinary(final Path file) {
        byte[] head = new byte[4];
        try (InputStream in = Files.newInputStream(file)) {
            int read = in.readNBytes(head, 0, 4);
            return (read == 4 && Arrays.equals(head, new byte[] { 0x7F, 'E', 'L', 'F' }))
                    || (read >= 2 && head[0] == 'M' && head[1] == 'Z');
        } catch (IOException e) {
            return false;
        }
    }
}
