package com.st.trace.viewer.core.swtbot.application;

import com.st.trace.viewer.core.swtbot.TestFactory;
import com.st.trace.viewer.core.swtbot.tools.BotFileTools;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import junit.framework.Test;
import junit.framework.TestResult;

import org.apache.tools.ant.taskdefs.optional.junit.JUnitTest;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.testing.ITestHarness;
import org.eclipse.ui.testing.TestableObject;

/**
 * Runs the application under test and, once its workbench is up, run() on the workbench's test
 * thread. Arguments: -input <.../data/tests.list.txt> -refpath <name>. Exits 0 when every test
 * passed.
 */
public class TraceViewerSWTBotApplication implements IApplication, ITestHarness {

    /** The workbench application of the application under test. */
    private static final String APPLICATION_UNDER_TEST = "com.st.trace.viewer.core.application"; //$NON-NLS-1$

    private TestableObject testableObject;

    private int exitCode = 1;

    @Override
    public Object start(IApplicationContext context) throws Exception {
        IApplication application = (IApplication) Platform.getExtensionRegistry()
                .getExtension(Platform.PI_RUNTIME, Platform.PT_APPLICATIONS, APPLICATION_UNDER_TEST)
                .getConfigurationElements()[0].getChildren("run")[0].createExecutableExtension("class"); //$NON-NLS-1$ //$NON-NLS-2$
        testableObject = PlatformUI.getTestableObject();
        testableObject.setTestHarness(this);
        application.start(context);
        return Integer.valueOf(exitCode);
    }

    @Override
    public void runTests() {
        testableObject.testingStarting();
        try {
            exitCode = run();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            testableObject.testingFinished();
        }
    }

    /**
     * Runs the suite of TestFactory with the TraceViewerJUnitResultFormatter, writing the report.
     *
     * @return 0 when every test passed
     */
    protected int run() throws Exception {
        List<String> args = Arrays.asList(Platform.getApplicationArgs());
        Test suite = TestFactory.createSuite(argument(args, "-input"), argument(args, "-refpath")); //$NON-NLS-1$ //$NON-NLS-2$
        if (suite == null) {
            return 1;
        }
        TraceViewerJUnitResultFormatter formatter = new TraceViewerJUnitResultFormatter();
        formatter.setOutput(new FileOutputStream(BotFileTools.getReportFile()));
        JUnitTest junitTest = new JUnitTest(suite.toString());
        TestResult result = new TestResult();
        result.addListener(formatter);
        formatter.startTestSuite(junitTest);
        suite.run(result);
        formatter.endTestSuite(junitTest);
        return result.wasSuccessful() ? 0 : 1;
    }

    @Override
    public void stop() {
        // the workbench closes when the tests are finished
    }

    private static String argument(List<String> args, String name) {
        int index = args.indexOf(name);
        return (index >= 0 && index + 1 < args.size()) ? args.get(index + 1) : null;
    }
}
