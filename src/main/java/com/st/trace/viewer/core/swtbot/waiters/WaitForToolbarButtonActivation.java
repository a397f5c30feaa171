package com.st.trace.viewer.core.swtbot.waiters;

import org.eclipse.swtbot.eclipse.finder.SWTWorkbenchBot;
import org.eclipse.swtbot.eclipse.finder.widgets.SWTBotView;
import org.eclipse.swtbot.swt.finder.waits.DefaultCondition;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotToolbarButton;

/**
 * This class is used to wait until a toolbar button is enabled.
 *
 */
public class WaitForToolbarButtonActivation extends DefaultCondition {
    /**
     * Tooltip of the toolbar button.
     */
    private String tooltip;
    /**
     * Index of the toolbar button.
     */
    private int index;

    /**
     * View containing the toolbar button.
     */
    private SWTBotView view;
    /**
     * Title of the view containing the toolbar button.
     */
    private String viewTitle;

    /**
     * Constructor (index = 0).
     *
     * @param tooltip in: tooltip for button
     * @param viewTitle in: title for view
     */
    public WaitForToolbarButtonActivation(final String tooltip, final String viewTitle) {
        // This form takes only a title. The view is resolved on the first poll, so it may open
        // after construction.
        this.tooltip = tooltip;
        // The first button with this tooltip is checked.
        this.index = 0;
        this.viewTitle = viewTitle;
        this.view = null;
    }

    /**
     * Constructor (index = 0).
     *
     * @param tooltip in: tooltip of the toolbar button
     * @param view in: view associated with test
     */
    public WaitForToolbarButtonActivation(final String tooltip, final SWTBotView view) {
        this.tooltip = tooltip;
        this.index = 0;
        this.view = view;
        this.viewTitle = view.getTitle();
    }

    /**
     * Constructor.
     *
     * @param tooltip in: tooltip of the toolbar button
     * @param view in: view associated with test
     * @param index in: index of button to be checked
     */
    public WaitForToolbarButtonActivation(final String tooltip, final SWTBotView view, final int index) {
        this.tooltip = tooltip;
        this.view = view;
        this.viewTitle = view.getTitle();
        this.index = index;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getFailureMessage() {
        return new StringBuilder("Button with tooltip \"").append(tooltip)
                .append("\" is not enabled in view \"").append(viewTitle).append("\"!").toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean test() throws Exception {

        // Once found, the view is cached for later polls. The cast requires an SWTWorkbenchBot.
        if (view == null) {
            view = ((SWTWorkbenchBot) bot).viewByTitle(viewTitle);
        }

        // Bringing the view to front makes its toolbar reachable for the lookup.
        view.setFocus();
        view.show();

        // Throws while no toolbar button carries this tooltip; a button that is found but disabled
        // gives false.
        SWTBotToolbarButton button = view.bot().toolbarButtonWithTooltip(tooltip, index);
        return button.isEnabled();
    }
}
