package com.st.trace.viewer.core.swtbot.waiters;

import org.eclipse.swtbot.eclipse.finder.SWTWorkbenchBot;
import org.eclipse.swtbot.eclipse.finder.widgets.SWTBotPerspective;
import org.eclipse.swtbot.swt.finder.waits.DefaultCondition;

/**
 * This class is used to wait until a given perspective is activated.
 *
 */
public class WaitForPerspectiveActivation extends DefaultCondition {
    /**
     * Perspective name.
     */
    private String name;

    /**
     * Constructor.
     *
     * @param name in: perspective name
     */
    public WaitForPerspectiveActivation(final String name) {
        this.name = name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getFailureMessage() {
        return new StringBuilder("Perspective \"").append(name).append("\" is not active!")
                .toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean test() throws Exception {
        // The cast requires the condition to run under an SWTWorkbenchBot. Lookup is by visible
        // label, not id, and throws while no perspective carries that label.
        SWTBotPerspective perspective = ((SWTWorkbenchBot) bot).perspectiveByLabel(name);
        return perspective.isActive();
    }
}
