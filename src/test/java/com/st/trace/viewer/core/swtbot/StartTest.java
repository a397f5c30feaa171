/*
 * Runs the program end to end through ./run.sh in a child process, with a fresh workspace under
 * target. Each test then checks the console output, the exit code, and files the run left in the
 * workspace: the HTML report, decoded traces and saved preferences. Tests that change the sample
 * package work on a temporary copy made by copySample, so src/test/sample stays unchanged.
 */
package com.st.trace.viewer.core.swtbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.st.trace.viewer.core.swtbot.tools.BotFileTools;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The program's start (run.sh) on test packages, as its users run it.
 */
public class StartTest {

    static final String SAMPLE = "src/test/sample";

    /**
     * These three tests come before the traces in the list, so the totals are 3 plus one per
     * listed trace; for example, 5 = 3 + 2 in the first test.
     */
    static final String[] FIXED_TESTS = { "TEST: ostdecoder path", "TEST: perspective", "TEST: initialize preferences" };

    private Path workspace;

    private String output;

    private int exitCode;

    private void start(String decoder, String input, String refpath) throws Exception {
        // A new workspace for each call, so the files read afterwards come only from that run.
        workspace = Files.createTempDirectory(Path.of("target"), "workspace");
        // Standard error is merged into the output, so ERROR and WARNING lines from either stream
        // appear in output.
        ProcessBuilder builder = new ProcessBuilder("./run.sh", "-data", workspace.toString(), "-input", input, "-refpath",
                refpath).redirectErrorStream(true);
        if (decoder != null) {
            // The OSTDECODER variable is set only when a decoder is given; otherwise the child
            // keeps the environment it inherits from this JVM.
            builder.environment().put("OSTDECODER", decoder);
        }
        Process process = builder.start();
        // All output is read before waitFor, so the child cannot stall on a full pipe.
        output = new String(process.getInputStream().readAllBytes());
        exitCode = process.waitFor();
    }

    private void assertLine(String name, String status) {
        // Matches one whole line: "TEST #" with three digits, the quoted name, one or more dots
        // and the status; MULTILINE lets ^ and $ match at each line break.
        assertTrue(output, Pattern.compile("^TEST #\\d{3}> " + Pattern.quote(name) + " \\.+ " + status + "$",
                Pattern.MULTILINE).matcher(output).find());
    }

    private String read(String path) throws Exception {
        return Files.readString(workspace.resolve(path));
    }

    /** Copies the sample test package to a temporary folder. */
    static File copySample() throws Exception {
        File parent = Files.createTempDirectory("package").toFile();
        // copyFolder puts the "sample" folder inside the parent, hence the returned path.
        BotFileTools.copyFolder(SAMPLE, parent.getPath());
        return new File(parent, "sample");
    }

    @Test
    public void runsTheSuiteOnATestPackage() throws Exception {
        start(null, SAMPLE + "/data/tests.list.txt", "ref");
        assertEquals(output, 0, exitCode);
        for (String name : FIXED_TESTS) {
            assertLine(name, "PASS");
        }
        assertLine("TEST: run test \"set1/a.bin\"", "PASS");
        assertLine("TEST: run test \"set1/b.bin\"", "PASS");
        // An entry whose test folder is missing is skipped with a warning and is not counted in
        // the 5 tests.
        assertTrue(output, output.contains("WARNING: Ignoring tests \"missing\", test directory not found!"));
        assertTrue(output, output.contains("Tests: 5 - Passed: 5 - Failures: 0 - Errors: 0"));
        String report = read("temp/report.html");
        assertTrue(report, report.contains("\nostdecoder 0.1 (stand-in)\n"));
        assertEquals(report, 6, report.split("<tr>").length - 1);
        // The decoded trace written under temp must equal its reference byte for byte as text.
        assertEquals(Files.readString(Path.of(SAMPLE, "references/ref/set1/a.bin.txt")), read("temp/set1/a.bin.txt"));
        String preferences = read(".metadata/.plugins/org.eclipse.core.runtime/.settings/com.st.trace.viewer.core.prefs");
        // The preferences are read from the workspace metadata after the child has exited.
        assertTrue(preferences, preferences.contains("timeFormat=relative") && preferences.contains("timePrecision=ns"));
    }

    @Test
    public void refusesABrokenTestPackage() throws Exception {
        // A reference file given as -input makes the run stop with an error before any test line
        // is printed.
        start(null, SAMPLE + "/references/ref/set1/a.bin.txt", "ref");
        assertNotEquals(output, 0, exitCode);
        assertTrue(output, output.contains("ERROR: Data directory not found!"));
        assertFalse(output, output.contains("TEST #"));
        // The refpath "none" names no references folder, which also stops the run before any test.
        start(null, SAMPLE + "/data/tests.list.txt", "none");
        assertNotEquals(output, 0, exitCode);
        assertTrue(output, output.contains("ERROR: References directory not found!"));
        assertFalse(output, output.contains("TEST #"));
    }

    @Test
    public void failsATraceThatDiffersFromItsReference() throws Exception {
        File sample = copySample();
        Path reference = sample.toPath().resolve("references/ref/set1/b.bin.txt");
        // Editing b's reference makes it differ from the decoded trace, while a still passes; the
        // .err file holds the line where they part.
        Files.writeString(reference, Files.readString(reference).replace("000010", "000011"));
        start(null, sample + "/data/tests.list.txt", "ref");
        assertNotEquals(output, 0, exitCode);
        assertLine("TEST: run test \"set1/a.bin\"", "PASS");
        assertLine("TEST: run test \"set1/b.bin\"", "FAIL");
        assertTrue(output, output.contains("Tests: 5 - Passed: 4 - Failures: 1 - Errors: 0"));
        assertTrue(read("temp/set1/b.bin.err"), read("temp/set1/b.bin.err").contains("differ at line 2."));
    }

    @Test
    public void failsWhenTheDecoderIsMissing() throws Exception {
        File sample = copySample();
        // A list holding only a comment line leaves just the three fixed tests, so the totals are
        // 3 tests, 2 passed and 1 failed.
        Files.writeString(sample.toPath().resolve("data/tests.list.txt"), "# no traces\n");
        start("/nonexistent/ostdecoder", sample + "/data/tests.list.txt", "ref");
        assertNotEquals(output, 0, exitCode);
        assertLine("TEST: ostdecoder path", "FAIL");
        assertTrue(output, output.contains("Tests: 3 - Passed: 2 - Failures: 1 - Errors: 0"));
    }
}
