/*
 * Opens each main menu entry of the File, Tools and Help menus and checks what it shows. Entries
 * that open a dialog are clicked, checked and then dismissed with Cancel or OK, so no change is
 * kept. Entries that would leave the workbench or open help content are only looked up. A lookup
 * throws when the entry is missing, so it still checks that the entry exists. The Preferences page
 * is checked for its radio labels but closed with Cancel, so stored preferences stay as they were.
 */
package com.st.trace.viewer.core.swtbot.tests;

import com.st.trace.viewer.core.swtbot.Activator;
import com.st.trace.viewer.core.swtbot.tools.BotConfiguration;
import com.st.trace.viewer.core.swtbot.tools.CustomSWTWorkbenchBot;

import java.io.File;

import org.eclipse.swtbot.eclipse.finder.widgets.SWTBotView;
import org.eclipse.swtbot.swt.finder.SWTBot;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotMenu;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotRadio;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotShell;

/**
 * Test menu.
 *
 */
public class TestMenus extends TraceViewerTest
{
  public TestMenus()
  {
    super("menus",new File(""),null,false);
    this.setName("TEST: menus");
  }

  @SuppressWarnings("restriction")
  protected void runTest() throws Throwable
  {
    CustomSWTWorkbenchBot bot=Activator.getBot();
    assertNotNull("bot is null",bot);

    // FILE
    SWTBotMenu fileMenu=bot.menu("&File");

    SWTBotMenu fileOpenMenu=fileMenu.menu("Open &Trace File...");
    fileOpenMenu.click();
    // The dialog title differs from the menu text, so the shell is found by its own title.
    SWTBotShell launchShell=bot.shell("Launch OSTDecoder...");
    BotConfiguration.initShell(launchShell);
    launchShell.bot().button("Cancel").click();

    SWTBotMenu fileResetMenu=fileMenu.menu("Res&et Perspective");
    fileResetMenu.click();
    SWTBotShell resetShell=bot.shell("Reset Perspective");
    BotConfiguration.initShell(resetShell);

    resetShell.bot().button("Cancel").click();
    // Clear Views opens no dialog, so no shell lookup follows the click.
    SWTBotMenu fileClearMenu=fileMenu.menu("Clea&r Views");
    fileClearMenu.click();
    // Exit is looked up but never clicked, since clicking would close the workbench under test.
    SWTBotMenu fileExitMenu=fileMenu.menu("Exit");

    // TOOLS
    SWTBotMenu toolsMenu=bot.menu("&Tools");
    SWTBotMenu toolsPreferencesMenu=toolsMenu.menu("&Preferences...");
    toolsPreferencesMenu.click();
    SWTBotShell preferencesShell=bot.shell("Preferences (Filtered)");
    BotConfiguration.initShell(preferencesShell);
    SWTBot prefBot=preferencesShell.bot();

    // Selecting the tree item shows the Trace Viewer page, whose groups the radio lookups below
    // need.
    prefBot.tree().getTreeItem("Trace Viewer").click();

    SWTBotRadio compBut0=prefBot.radioInGroup("Components format",0);
    SWTBotRadio compBut1=prefBot.radioInGroup("Components format",1);

    // The two component formats are told apart only by whether their label contains "Id". The
    // first radio must contain it and the second must not.
    assertTrue("button does not contain \"Id\" in its text",compBut0.getText().contains("Id"));


    assertTrue("button contains \"Id\" in its text",!compBut1.getText().contains("Id"));

    SWTBotRadio timeBut0=prefBot.radioInGroup("Time accuracy",0);
    SWTBotRadio timeBut1=prefBot.radioInGroup("Time accuracy",1);
    SWTBotRadio timeBut2=prefBot.radioInGroup("Time accuracy",2);

    // Labels keep the '&' mnemonic marker, so the expected strings include it.
    assertEquals("milliseconds (&ms)",timeBut0.getText());
    assertEquals("microseconds (&us)",timeBut1.getText());
    assertEquals("nanoseconds (&ns)",timeBut2.getText());

    // CANCEL to quit preference without applying
    prefBot.button("Cancel").click();

    // HELP
    SWTBotMenu helpMenu=bot.menu("&Help");
    // These help entries are only checked for existence, not opened.
    SWTBotMenu helpContentsMenu=helpMenu.menu("&Help Contents");
    SWTBotMenu helpSearchMenu=helpMenu.menu("S&earch");
    SWTBotMenu helpDynamicHelpMenu=helpMenu.menu("&Dynamic Help");
    SWTBotMenu helpShowErrorLogMenu=helpMenu.menu("&Show Error Log");
    helpShowErrorLogMenu.click();
    SWTBotView logView=bot.viewByTitle("Error Log");
    // The Error Log view is closed again so it does not stay in the perspective.
    logView.close();
    SWTBotMenu helpAboutSTBTraceViewer=helpMenu.menu("&About TraceViewer");
    helpAboutSTBTraceViewer.click();

    SWTBotShell aboutShell=bot.shell("About TraceViewer");
    BotConfiguration.initShell(aboutShell);
    aboutShell.bot().button("OK").click();
    SWTBotMenu generateLogMenu=helpMenu.menu("&Generate TraceViewer log...");
    generateLogMenu.click();
    SWTBotShell generateLogShell=bot.shell("Generate Error Report...");
    BotConfiguration.initShell(generateLogShell);
    generateLogShell.bot().button("Cancel").click();
  }
}
