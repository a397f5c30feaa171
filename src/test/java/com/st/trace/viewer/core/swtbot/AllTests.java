package com.st.trace.viewer.core.swtbot;

import com.st.trace.viewer.core.swtbot.application.TraceViewerSWTBotApplication;

import org.junit.runner.Description;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

/**
 * Runs the tests inside the workbench of the application under test, as the plug-in's own start
 * runs its suite, and closes with a line "N passed, N failed".
 */
public class AllTests extends TraceViewerSWTBotApplication {

    @Override
    protected int run() {
        JUnitCore core = new JUnitCore();
        core.addListener(new RunListener() {
            @Override
            public void testStarted(Description description) {
                System.out.println("Running " + description.getDisplayName());
            }

            @Override
            public void testFailure(Failure failure) {
                System.out.println("FAILED " + failure.getTestHeader() + "\n" + failure.getTrace());
            }
        });
        Result result = core.run(StartTest.class, BotSetupTest.class, WaitersTest.class, BotFileToolsTest.class,
                RulesTest.class);
        System.out.println((result.getRunCount() - result.getFailureCount()) + " passed, " + result.getFailureCount()
                + " failed");
        return result.wasSuccessful() ? 0 : 1;
    }
}
