package com.st.trace.viewer.core.swtbot.tools;

import com.st.trace.viewer.core.Activator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;

import junit.framework.TestCase;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.junit.Assert;

/**
 * Tools for swtbot file management
 */
public class BotFileTools {

    /**
     * Gets the root directory of the workspace.
     */
    public static File getWorkspaceRoot() {
        // The temp, log, error and report files all resolve under this workspace location.
        return ResourcesPlugin.getWorkspace().getRoot().getLocation()
                .toFile();
    }

    /**
     * Gets the temp directory
     */
    public static File getTempDir() {
        // This directory is wiped entirely by createTempDir().
        return new File(getWorkspaceRoot(), "temp"); //$NON-NLS-1$
    }

    /**
     * Gets a directory for reference files.
     * 
     * @param rootDir
     *   the root directory of the tests
     * 
     * @param refpath
     *   name of the folder that holds files related to a group of references
     * 
     * @return
     *   the directory containing reference files.
     */
    public static File getRefDir(File rootDir, String refpath) {
        // The layout is <rootDir>/references/<refpath>. A null refpath yields the references
        // folder itself.
        File refDir = new File(rootDir, "references");

        if (refpath != null) {
            refDir = new File(refDir, refpath);
        }

        return refDir;
    }

    /**
     * Gets the data directory.
     * 
     * @param rootDir
     *            the root directory of the tests
     * 
     */
    public static File getDataDir(File rootDir) {
        return new File(rootDir, "data");
    }

    /**
     * Gets an output file for the specified test instance.
     * 
     * @param testRelPath
     *            path of the test relative to the data folder. One test may
     *            generate multiple files.
     * 
     * @return the output file
     */
    public static File getTempFile(String testRelPath) {

        // testRelPath may contain separators. For example, "a/b" gives temp/a/b.txt and creates
        // temp/a. The mkdirs result is ignored.
        File tempFile = new File(getTempDir(), testRelPath + ".txt");

        File parentFile = tempFile.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        return tempFile;
    }

    /**
     * Get a log output file.
     * 
     * @param testRelPath
     *            path of the log relative to the temp folder
     */
    public static File getLogFile(String testRelPath) {

        // Same layout as getTempFile but with the ".log" extension.
        File tempFile = new File(getTempDir(), testRelPath + ".log");

        File parentFile = tempFile.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        return tempFile;
    }

    /**
     * Get an error output file.
     * 
     * @param testRelPath
     *            path of the error file relative to the temp folder
     */
    public static File getErrorFile(String testRelPath) {

        // Same layout as getTempFile but with the ".err" extension.
        File tempFile = new File(getTempDir(), testRelPath + ".err");

        File parentFile = tempFile.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        return tempFile;
    }

    /**
     * Gets the reference file for the specified test instance.
     * 
     * @param rootDir
     *            the root directory of the tests
     * 
     * @param refpath
     *            name of the folder that holds files related to a group of
     *            references
     * 
     * @param testRelPath
     *            path of the test relative to the data folder. One test may
     *            generate multiple files.
     * 
     * @return the reference file
     */
    public static File getRefFile(File rootDir, String refpath,
            String testRelPath) {

        // Uses the same testRelPath + ".txt" as getTempFile, so an output file and its reference
        // share a relative path and can be compared directly.
        File refFile = new File(getRefDir(rootDir, refpath), testRelPath
                + ".txt");

        File parentFile = refFile.getParentFile();
        if (!parentFile.exists()) {
            // Only the parent directory is created. The reference file itself is left missing.
            System.out.println("Creating reference directory for \""
                    + testRelPath + "\"...");
            parentFile.mkdirs();
        }

        return refFile;
    }

    /**
     * Gets an input file for the specified test instance.
     * 
     * @param rootDir
     *            the root directory of the tests
     * 
     * @param testRelPath
     *            path of the test relative to the data folder.
     * 
     * @return the input file
     */
    public static File getTestFile(File rootDir, String testRelPath) {

        // Unlike the other getters, no extension is appended and no directory is created.
        File testFile = new File(getDataDir(rootDir), testRelPath);

        return testFile;
    }

    /**
     * Get the report file.
     * 
     * @return the report output file
     */
    public static File getReportFile() {

        return new File(getTempDir(), "report.html");
    }

    /**
     * Creates the temp dir, deleting it first if it already exists.
     * 
     * @return the temp dir
     */
    public static File createTempDir() {
        // Everything from earlier runs is removed, including report.html.
        File tempDir = getTempDir();

        if (tempDir.exists()) {
            delete(tempDir);
        }
        tempDir.mkdirs();
        return tempDir;
    }

    /**
     * Copies the folder "from" into parentTo/<name of from>. Fails if the source is missing, the
     * parent is missing, or the target already exists.
     */
    public static void copyFolder(String from, String parentTo)
            throws Exception {

        File srcFolder = new File(from);
        if (!srcFolder.isDirectory()) {
            throw new Exception("Error: cannot copy folder \"" + from + " to \""
                    + parentTo
                    + "\", the source is not a directory or does not exists!");
        }
        File parentFolder = new File(parentTo);
        if (!parentFolder.isDirectory()) {
            throw new Exception("Error: cannot copy folder \"" + from + " to \""
                    + parentTo
                    + "\", the destination parent is not a directory or does not exists!");
        }
        File destFolder = new File(parentFolder, srcFolder.getName());
        if (destFolder.exists()) {
            throw new Exception("Error: cannot copy folder \"" + from + " to \""
                    + parentTo
                    + "\", a directory with the same name already exists in the destination parent folder!");
        }

        // create new folder
        destFolder.mkdir();

        // iterate over files and recursively copy subfolders
        for (File file : srcFolder.listFiles()) {
            // Entries that are neither directories nor files are skipped. Subfolders pass the
            // checks because their destination parent was just created.
            if (file.isDirectory()) {
                copyFolder(file.getPath(), destFolder.getPath());
            } else if (file.isFile()) {
                copyFile(file.getPath(), destFolder.getPath());
            }
        }
    }

    /**
     * Copies a single file into parentTo under the same name and never overwrites an existing
     * file.
     */
    public static void copyFile(String from, String parentTo) throws Exception {

        File srcFile = new File(from);
        if (!srcFile.isFile()) {
            throw new Exception("Error: cannot copy file \"" + from + " to \""
                    + parentTo
                    + "\", the source is not a file or does not exists!");
        }
        File parentFolder = new File(parentTo);
        if (!parentFolder.isDirectory()) {
            throw new Exception("Error: cannot copy file \"" + from + " to \""
                    + parentTo
                    + "\", the destination is not a directory or does not exists!");
        }
        File destFile = new File(parentFolder, srcFile.getName());
        if (destFile.exists()) {
            throw new Exception(
                    "Error: cannot copy file \""
                            + from
                            + " to \""
                            + parentTo
                            + "\", a file with the same name already exists in the destination parent folder!");
        }
        // create new file
        destFile.createNewFile();

        // reader and writer for source and destination files
        FileInputStream reader = null;
        FileOutputStream writer = null;
        try {
            reader = new FileInputStream(srcFile);
            writer = new FileOutputStream(destFile);

            // read returns -1 only at end of stream, so the loop copies until then in 2048-byte
            // chunks.
            byte[] buffer = new byte[2048];
            int len = reader.read(buffer);
            while (len >= 0) {
                writer.write(buffer, 0, len);
                len = reader.read(buffer);
            }

        } finally {
            if (reader != null) {
                reader.close();
            }
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * Deletes a file or a folder.
     * 
     * @param toDel
     *            the path to delete
     */
    public static void delete(File toDel) {
        // Deletes depth-first, because File.delete fails on a non-empty directory. Deletions that
        // fail by returning false are silent; only exceptions are logged.
        try {
            if (toDel.isDirectory()) {
                File[] files = toDel.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        delete(files[i]);
                    }
                }
            }
            toDel.delete();
        } catch (Exception e) {
            IStatus status = new Status(IStatus.ERROR, "com.st.trace.viewer.core",
                    "Error occurred during file delete.",
                    e);
            Activator.getDefault().getLog().log(status);
        }
    }

    /**
     * Asserts that a text file has at least two non-empty lines.
     * 
     * @param file
     *            the file to check
     */
    public static void assertTextFileNotEmpty(String file) throws Exception {

        BufferedReader reader = new BufferedReader(new FileReader(new File(
                file)));

        // count relevant lines
        int line = 0;
        try {
            String read = reader.readLine();

            // Empty lines do not count, and reading stops after two non-empty lines. For example,
            // "a", "", "b" passes, but "a", "" fails with a count of 1.
            while (read != null && line < 2) {
                if (read.length() > 0) {
                    ++line;
                }
                read = reader.readLine();
            }
        } finally {
            reader.close();
        }

        // assert that the loop limit was reached
        TestCase.assertEquals("File \"" + file + "\" is too short (" + line
                + " line(s) long).", 2, line);
    }

    /**
     * Compares two text files line by line, textually.
     * 
     * @param expected
     *            the expected file
     * @param actual
     *            the actual file
     * 
     */
    public static void assertTextFilesEqual(String expected, String actual)
            throws Exception {
        BufferedReader expReader = new BufferedReader(new FileReader(new File(
                expected)));
        BufferedReader actReader = null;

        // Line numbers in failure messages are 1-based.
        int line = 1;
        String expLine;
        String actLine;
        try {
            actReader = new BufferedReader(new FileReader(new File(
                    actual)));
            expLine = expReader.readLine();
            actLine = actReader.readLine();
            // Stops at the end of the shorter file. The assertions after the loop then report
            // which file has extra lines.
            while (expLine != null && actLine != null) {
                TestCase.assertEquals("Files \n1) \"" + expected + "\"\n2) \"" + actual
                        + "\"\n differ at line " + line + ".\n1) \""
                        + expLine + "\"\n2) \"" + actLine + "\"\n",
                        expLine, actLine);
                expLine = expReader.readLine();
                actLine = actReader.readLine();
                ++line;
            }
        } finally {
            expReader.close();
            if (actReader != null) {
                actReader.close();
            }
        }

        TestCase.assertNull("Expected file has more lines than actual file.", expLine);
        TestCase.assertNull("Actual file has more lines than expected file.", actLine);
    }

    /**
     * Compares the pixel data of two image files.
     * 
     * @param expected
     *            the expected image
     * @param actual
     *            the actual image
     * 
     */
    public static void assertImageFilesEqual(String expected, String actual)
            throws Exception {
        // An SWT Image needs a display to load.
        Display display = PlatformUI.getWorkbench().getDisplay();
        Image imageExpected = null, imageActual = null;
        try {
            imageExpected = new Image(display, expected);
            imageActual = new Image(display, actual);

            String failMessage = "Images are not equal: \"" + imageExpected
                    + "\" - \"" + imageActual + "\"";
            // Only the raw pixel data arrays are compared. Width, height and palette are not
            // checked.
            Assert.assertArrayEquals(failMessage, imageExpected.getImageData().data,
                    imageActual.getImageData().data);
        } finally {
            // SWT images hold native resources and are disposed even when the assertion fails.
            if (imageExpected != null) {
                imageExpected.dispose();
            }
            if (imageActual != null) {
                imageActual.dispose();
            }
        }
    }

}
