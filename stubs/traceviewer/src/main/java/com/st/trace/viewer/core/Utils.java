// Stand-in for the trace-viewer application under test: where its decoder is.
package com.st.trace.viewer.core;

public class Utils {

    /**
     * The decoder's path, from the system property "ostdecoder" (run.sh sets it).
     */
    public static String getDecoder() {
        return System.getProperty("ostdecoder"); //$NON-NLS-1$
    }
}
