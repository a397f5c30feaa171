/*
 * Builds the JUnit suite for a test run: three fixed setup tests, then one TraceViewerTestRun for
 * each .bin file in each directory named by a list file. The list file must sit in the data
 * directory that BotFileTools derives from its grandparent, and the reference directory for
 * refpath must exist. The temporary directory is deleted and recreated before the list is read. If
 * any of these layout checks fails, an error is printed to standard error and null is returned
 * instead of a suite.
 */
package com.st.trace.viewer.core.swtbot;

import com.st.trace.viewer.core.swtbot.tests.TestInitPreferences;
import com.st.trace.viewer.core.swtbot.tests.TestOstdecoderPath;
import com.st.trace.viewer.core.swtbot.tests.TestPerspective;
import com.st.trace.viewer.core.swtbot.tests.TraceViewerTestRun;
import com.st.trace.viewer.core.swtbot.tools.BotFileTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import junit.framework.Test;
import junit.framework.TestSuite;

public class TestFactory {
    
    /**
     * input is the path of the list file, with one test directory name per line relative to the
     * data directory; refpath selects the reference directory; callers must handle a null result.
     */
    public static Test createSuite(String input, String refpath) throws Exception {
        TestSuite suite = new TestSuite("[Tests] TraceViewer Workbench SWTBot Tests");
        suite.addTest(new TestOstdecoderPath());
        suite.addTest(new TestPerspective());
        suite.addTest(new TestInitPreferences());
        if (input != null) { 
            File inputFile = new File(input);
            if (inputFile.isFile()) {
                File hardDataDir = inputFile.getParentFile();
                if (hardDataDir.isDirectory()) {
                    File rootDir = inputFile.getParentFile().getParentFile();
                    File dataDir = BotFileTools.getDataDir(rootDir);
                    // File.equals compares path names, not the files on disk, so the input must
                    // resolve to exactly the path form getDataDir returns; a relative path and an
                    // absolute one to the same directory differ here.
                    if (hardDataDir.equals(dataDir)) {
                        File refDir = BotFileTools.getRefDir(rootDir, refpath);
                        if (refDir.isDirectory()) {
                            File tempDir = BotFileTools.getTempDir();
                            // Removing the whole temporary directory before recreating it keeps
                            // files from an earlier run out of this run.
                            if (tempDir.exists()) {
                                BotFileTools.delete(tempDir);
                            }
                            tempDir.mkdirs();
                            BufferedReader reader = new BufferedReader(new FileReader(inputFile));
                            try {
                                String line = null;
                                while ((line = reader.readLine()) != null) {
                                    line = line.trim();
                                    // Lines are trimmed first, so an indented '#' still marks a
                                    // comment; a blank line is not skipped and resolves to the
                                    // data directory itself.
                                    if (line.startsWith("#") == false) {
                                        File testDir = new File(dataDir, line);
                                        if (testDir.isDirectory()) {
                                            // Test order follows the order listFiles returns,
                                            // which the file system decides.
                                            for (File testFile : testDir.listFiles()) {
                                                if (testFile.isFile() && testFile.getName().endsWith(".bin")) {
                                                    // The test name is the list entry joined with the
                                                    // file name, e.g. "uart" and "a.bin" give
                                                    // "uart/a.bin" on a '/' separator system.
                                                    suite.addTest(new TraceViewerTestRun(line + File.separator + testFile.getName(), rootDir, refpath));
                                                }
                                            }
                                        } else {
                                            // A missing test directory only warns; the rest of the
                                            // list is still read.
                                            System.err.println("WARNING: Ignoring tests \"" + line + "\", test directory not found!");
                                        }
                                    }
                                }
                            } finally {
                                // Closing in finally releases the list file even if reading a line
                                // throws.
                                reader.close();
                            }
                        } else {
                            System.err.println("ERROR: References directory not found! Check that your test package is valid, its structure should be:\ntests\\\n  data\\\n    tests.list.txt\n  references\\");
                            // Dropping the suite after the three setup tests were added means none
                            // of them run either.
                            suite = null;
                        }
                    } else {
                        System.err.println("ERROR: Data directory not found! Check that your test package is valid, its structure should be:\ntests\\\n  data\\\n    tests.list.txt\n  references\\");
                        suite = null;
                    }
                } else {
                    System.err.println("ERROR: Invalid parent for input file \"" + inputFile.getAbsolutePath() + "\"!");
                    suite = null;
                }                    
            } else {
                System.err.println("ERROR: Input file is not a file or does not exist \"" + inputFile.getAbsolutePath() + "\"!");
                suite = null;
            }
        } else {
            System.err.println("ERROR: Input file is null1");
            suite = null;
        }
        return suite;
    }
}
