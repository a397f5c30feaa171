package com.st.trace.viewer.core.swtbot.tests;

import com.st.trace.viewer.core.swtbot.Activator;
import com.st.trace.viewer.core.swtbot.tools.BotConfiguration;
import com.st.trace.viewer.core.swtbot.tools.BotFileTools;
import com.st.trace.viewer.core.swtbot.tools.CustomSWTWorkbenchBot;
import com.st.trace.viewer.core.swtbot.waiters.JobDoneListener;
import com.st.trace.viewer.core.swtbot.waiters.WaitForButtonActivation;
import com.st.trace.viewer.core.swtbot.waiters.WaitForJobDone;

import java.io.File;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swtbot.eclipse.finder.widgets.SWTBotView;
import org.eclipse.swtbot.swt.finder.SWTBot;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotButton;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotCheckBox;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotList;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotRadio;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotShell;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotTabItem;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotText;
import org.eclipse.ui.PlatformUI;

/**
 * Test running a trace.
 *
 */
public class TraceViewerTestRun extends TraceViewerTest
{
  /**
   * Test trace viewer GUI by processing a given test trace and storing results into a temp file.
   */
  public TraceViewerTestRun(final String testRelPath, final File rootDir, final String refpath)
  {
    // Uses the three-argument constructor, so needsDump is true.
    super(testRelPath,rootDir,refpath);
    this.setName("TEST: run test \""+testRelPath+"\"");
  }

  @SuppressWarnings("restriction")
  protected void runTest() throws Throwable
  {
    File testFile=this.getTestFile();
    // Requires a resolved test file. Its folder becomes the decoder working directory and is also
    // where dicoList.txt is looked for.
    File testParentFile=testFile.getParentFile();
    CustomSWTWorkbenchBot bot=Activator.getBot();
    assertNotNull("bot is null",bot);
    // 1. OPEN FILE
    SWTBotView view=bot.viewByTitle("Trace");
    view.toolbarButton("Open Trace Stream... (Ctrl+O)").click();
    SWTBotShell launchShell=bot.shell("Open Trace Stream...");
    BotConfiguration.initShell(launchShell);
    SWTBot launchBot=launchShell.bot();

    // input tab
    launchBot.tabItem("Input").activate();
    SWTBotRadio fileRadio=launchBot.radioInGroup("Source",0);// 0 is intput file , 1 is input process
    SWTBotText fileText=launchBot.textInGroup("Source",0);

    SWTBotCheckBox pauseOnStartupCheckbox=launchBot.checkBoxInGroup("Options",0);

    fileRadio.click();
    fileText.setFocus();
    fileText.setText(testFile.getAbsolutePath());
    pauseOnStartupCheckbox.setFocus();
    pauseOnStartupCheckbox.select();

    // advanced tab
    launchBot.tabItem("Advanced").activate();
    SWTBotText wdText=launchBot.textInGroup("Working Directory",0);
    SWTBotText optionsText=launchBot.textInGroup("Manual Options",0);

    wdText.setFocus();
    wdText.setText(testParentFile.getAbsolutePath());

    // setting options
    optionsText.setText("--display-unknown --display-decoder-info --swap-ascii");

    // With the null timeout, a missing Descriptors tab fails at once instead of waiting the full
    // default. The default is restored before any other lookup.
    BotConfiguration.setNullTimeout();
    SWTBotTabItem dicoTab=null;
    try
    {
      dicoTab=launchBot.tabItem("Descriptors");
    }
    catch (Exception err)
    {
      // the descriptors tab may be absent
    }
    BotConfiguration.setDefaultTimeout();
    if (dicoTab!=null)
    {
      dicoTab.activate();

      SWTBotList descriptorsList=launchBot.listInGroup("Lists",0);

      File listFile=new File(testParentFile,"dicoList.txt");
      // Without a dicoList.txt next to the trace, the descriptor list is left as the dialog filled
      // it.
      if (listFile.isFile())
      {
        // fill the descriptor list on the UI thread and signal a modification
        Display display=PlatformUI.getWorkbench().getDisplay();
        if ((display!=null)&&(!display.isDisposed()))
        {
          // SWT widgets may only be touched on the UI thread, and syncExec blocks until the edit
          // is done. Direct list edits fire no events, so a Modify event is sent on the options
          // text to run its listeners as if the user had typed.
          display.syncExec(new Runnable()
          {
            @Override
            public void run()
            {
              descriptorsList.widget.removeAll();
              descriptorsList.widget.add(listFile.getAbsolutePath());
              optionsText.widget.notifyListeners(SWT.Modify,new Event());
            }
          });
        }
      }
    }

    // setting OK button (waiting for the enabling of it, if needed)
    WaitForButtonActivation waitForOKCondition=new WaitForButtonActivation("OK");
    // OK can stay disabled until the dialog accepts its inputs, so the click waits for it to
    // become enabled.
    launchBot.waitUntil(waitForOKCondition);
    SWTBotButton launchOKButton=launchBot.button("OK");
    // The listener is attached before OK starts the decoding job, so a job that ends at once is
    // still seen.
    JobDoneListener jobDoneListener=new JobDoneListener("Socket connection to decoder process");
    Job.getJobManager().addJobChangeListener(jobDoneListener);
    try
    {
      launchOKButton.click();

      // wait for decoding to be completed (socket has been consumed & closed)
      // The wait allows up to the analysis timeout, five minutes, for a long decode.
      WaitForJobDone waitRunJob=new WaitForJobDone(jobDoneListener);
      bot.waitUntil(waitRunJob,BotConfiguration.BOT_ANALYSIS_TIMEOUT);
    }
    finally
    {
      // The listener is removed after the wait, also when it times out, so it stops receiving job
      // events.
      Job.getJobManager().removeJobChangeListener(jobDoneListener);
    }

    // 2. SAVE AS FILE
    SWTBotView traceViewerView=bot.viewByTitle("Trace");
    traceViewerView.toolbarButton("Save As...").click();
    SWTBotShell saveShell=bot.shell("Save As...");
    BotConfiguration.initShell(saveShell);
    SWTBot saveBot=saveShell.bot();
    SWTBotText outputFileText=saveBot.text();

    outputFileText.setText(this.getTempFile().getAbsolutePath());

    WaitForButtonActivation waitForSaveOKCondition=new WaitForButtonActivation("OK");
    // The Save As dialog gets the default timeout, 15 seconds, to enable OK.
    saveBot.waitUntil(waitForSaveOKCondition,BotConfiguration.BOT_TIMEOUT);
    SWTBotButton saveOKButton=saveBot.button("OK");
    saveOKButton.click();

    // The analysis timeout applies only to finding the Success dialog, and the default timeout is
    // restored right after, also when the dialog is not found.
    BotConfiguration.setAnalysisTimeout();
    SWTBot successBot;
    try
    {
      SWTBotShell successShell=bot.shell("Success");
      BotConfiguration.initShell(successShell);
      successBot=successShell.bot();
    }
    finally
    {
      BotConfiguration.setDefaultTimeout();
    }
    SWTBotButton successOKButton=successBot.button("OK");
    successOKButton.click();

    // The saved temporary output must match the reference text file.
    String refFilePath=this.getRefFile().getAbsolutePath();
    String tempFilePath=this.getTempFile().getAbsolutePath();
    // result is conform to reference counter part
    BotFileTools.assertTextFilesEqual(refFilePath,tempFilePath);
  }

}
