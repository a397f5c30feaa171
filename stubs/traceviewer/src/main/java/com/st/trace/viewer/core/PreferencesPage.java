// Stand-in for the trace-viewer application under test: its preference page and dialog.
package com.st.trace.viewer.core;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * The radio groups "Time format" and "Time precision", stored in the plug-in's preferences.
 */
public class PreferencesPage extends FieldEditorPreferencePage {

    public static final String TIME_FORMAT = "timeFormat"; //$NON-NLS-1$

    public static final String TIME_PRECISION = "timePrecision"; //$NON-NLS-1$

    public PreferencesPage() {
        super("Trace Viewer", GRID); //$NON-NLS-1$
        setPreferenceStore(Activator.getDefault().getPreferenceStore());
    }

    @Override
    protected void createFieldEditors() {
        addField(new RadioGroupFieldEditor(TIME_FORMAT, "Time format", 1, new String[][] { //$NON-NLS-1$
            { "&Absolute", "absolute" }, { "&Relative", "relative" } }, getFieldEditorParent(), true)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        addField(new RadioGroupFieldEditor(TIME_PRECISION, "Time precision", 1, new String[][] { //$NON-NLS-1$
            { "milliseconds (&ms)", "ms" }, { "microseconds (&us)", "us" }, { "nanoseconds (&ns)", "ns" } }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
            getFieldEditorParent(), true));
    }

    /**
     * Opens the preference dialog on this page only.
     */
    public static void openDialog(Shell shell) {
        PreferenceManager manager = new PreferenceManager();
        manager.addToRoot(new PreferenceNode(Activator.PLUGIN_ID, new PreferencesPage()));
        new PreferenceDialog(shell, manager) {
            @Override
            protected void configureShell(Shell newShell) {
                super.configureShell(newShell);
                newShell.setText("Preferences (Filtered)"); //$NON-NLS-1$
            }

            @Override
            protected void createButtonsForButtonBar(Composite parent) {
                super.createButtonsForButtonBar(parent);
                getButton(IDialogConstants.OK_ID).setText(IDialogConstants.OK_LABEL);
            }
        }.open();
    }
}
