/*
 * Exercises the file helpers of BotFileTools against files written into a fresh temporary
 * directory. The tests cover copying folders, deleting trees, emptying the temp folder, and
 * checking text and image files for equality or content. The write and image helpers build the
 * inputs, and assertDiffers checks that a text comparison fails with a given message fragment.
 */
package com.st.trace.viewer.core.swtbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.st.trace.viewer.core.swtbot.tools.BotFileTools;

import java.io.File;
import java.nio.file.Files;

import junit.framework.AssertionFailedError;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.PaletteData;
import org.junit.Test;

/**
 * The file helpers of BotFileTools.
 */
public class BotFileToolsTest {

    /**
     * JUnit 4 builds a new instance for each test method, so each test gets its own directory and
     * fixed names like "actual.txt" never meet files from another test.
     */
    private final File dir;

    public BotFileToolsTest() throws Exception {
        dir = Files.createTempDirectory("files").toFile();
    }

    /**
     * Parent folders are created first so nested paths such as "from/sub/b.txt" work; the full
     * path is returned because the BotFileTools methods take string paths.
     */
    private String write(String path, String text) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
        return file.getPath();
    }

    /**
     * A 2x2, 24-bit direct-colour image where only pixel (1,1) is set to rgb, so two images made
     * here differ at most in that one pixel.
     */
    private String image(String name, int rgb) {
        ImageData data = new ImageData(2, 2, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
        data.setPixel(1, 1, rgb);
        ImageLoader loader = new ImageLoader();
        loader.data = new ImageData[] { data };
        loader.save(new File(dir, name).getPath(), SWT.IMAGE_PNG);
        return new File(dir, name).getPath();
    }

    /**
     * Each call overwrites actual.txt, so one expected file can be checked against several actual
     * variants in turn.
     */
    private void assertDiffers(String expected, String actual, String message) throws Exception {
        String actualFile = write("actual.txt", actual);
        AssertionFailedError error = assertThrows(AssertionFailedError.class,
                () -> BotFileTools.assertTextFilesEqual(expected, actualFile));
        assertTrue(error.getMessage(), error.getMessage().contains(message));
    }

    @Test
    public void copiesAFolderAndRefusesToOverwrite() throws Exception {
        write("from/a.txt", "a");
        write("from/sub/b.txt", "b");
        new File(dir, "to").mkdir();
        // copyFolder places the source folder itself inside the target, which is why the files are
        // read back from to/from and not from to.
        BotFileTools.copyFolder(dir + "/from", dir + "/to");
        assertEquals("a", Files.readString(new File(dir, "to/from/a.txt").toPath()));
        assertEquals("b", Files.readString(new File(dir, "to/from/sub/b.txt").toPath()));
        // A second copy into the same target must fail; copying a file onto to/from, which the
        // first copy created, must fail the same way.
        Exception error = assertThrows(Exception.class, () -> BotFileTools.copyFolder(dir + "/from", dir + "/to"));
        assertTrue(error.getMessage(), error.getMessage().contains("already exists"));
        error = assertThrows(Exception.class, () -> BotFileTools.copyFile(dir + "/from/a.txt", dir + "/to/from"));
        assertTrue(error.getMessage(), error.getMessage().contains("already exists"));
    }

    @Test
    public void deletesRecursivelyAndRecreatesTheTempFolder() throws Exception {
        write("tree/sub/file.txt", "x");
        BotFileTools.delete(new File(dir, "tree"));
        assertFalse(new File(dir, "tree").exists());
        // A leftover file goes into the temp folder first, so the empty listing shows that
        // createTempDir cleared the folder and did not just create it.
        BotFileTools.getTempDir().mkdirs();
        new File(BotFileTools.getTempDir(), "old.txt").createNewFile();
        assertEquals(0, BotFileTools.createTempDir().list().length);
    }

    @Test
    public void textFileNotEmptyNeedsTwoNonEmptyLines() throws Exception {
        // "a\n\nb\n" passes, but "a\n\n" fails, and its message reports a length of 1, so only
        // lines with text seem to be counted.
        BotFileTools.assertTextFileNotEmpty(write("two.txt", "a\n\nb\n"));
        String one = write("one.txt", "a\n\n");
        AssertionFailedError error = assertThrows(AssertionFailedError.class, () -> BotFileTools.assertTextFileNotEmpty(one));
        assertTrue(error.getMessage(), error.getMessage().contains("(1 line(s) long)"));
    }

    @Test
    public void textFilesEqualReportsTheFirstDifferenceAndExtraLines() throws Exception {
        String expected = write("expected.txt", "a\nb\nc\n");
        BotFileTools.assertTextFilesEqual(expected, write("same.txt", "a\nb\nc\n"));
        assertDiffers(expected, "a\nx\ny\n", "differ at line 2.\n1) \"b\"\n2) \"x\"");
        // One line short, and then one line over, each give their own message instead of a line
        // difference.
        assertDiffers(expected, "a\nb\n", "Expected file has more lines than actual file.");
        assertDiffers(expected, "a\nb\nc\nd\n", "Actual file has more lines than expected file.");
    }

    @Test
    public void imageFilesEqualComparesPixels() throws Exception {
        String red = image("red.png", 0xFF0000);
        BotFileTools.assertImageFilesEqual(red, image("red2.png", 0xFF0000));
        // Red 0xFF0000 against blue 0xFF at pixel (1,1); the broader AssertionError type is caught
        // here.
        assertThrows(AssertionError.class, () -> BotFileTools.assertImageFilesEqual(red, image("blue.png", 0xFF)));
    }
}
