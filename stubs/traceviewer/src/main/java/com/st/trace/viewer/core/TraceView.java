// Stand-in for the trace-viewer application under test: the Trace view, which decodes a trace file
// with the decoder and saves the decoded lines.
package com.st.trace.viewer.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobFunction;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class TraceView extends ViewPart {

    public static final String ID = "com.st.trace.viewer.core.views.trace"; //$NON-NLS-1$

    /** The job that reads the decoder's output into the view. */
    public static final String JOB_NAME = "Socket connection to decoder process"; //$NON-NLS-1$

    private List lines;

    @Override
    public void createPartControl(Composite parent) {
        lines = new List(parent, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
        IToolBarManager toolBar = getViewSite().getActionBars().getToolBarManager();
        toolBar.add(action("Open Trace Stream...", "Open Trace Stream... (Ctrl+O)", ISharedImages.IMG_OBJ_FOLDER, this::open)); //$NON-NLS-1$ //$NON-NLS-2$
        toolBar.add(action("Save As...", "Save As...", ISharedImages.IMG_ETOOL_SAVEAS_EDIT, this::save)); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /** A toolbar action shown by its image, its tooltip telling what it does. */
    private static Action action(String text, String toolTip, String image, Runnable run) {
        Action action = new Action(text) {
            @Override
            public void run() {
                run.run();
            }
        };
        action.setToolTipText(toolTip);
        action.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(image));
        return action;
    }

    @Override
    public void setFocus() {
        lines.setFocus();
    }

    private void open() {
        OpenTraceStreamDialog dialog = new OpenTraceStreamDialog(getSite().getShell());
        if (dialog.open() == Window.OK) {
            lines.removeAll();
            Job.create(JOB_NAME, (IJobFunction) monitor -> decode(dialog.file, dialog.workingDirectory, dialog.options)).schedule();
        }
    }

    /**
     * Runs the decoder on the file and fills the view with what it prints.
     */
    private IStatus decode(String file, String workingDirectory, String options) {
        java.util.List<String> command = new ArrayList<>();
        command.add(Utils.getDecoder());
        if (!options.isBlank()) {
            command.addAll(Arrays.asList(options.trim().split("\\s+"))); //$NON-NLS-1$
        }
        command.add(file);
        java.util.List<String> decoded = new ArrayList<>();
        try {
            Process process = new ProcessBuilder(command)
                    .directory(workingDirectory.isEmpty() ? null : new File(workingDirectory)).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    decoded.add(line);
                }
            }
        } catch (IOException e) {
            return new Status(IStatus.ERROR, Activator.PLUGIN_ID, "Cannot run the decoder", e); //$NON-NLS-1$
        }
        lines.getDisplay().syncExec(() -> lines.setItems(decoded.toArray(new String[0])));
        return Status.OK_STATUS;
    }

    private void save() {
        Shell shell = getSite().getShell();
        InputDialog dialog = new InputDialog(shell, "Save As...", "File:", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                path -> path.isEmpty() ? "Enter the file to save the trace in." : null); //$NON-NLS-1$
        if (dialog.open() == Window.OK) {
            try {
                Files.write(Paths.get(dialog.getValue()), Arrays.asList(lines.getItems()));
            } catch (IOException e) {
                MessageDialog.openError(shell, "Error", e.toString()); //$NON-NLS-1$
                return;
            }
            MessageDialog.openInformation(shell, "Success", "Trace saved in " + dialog.getValue()); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * The dialog "Open Trace Stream...": tab Input (the trace file, options), tab Advanced (the
     * decoder's working directory and options).
     */
    private static class OpenTraceStreamDialog extends Dialog {

        private Text fileText;

        private Text workingDirectoryText;

        private Text optionsText;

        private String file;

        private String workingDirectory;

        private String options;

        OpenTraceStreamDialog(Shell parent) {
            super(parent);
        }

        @Override
        protected void configureShell(Shell newShell) {
            super.configureShell(newShell);
            newShell.setText("Open Trace Stream..."); //$NON-NLS-1$
        }

        @Override
        protected Control createDialogArea(Composite parent) {
            Composite area = (Composite) super.createDialogArea(parent);
            TabFolder folder = new TabFolder(area, SWT.NONE);
            Composite input = tab(folder, "Input"); //$NON-NLS-1$
            Group source = group(input, "Source"); //$NON-NLS-1$
            Button fileRadio = new Button(source, SWT.RADIO);
            fileRadio.setText("Input &file"); //$NON-NLS-1$
            fileRadio.setSelection(true);
            fileText = new Text(source, SWT.BORDER);
            new Button(group(input, "Options"), SWT.CHECK).setText("&Pause on startup"); //$NON-NLS-1$ //$NON-NLS-2$
            Composite advanced = tab(folder, "Advanced"); //$NON-NLS-1$
            workingDirectoryText = new Text(group(advanced, "Working Directory"), SWT.BORDER); //$NON-NLS-1$
            optionsText = new Text(group(advanced, "Manual Options"), SWT.BORDER); //$NON-NLS-1$
            return area;
        }

        private static Composite tab(TabFolder folder, String text) {
            Composite page = new Composite(folder, SWT.NONE);
            page.setLayout(new FillLayout(SWT.VERTICAL));
            TabItem item = new TabItem(folder, SWT.NONE);
            item.setText(text);
            item.setControl(page);
            return page;
        }

        private static Group group(Composite parent, String text) {
            Group group = new Group(parent, SWT.NONE);
            group.setText(text);
            group.setLayout(new FillLayout(SWT.VERTICAL));
            return group;
        }

        @Override
        protected void okPressed() {
            file = fileText.getText();
            workingDirectory = workingDirectoryText.getText();
            options = optionsText.getText();
            super.okPressed();
        }
    }
}
