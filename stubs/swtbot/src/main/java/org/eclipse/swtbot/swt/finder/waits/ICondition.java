// Replacement for SWTBot's ICondition, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.swt.finder.waits;

import org.eclipse.swtbot.swt.finder.SWTBot;

/** A condition that SWTBot.waitUntil polls until it holds. */
public interface ICondition {
    /** Tells whether the condition holds; an exception counts as false. */
    boolean test() throws Exception;

    /** Called once, with the bot that waits, before polling starts. */
    void init(SWTBot bot);

    /** Describes the failure, for the exception thrown at timeout. */
    String getFailureMessage();
}
