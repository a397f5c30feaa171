/*
 * Walks the Preferences dialog from the Tools menu and picks one radio button in each of the "Time
 * format" and "Time precision" groups. It then applies and confirms the choice with Apply and OK,
 * so later tests start with these preferences stored. The workbench reset that the base class does
 * before and after each test runs around these steps.
 */
package com.st.trace.viewer.core.swtbot.tests;

import com.st.trace.viewer.core.swtbot.Activator;
import com.st.trace.viewer.core.swtbot.tools.BotConfiguration;
import com.st.trace.viewer.core.swtbot.tools.CustomSWTWorkbenchBot;

import java.io.File;

import org.eclipse.swtbot.swt.finder.SWTBot;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotButton;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotMenu;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotShell;

/**
 * Test initializes preferences by setting proper values and applying changes
 *
 */
public class TestInitPreferences extends TraceViewerTest
{
  public TestInitPreferences()
  {
    // The empty File is non-null, so the base constructor still resolves its file paths from it;
    // the null reference path and false dump flag mean no trace file is needed.
    super("initialize_preferences",new File(""),null,false);
    this.setName("TEST: initialize preferences");
  }

  @SuppressWarnings("restriction")
  protected void runTest() throws Throwable
  {
    CustomSWTWorkbenchBot bot=Activator.getBot();
    assertNotNull("bot is null",bot);

    SWTBotMenu toolsMenu=bot.menu("Tools");
    SWTBotMenu prefsMenu=toolsMenu.menu("Preferences...");
    prefsMenu.click();

    SWTBotShell prefShell=bot.shell("Preferences (Filtered)");
    BotConfiguration.initShell(prefShell);
    SWTBot prefBot=prefShell.bot();
    // Radio indexes are zero-based within each group, so 1 picks the second "Time format" choice
    // and 2 the third "Time precision" choice.
    prefBot.radioInGroup("Time format",1).click();
    prefBot.radioInGroup("Time precision",2).click();
    SWTBotButton applyButton=prefBot.button("Apply");
    applyButton.click();
    // Apply stores the values first, and OK then closes the dialog.
    SWTBotButton okButton=prefBot.button("OK");
    okButton.click();

  }

}
