package com.st.trace.viewer.core.swtbot.waiters;

import org.eclipse.swtbot.swt.finder.waits.DefaultCondition;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotButton;

/**
 * This class is used to wait until a given button is activated.
 *
 */
public class WaitForButtonActivation extends DefaultCondition {
    /**
     * Name of button.
     */
    private String name;

    /**
     * Constructor.
     *
     * @param name in: name of the button
     */
    public WaitForButtonActivation(final String name) {
        this.name = name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getFailureMessage() {
        return new StringBuilder("Button \"").append(name).append("\" is not enabled!").toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean test() throws Exception {
        // The button is looked up again on every poll, so one that appears after construction is
        // still found. While no button has this text, the lookup throws instead of returning
        // false.
        SWTBotButton button = bot.button(name);
        return button.isEnabled();
    }
}
