// Stand-in for the trace-viewer application under test: the decoder's help.
package com.st.trace.ostdecoder.dialogs;

import java.io.IOException;

public class DecoderHelpDialog {

    /**
     * Runs the decoder with --detailed-help and returns what it prints, or the reason it could not
     * run.
     */
    public static String getHelpText(String decoder) {
        try {
            Process process = new ProcessBuilder(decoder, "--detailed-help").start(); //$NON-NLS-1$
            return new String(process.getInputStream().readAllBytes());
        } catch (IOException e) {
            return e.getMessage();
        }
    }
}
