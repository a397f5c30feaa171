/*
 * Ant JUnit result formatter that writes an HTML table report, one row per TraceViewerTest, and
 * prints a padded progress line with the verdict for each test to standard output. Ant supplies
 * the report stream through setOutput; startTestSuite then writes the page header with the decoder
 * version, startTest opens a row and the per-test error and log files, addError and addFailure
 * collect throwables, and endTest writes them to the error file and closes the row with a verdict.
 * Per-test state lives in current, the three lists and the two streams, is reset by startTest and
 * is used by the following endTest. Tests of other types are counted but get no row and no
 * verdict.
 */
package com.st.trace.viewer.core.swtbot.application;

import com.st.trace.ostdecoder.dialogs.DecoderHelpDialog;
import com.st.trace.viewer.core.Utils;
import com.st.trace.viewer.core.swtbot.tests.TraceViewerTest;
import com.st.trace.viewer.core.swtbot.tools.BotFileTools;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import junit.framework.AssertionFailedError;
import junit.framework.Test;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.optional.junit.JUnitResultFormatter;
import org.apache.tools.ant.taskdefs.optional.junit.JUnitTest;

public class TraceViewerJUnitResultFormatter implements JUnitResultFormatter {

    /**
     * Width that test names are padded to with dots, or cut to, so the verdicts printed after them
     * line up in the console.
     */
    private static final int MAX_LOG_NAME_LENGTH = 100;
    
    private PrintStream psErrors;
    private PrintStream psLogs;
    private PrintStream ps;

    /**
     * Set only when the running test is a TraceViewerTest; endTest does nothing while it is null.
     */
    private TraceViewerTest current;

    /**
     * Only tested for emptiness in endTest, to choose between a logs link and a dash.
     */
    private final List<String> logs = new ArrayList<String>();
    private final List<Throwable> errors = new ArrayList<Throwable>();
    private final List<AssertionFailedError> failures = new ArrayList<AssertionFailedError>();

    private int testsCount;
    private int testsErrors;
    private int testsFailures;
    private int testsPassed;
    
    /**
     * Errors and failures pile up until endTest, which reports them all for the current test.
     */
    public void addError(Test test, Throwable t) {
        errors.add(t);
    }

    public void addFailure(Test test, AssertionFailedError t) {
        failures.add(t);
    }

    public void endTest(Test test) {
        // A test with both errors and failures is reported as ERROR, and only its errors are
        // written to the error file.
        if (current != null) {
            if (logs.isEmpty() == false) {
                ps.println("    <td><a href=\"file://" + current.getLogFile().getAbsolutePath() + "\">logs</a></td>");
            } else {
                ps.println("    <td>-</td>");
            }
            if (errors.isEmpty() == false) {
                for (Throwable t : errors) {
                    psErrors.println("ERROR: " + t.getMessage());
                    t.printStackTrace(psErrors);
                    psErrors.println("");
                }
                ps.println("    <td><a href=\"file://" + current.getErrFile().getAbsolutePath() + "\">errors</a></td>");
                ps.println("    <td><font color=\"purple\"><strong>ERROR</strong></font></td>");           
                testsErrors++;
                System.out.println("ERROR");
            } else if (failures.isEmpty() == false) {
                for (AssertionFailedError t : failures) {
                    psErrors.println("FAILURE: " + t.getMessage());
                    t.printStackTrace(psErrors);
                    psErrors.println("");
                }
                ps.println("    <td><a href=\"file://" + current.getErrFile().getAbsolutePath() + "\">errors</a></td>");
                ps.println("    <td><font color=\"red\"><strong>FAIL</strong></font></td>");                
                testsFailures++;
                System.out.println("FAIL");
            } else {
                ps.println("    <td>-</td>");
                ps.println("    <td><font color=\"green\"><strong>PASS</strong></font></td>");
                testsPassed++;
                System.out.println("PASS");
            }
            ps.println("  </tr>");
            ps.flush();
            // Both per-test files are closed at the end of each row, so startTest must open fresh
            // streams for the next test.
            psErrors.close();
            psErrors = null;
            psLogs.close();
            psLogs = null;
        }
    }

    public void startTest(Test test) {
        // Clearing everything first keeps results of the previous test from leaking into this one,
        // including for tests that are not TraceViewerTest.
        current = null;
        logs.clear();
        errors.clear();
        failures.clear();
        psErrors = null;
        psLogs = null;
        // Counted before the type check, so the summary total also includes tests that get no row.
        testsCount++;
        if (test instanceof TraceViewerTest) {
            current = (TraceViewerTest) test;
            String name = current.getName();
            // A 95-character name gets " ....." plus a space, 102 characters; a 120-character name
            // is cut to 100 and gets two spaces, also 102; a name of exactly 100 is left as is.
            if (name.length() < MAX_LOG_NAME_LENGTH) {
                StringBuilder appended = new StringBuilder();
                for (int i = name.length(); i < MAX_LOG_NAME_LENGTH; i++) {
                    appended.append(".");
                }
                name = name + " " + appended.toString() + " ";
            } else if (name.length() > MAX_LOG_NAME_LENGTH) {
                name = name.substring(0, MAX_LOG_NAME_LENGTH);                
                name = name + "  ";
            }
            // "%03d" pads the count to three digits, e.g. test 7 prints "TEST #007> ".
            System.out.print("TEST #" + String.format("%03d", testsCount) + "> " + name);
            String tmpFile = current.getTempFile().getAbsolutePath();
            String tmpFileName = current.getTempFile().getName();
            String errFile = current.getErrFile().getAbsolutePath();
            String logFile = current.getLogFile().getAbsolutePath();
            try {
                psErrors = new PrintStream(errFile);
                psLogs = new PrintStream(logFile);
            } catch (Exception e) {
                e.printStackTrace();
                // A file that cannot be opened gets a stream that discards, so endTest still ends
                // the row.
                psErrors = psErrors == null ? new PrintStream(OutputStream.nullOutputStream()) : psErrors;
                // If the error file opened but the log file did not, the already opened error
                // stream is kept.
                psLogs = psLogs == null ? new PrintStream(OutputStream.nullOutputStream()) : psLogs;
            }
            ps.println("  <tr>");
            ps.println("    <td>" + current.getName() + "</td>");
            // The File column links the test's temporary dump file only when the test asks for a
            // dump.
            if (current.needsDump()) {
                ps.println("    <td><a href=\"file://" + tmpFile + "\">" + tmpFileName + "</a></td>");
            } else {
                ps.println("    <td>-</td>");
            }
            // The stream is buffered, so flushing writes the row start before the test runs.
            ps.flush();
        }
    }

    @Override
    public void startTestSuite(JUnitTest suite) throws BuildException {
        // Counters are reset per suite, so the summary covers only this suite.
        testsCount = 0;
        testsErrors = 0;
        testsFailures = 0;
        testsPassed = 0;
        ps.println("<html><head></head>");
        ps.println("<body>");
        ps.println("<p></p>");
        // Shown in the report when no version is read from the decoder help text.
        String version = "decoder ????";
        // print ostdecoder version from help 
        final String helpText = DecoderHelpDialog.getHelpText(Utils.getDecoder());
        final String splittedHelp[] = helpText.split("\n");
        if (splittedHelp.length > 0) {
            // The first line of the decoder help text is used as the version label.
            version = splittedHelp[0];
        }
        ps.println(version);
        ps.println("<p></p>");
        ps.println("<table width=\"100%\" border=\"1\">");
        // Five widths, matching the Test, File, Logs, Errors and Status columns written below and
        // in each row.
        ps.println("<col width=\"45%\"/>");
        ps.println("<col width=\"35%\"/>");
        ps.println("<col width=\"5%\"/>");
        ps.println("<col width=\"5%\"/>");
        ps.println("<col width=\"5%\"/>");
        ps.println("<thead>");
        ps.println("  <tr>");
        ps.println("  <td>Test</td>");
        ps.println("  <td>File</td>");
        ps.println("  <td>Logs</td>");
        ps.println("  <td>Errors</td>");
        ps.println("  <td>Status</td>");
        ps.println("</thead>");
        ps.println("<tbody>");
        ps.flush();
    }

    @Override
    public void endTestSuite(JUnitTest suite) throws BuildException {
        ps.println("</tbody>");
        ps.println("</table>");
        ps.println("<p></p>");
        ps.println("<p> ");
        // Passed, failures and errors together may be less than Tests, because tests without a row
        // are counted only in the total.
        ps.println("Tests: " + testsCount + " - Passed: " + testsPassed + " - Failures: " + testsFailures + " - Errors: " + testsErrors);
        ps.println("</p> ");
        ps.println("<p></p>");
        ps.println("</body></html>");
        ps.close();
        System.out.println("\nTests: " + testsCount + " - Passed: " + testsPassed + " - Failures: " + testsFailures + " - Errors: " + testsErrors);
        // print full report path, as a file URL if possible
        String reportPath = "";
        try {
            // A file URL is printed when possible; if the conversion throws, the absolute path is
            // printed instead.
            reportPath = BotFileTools.getReportFile().toURI().toURL().toString();
        } catch (Exception e) {
            reportPath = BotFileTools.getReportFile().getAbsolutePath();
        }    
        System.out.println("\nPlease read the report for more details: \"" + reportPath + "\"");
    }

    @Override
    public void setOutput(OutputStream out) {
        // Buffered, which is why startTest, endTest and startTestSuite flush after writing.
        ps = new PrintStream(new BufferedOutputStream(out));
    }

    @Override
    public void setSystemOutput(String out) {
        // Prefixes mark the source, e.g. "OUT> text" for output captured from standard output.
        logs.add("OUT> " + out);
    }

    @Override
    public void setSystemError(String err) {
        logs.add("ERR> " + err);
    }    
}
