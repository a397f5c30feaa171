// Replacement for SWTBot's SWTBotList, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.swt.finder.widgets;

import org.eclipse.swt.widgets.List;

/** A list. */
public class SWTBotList extends AbstractSWTBot<List> {
    /** Wraps a list. */
    public SWTBotList(List list) {
        super(list);
    }
}
