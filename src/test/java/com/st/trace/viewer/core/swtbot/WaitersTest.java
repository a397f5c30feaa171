/*
 * Drives each waiter with a real change in the running workbench: a dialog button, the toolbar and
 * perspective, job runs, workspace projects, folders and files, view states and sizes, and the
 * label in TestView. A test first shows that the waiter times out within 300 ms while its
 * condition is absent. It then brings the condition about and waits up to 5000 ms. Widget changes
 * go through BotSetupTest.ui so they run on the UI thread.
 */
package com.st.trace.viewer.core.swtbot;

import static com.st.trace.viewer.core.swtbot.BotSetupTest.page;
import static com.st.trace.viewer.core.swtbot.BotSetupTest.ui;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.st.trace.viewer.core.swtbot.tools.CustomSWTWorkbenchBot;
import com.st.trace.viewer.core.swtbot.waiters.JobDoneListener;
import com.st.trace.viewer.core.swtbot.waiters.WaitForButtonActivation;
import com.st.trace.viewer.core.swtbot.waiters.WaitForFolderCreation;
import com.st.trace.viewer.core.swtbot.waiters.WaitForImport;
import com.st.trace.viewer.core.swtbot.waiters.WaitForJobDone;
import com.st.trace.viewer.core.swtbot.waiters.WaitForLabelDisplay;
import com.st.trace.viewer.core.swtbot.waiters.WaitForMaximizedState;
import com.st.trace.viewer.core.swtbot.waiters.WaitForPerspectiveActivation;
import com.st.trace.viewer.core.swtbot.waiters.WaitForProjectBuild;
import com.st.trace.viewer.core.swtbot.waiters.WaitForProjectCreation;
import com.st.trace.viewer.core.swtbot.waiters.WaitForToolbarButtonActivation;
import com.st.trace.viewer.core.swtbot.waiters.WaitForViewMaximization;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swtbot.eclipse.finder.widgets.SWTBotView;
import org.eclipse.swtbot.swt.finder.SWTBot;
import org.eclipse.swtbot.swt.finder.waits.DefaultCondition;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotShell;
import org.eclipse.ui.IWorkbenchPage;
import org.junit.Test;

/**
 * Each waiter turns true when its condition comes about, and times out with its failure message
 * when it does not.
 */
public class WaitersTest {

    /**
     * BotSetupTest checks that Activator.getBot always returns the same bot, so this field shares
     * it with the other tests.
     */
    private final CustomSWTWorkbenchBot bot = Activator.getBot();

    /**
     * A RuntimeException whose message contains the condition's failure message counts as the
     * expected time-out; if waitUntil returns normally, the condition held and the test fails.
     */
    private static void assertTimesOut(SWTBot on, DefaultCondition condition) {
        try {
            on.waitUntil(condition, 300);
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(condition.getFailureMessage()));
            return;
        }
        fail("no time-out: " + condition.getFailureMessage());
    }

    private void setState(SWTBotView view, int state) {
        ui(() -> {
            page().setPartState(view.getViewReference(), state);
            return null;
        });
    }

    private static void resize(SWTBotView view, int width, int height) {
        ui(() -> {
            ((Control) view.getWidget()).setSize(width, height);
            return null;
        });
    }

    /**
     * An empty job; join blocks until it has finished, so its run is over before the waiter is
     * checked.
     */
    private static void runJob(String name) throws InterruptedException {
        Job job = Job.create(name, monitor -> {
        });
        job.schedule();
        job.join();
    }

    @Test
    public void buttonActivation() {
        // The button starts disabled so the first wait times out; the waiter is given "OK" while
        // the text is "&OK", and it still succeeds once the button is enabled.
        Shell shell = ui(() -> {
            Shell dialog = new Shell();
            new Button(dialog, SWT.PUSH).setText("&OK");
            dialog.getChildren()[0].setEnabled(false);
            dialog.open();
            return dialog;
        });
        SWTBot shellBot = new SWTBotShell(shell).bot();
        assertTimesOut(shellBot, new WaitForButtonActivation("OK"));
        ui(() -> {
            shell.getChildren()[0].setEnabled(true);
            return null;
        });
        shellBot.waitUntil(new WaitForButtonActivation("OK"), 5000);
        ui(() -> {
            // The dialog is disposed so it does not stay open over later tests.
            shell.dispose();
            return null;
        });
    }

    @Test
    public void toolbarButtonAndPerspectiveActivation() {
        bot.resetWorkbench();
        bot.waitUntil(new WaitForToolbarButtonActivation("Save As...", "Trace"), 5000);
        // After a reset, the Close Trace button of the Trace view must stay inactive, while Save
        // As... is active.
        assertTimesOut(bot, new WaitForToolbarButtonActivation("Close Trace", bot.viewByTitle("Trace"), 0));
        bot.waitUntil(new WaitForPerspectiveActivation("Trace Viewer"), 5000);
        assertTimesOut(bot, new WaitForPerspectiveActivation("Debug"));
    }

    @Test
    public void jobDoneLatchesOnItsJobName() throws Exception {
        // The listener watches only jobs named "decode".
        JobDoneListener listener = new JobDoneListener("decode");
        Job.getJobManager().addJobChangeListener(listener);
        try {
            runJob("other");
            // A finished job with another name must leave the listener not done.
            assertTimesOut(bot, new WaitForJobDone(listener));
            runJob("decode");
            bot.waitUntil(new WaitForJobDone(listener), 5000);
            // Once done, the listener stays done after another job runs.
            runJob("other");
            assertTrue(listener.isDone());
        } finally {
            Job.getJobManager().removeJobChangeListener(listener);
        }
    }

    @Test
    public void workspaceWaiters() throws Exception {
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("waiters");
        // The project is deleted first so the first wait can time out even if an earlier run left
        // it behind.
        project.delete(true, null);
        assertTimesOut(bot, new WaitForProjectCreation("waiters"));
        project.create(null);
        project.open(null);
        bot.waitUntil(new WaitForProjectCreation("waiters"), 5000);
        assertTimesOut(bot, new WaitForFolderCreation("waiters", "bin"));
        IFolder folder = project.getFolder("bin");
        folder.create(true, true, null);
        bot.waitUntil(new WaitForFolderCreation("waiters", "bin"), 5000);
        // Trace: with one or two files the wait times out, with three it holds, and with a fourth
        // it times out again.
        WaitForImport twoFiles = new WaitForImport("waiters", "bin", 2, 1);
        for (String name : new String[] { "a", "b" }) {
            folder.getFile(name).create(new ByteArrayInputStream(name.getBytes()), true, null);
            assertTimesOut(bot, twoFiles);
        }
        folder.getFile("c").create(new ByteArrayInputStream(new byte[0]), true, null);
        bot.waitUntil(twoFiles, 5000);
        folder.getFile("d").create(new ByteArrayInputStream(new byte[0]), true, null);
        assertTimesOut(bot, twoFiles);
        // No binary exists yet; the next file, written straight to disk and not through the
        // workspace API, starts with the four bytes CoreModel.isBinary checks.
        assertTimesOut(bot, new WaitForProjectBuild("waiters"));
        Files.write(folder.getLocation().append("app").toFile().toPath(), new byte[] { 0x7F, 'E', 'L', 'F', 2, 1 });
        bot.waitUntil(new WaitForProjectBuild("waiters"), 5000);
    }

    @Test
    public void viewMaximizedAndRestored() throws Exception {
        bot.resetWorkbench();
        SWTBotView view = bot.viewByTitle("Trace");
        // Each waiter fixes its expected state when built, so a new pair is made to wait for the
        // restore.
        WaitForViewMaximization area = new WaitForViewMaximization(view, true);
        WaitForMaximizedState state = new WaitForMaximizedState(view, true);
        assertTimesOut(bot, area);
        setState(view, IWorkbenchPage.STATE_MAXIMIZED);
        bot.waitUntil(area, 5000);
        bot.waitUntil(state, 5000);
        area = new WaitForViewMaximization(view, false);
        state = new WaitForMaximizedState(view, false);
        setState(view, IWorkbenchPage.STATE_RESTORED);
        bot.waitUntil(area, 5000);
        bot.waitUntil(state, 5000);
    }

    @Test
    public void maximizedStateNeedsWidthAndHeight() throws Exception {
        bot.resetWorkbench();
        SWTBotView view = bot.viewByTitle("Details");
        WaitForMaximizedState state = new WaitForMaximizedState(view, true);
        // Growing the width alone by 50 makes the wait time out, and growing the height too makes
        // it hold, so both sizes must grow.
        Point size = ui(() -> ((Control) view.getWidget()).getSize());
        resize(view, size.x + 50, size.y);
        assertTimesOut(bot, state);
        resize(view, size.x + 50, size.y + 50);
        bot.waitUntil(state, 5000);
        // The workbench is reset again to undo the manual resize before later tests.
        bot.resetWorkbench();
    }

    @Test
    public void labelDisplay() {
        ui(() -> page().showView(TestView.ID));
        SWTBotView view = bot.viewById(TestView.ID);
        bot.waitUntil(new WaitForLabelDisplay(view, "profiling done", 0), 5000);
        assertTimesOut(bot, new WaitForLabelDisplay(view, "profiling failed", 0));
        bot.resetWorkbench();
    }
}
