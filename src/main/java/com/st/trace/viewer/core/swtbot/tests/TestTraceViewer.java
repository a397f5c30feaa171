/*
 * Opens the Trace view's "Open Trace Stream..." dialog and checks that its two input radios switch
 * which fields are enabled. It then opens the decoder help dialog from the Options group and
 * checks its text. Both dialogs are closed without launching anything.
 */
package com.st.trace.viewer.core.swtbot.tests;

import com.st.trace.viewer.core.swtbot.Activator;
import com.st.trace.viewer.core.swtbot.tools.BotConfiguration;
import com.st.trace.viewer.core.swtbot.tools.CustomSWTWorkbenchBot;

import java.io.File;

import org.eclipse.swtbot.eclipse.finder.widgets.SWTBotView;
import org.eclipse.swtbot.swt.finder.SWTBot;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotButton;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotRadio;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotShell;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotStyledText;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotText;

/**
 * Test trace viewer.
 *
 */
public class TestTraceViewer extends TraceViewerTest
{
  public TestTraceViewer()
  {
    super("traceviewer_view",new File(""),null,false);
    this.setName("TEST: traceviewer view");
  }

  @SuppressWarnings("restriction")
  protected void runTest() throws Throwable
  {
    CustomSWTWorkbenchBot bot=Activator.getBot();
    assertNotNull("bot is null",bot);

    SWTBotView view=bot.viewByTitle("Trace");
    // The toolbar tooltip includes the mnemonic marker and the shortcut text, so the lookup must
    // match it exactly.
    view.toolbarButton("Open &Trace Stream... (Ctrl+O)").click();
    SWTBotShell launchShell=bot.shell("Open Trace Stream...");
    BotConfiguration.initShell(launchShell);
    SWTBot launchBot=launchShell.bot();

    SWTBotRadio fileRadio=launchBot.radioInGroup("Input",0);
    SWTBotRadio pipeRadio=launchBot.radioInGroup("Input",1);
    // Widgets are found by their group and their zero-based index in it, so reordering the dialog
    // changes which widget each index reaches.
    SWTBotButton fileButton=launchBot.buttonInGroup("Browse...","Input");
    SWTBotText fileText=launchBot.textInGroup("Input",0);
    SWTBotText pipeText=launchBot.textInGroup("Input",1);

    SWTBotText  binOutText=launchBot.textInGroup("Options",0);
    SWTBotButton  binButton=launchBot.buttonInGroup("Options",0);

    // Index 2 in the Options group is taken to be the help button, after the binary output button
    // at index 0.
    SWTBotButton helpButton=launchBot.buttonInGroup("Options",2);

    // TEST INPUT RADIO BUTTONS.
    pipeRadio.click();
    assertFalse(fileRadio.isSelected());
    assertFalse(fileText.isEnabled());
    assertFalse(fileButton.isEnabled());
    assertTrue(pipeRadio.isSelected());
    assertTrue(pipeText.isEnabled());
    assertTrue(binOutText.isEnabled());
    assertTrue(binButton.isEnabled());
    // Switching back to file input reverses every state, including disabling the binary output
    // controls.
    fileRadio.click();
    assertTrue(fileRadio.isSelected());
    assertTrue(fileText.isEnabled());
    assertTrue(fileButton.isEnabled());
    assertFalse(pipeRadio.isSelected());
    assertFalse(pipeText.isEnabled());
    assertFalse(binOutText.isEnabled());
    assertFalse(binButton.isEnabled());

    // TEST HELP.
    helpButton.click();
    SWTBotShell helpShell=bot.shell("ostdecoder --detailed-help");
    BotConfiguration.initShell(helpShell);
    SWTBot helpBot=helpShell.bot();
    SWTBotStyledText helpText=helpBot.styledText();
    assertTrue(helpText.getText().startsWith("ostdecoder"));
    // Text longer than 110 characters shows that more than a one-line heading was returned.
    assertTrue(helpText.getText().length()>110);
    helpBot.button("OK").click();

    // After the help dialog closes, the launch shell is set up again before its Cancel button is
    // used.
    BotConfiguration.initShell(launchShell);
    launchBot.button("Cancel").click();
  }

}
