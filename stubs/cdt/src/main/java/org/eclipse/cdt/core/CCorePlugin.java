// Replacement for CDT core's CCorePlugin, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.cdt.core;

import org.eclipse.cdt.core.model.CoreModel;

/**
 * Entry point of the C model.
 */
public class CCorePlugin {

    private static final CCorePlugin plugin = new CCorePlugin();

    private final CoreModel coreModel = new CoreModel();

    public static CCorePlugin getDefault() {
        return plugin;
    }

    public CoreModel getCoreModel() {
        return coreModel;
    }
}
