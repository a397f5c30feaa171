/*
 * Checks that the "Trace Viewer" perspective is active and that its Trace, Details and Console
 * views can be found.
 */
package com.st.trace.viewer.core.swtbot.tests;

import com.st.trace.viewer.core.swtbot.Activator;
import com.st.trace.viewer.core.swtbot.tools.CustomSWTWorkbenchBot;

import java.io.File;

import org.eclipse.swtbot.eclipse.finder.widgets.SWTBotPerspective;

/**
 * Test selected perspective.
 *
 */
public class TestPerspective extends TraceViewerTest
{
  public TestPerspective()
  {
    super("perspective",new File(""),null,false);
    this.setName("TEST: perspective");
  }

  @SuppressWarnings("restriction")
  protected void runTest() throws Throwable
  {
    CustomSWTWorkbenchBot bot=Activator.getBot();
    assertNotNull("bot is null",bot);

    SWTBotPerspective perspective=bot.perspectiveByLabel("Trace Viewer");
    // The label lookup alone only finds the perspective, so activity is asserted separately.
    assertTrue("perspective is inactive",perspective.isActive());
    // each lookup fails if the view is missing
    bot.viewByTitle("Trace");
    bot.viewByTitle("Details");
    bot.viewByTitle("Console");
  }

}
