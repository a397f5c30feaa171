/*
 * Checks that TestFactory refuses missing input, and checks the console lines and HTML rows of
 * TraceViewerJUnitResultFormatter. The formatter is driven by hand through one suite, with two
 * TraceViewerTest instances and a plain TestCase, while System.out is captured into a buffer.
 */
package com.st.trace.viewer.core.swtbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.st.trace.viewer.core.swtbot.application.TraceViewerJUnitResultFormatter;
import com.st.trace.viewer.core.swtbot.tests.TraceViewerTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import junit.framework.AssertionFailedError;
import junit.framework.TestCase;

import org.junit.Test;

/**
 * The rules of TestFactory and of the result formatter.
 */
public class RulesTest {

    private static TraceViewerTest traceViewerTest(String name) {
        TraceViewerTest test = new TraceViewerTest(name, new File(""), null, false);
        test.setName(name);
        return test;
    }

    @Test
    public void testFactoryRefusesAMissingInput() throws Exception {
        // A null path and a path that does not exist both give null;
        // TraceViewerSWTBotApplication.run turns that into exit code 1.
        assertNull(TestFactory.createSuite(null, "ref"));
        assertNull(TestFactory.createSuite(StartTest.SAMPLE + "/data/none.txt", "ref"));
    }

    @Test
    public void formatterPutsErrorsOverFailuresCountsOtherTestsWithoutARowAndEndsARowWithoutItsFiles() throws Exception {
        ByteArrayOutputStream report = new ByteArrayOutputStream();
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // A 120-character name shows the truncation: the console line keeps 100 characters, then
        // two spaces and the status.
        TraceViewerTest failing = traceViewerTest("x".repeat(120));
        // Output is redirected before the formatter runs and restored in finally, so a failing
        // call does not leave System.out pointing at the buffer.
        System.setOut(new PrintStream(console, true));
        try {
            TraceViewerJUnitResultFormatter formatter = new TraceViewerJUnitResultFormatter();
            formatter.setOutput(report);
            formatter.startTestSuite(null);
            formatter.startTest(failing);
            formatter.addFailure(failing, new AssertionFailedError("wrong"));
            // A failure and then an error on one test: the console shows ERROR, the totals count
            // no failure, and the error file holds only "broken".
            formatter.addError(failing, new IllegalStateException("broken"));
            formatter.endTest(failing);
            // A plain TestCase counts toward the 3 tests, but its failure appears neither in the
            // failure count nor as FAIL in the report.
            TestCase other = new TestCase("other") {
            };
            formatter.startTest(other);
            formatter.addFailure(other, new AssertionFailedError("other"));
            formatter.endTest(other);
            TraceViewerTest passing = traceViewerTest("gone/short");
            // The passing test's error folder is deleted before it starts, so its row must still
            // be finished without its files.
            Files.delete(passing.getErrFile().getParentFile().toPath());
            formatter.startTest(passing);
            formatter.endTest(passing);
            formatter.endTestSuite(null);
        } finally {
            System.setOut(out);
        }
        String lines = console.toString();
        assertTrue(lines, lines.startsWith("TEST #001> " + "x".repeat(100) + "  ERROR\n"));
        // Padding trace: "gone/short" is 10 characters, then a space and 90 dots, so the name and
        // dots fill the same 100 columns as the truncated name.
        assertTrue(lines, lines.contains("\nTEST #003> gone/short " + ".".repeat(90) + " PASS\n"));
        assertTrue(lines, lines.contains("\nTests: 3 - Passed: 1 - Failures: 0 - Errors: 1\n"));
        String html = report.toString();
        // Splitting on "<tr>" and subtracting one counts the rows in the report.
        assertEquals(html, 3, html.split("<tr>").length - 1);
        assertFalse(html, html.contains("FAIL"));
        String errors = Files.readString(failing.getErrFile().toPath());
        assertTrue(errors, errors.startsWith("ERROR: broken") && !errors.contains("wrong"));
    }
}
