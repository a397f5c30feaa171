package com.st.trace.viewer.core.swtbot.waiters;

import org.eclipse.swtbot.eclipse.finder.SWTWorkbenchBot;
import org.eclipse.swtbot.eclipse.finder.widgets.SWTBotView;
import org.eclipse.swtbot.swt.finder.waits.DefaultCondition;

/**
 * This class is a SWTBOT test class to be used to check when a label is displayed in a view.
 *
 */
public class WaitForLabelDisplay extends DefaultCondition {
    /**
     * Label to be displayed.
     */
    private String label;
    /**
     * Index of label to be displayed.
     */
    private int index;

    /**
     * View used for the label display test.
     */
    private SWTBotView view;
    /**
     * Title of the view associated with label display test.
     */
    private String viewTitle;

    /**
     * Constructor.
     *
     * @param view in: view associated with label display test
     * @param label in: label to be displayed
     * @param index in: index of label to be displayed
     */
    public WaitForLabelDisplay(final SWTBotView view, final String label, final int index) {
        this.view = view;
        // The title is kept so the failure message and a lookup by title do not need a live view.
        this.viewTitle = view.getTitle();
        this.label = label;
        this.index = index;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getFailureMessage() {
        return new StringBuilder("label ").append(label).append(" is not in view \"")
                .append(viewTitle).append("\"!").toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean test() throws Exception {

        if (view == null) {
            view = ((SWTWorkbenchBot) bot).viewByTitle(viewTitle);
        }

        // The view is brought to front before the search so its widgets are reachable.
        view.setFocus();
        view.show();

        // Matches by label text inside this fixed group, taking the index-th match. It throws
        // while no such label exists, so a true result needs the label to be present.
        String text = view.bot()
                .labelInGroup(label, "STxP70 Profiler based on simulator (non intrusive)", index)
                .getText();
        return text.equals(label);
    }
}
