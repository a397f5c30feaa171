// Replacement for SWTBot's DefaultCondition, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.swt.finder.waits;

import org.eclipse.swtbot.swt.finder.SWTBot;

/** A condition that keeps the bot it runs under. */
public abstract class DefaultCondition implements ICondition {
    /** The bot that waits for this condition, set by init. */
    protected SWTBot bot;

    /** Stores the bot that waits. */
    @Override
    public void init(SWTBot bot) {
        this.bot = bot;
    }
}
