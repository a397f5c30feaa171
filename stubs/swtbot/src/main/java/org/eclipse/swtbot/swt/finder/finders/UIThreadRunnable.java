// Replacement for SWTBot's UIThreadRunnable, written from the calls of com.st.trace.viewer.core.swtbot.
package org.eclipse.swtbot.swt.finder.finders;

import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swtbot.swt.finder.results.Result;
import org.eclipse.swtbot.swt.finder.results.VoidResult;

/** Runs code on the UI thread of the default (workbench) display and waits for it. */
public final class UIThreadRunnable {
    private UIThreadRunnable() {
    }

    /** Runs the code on the UI thread (directly if already there), returns its value, rethrows its errors. */
    public static <T> T syncExec(Result<T> result) {
        Display display = Display.getDefault();
        if (display.getThread() == Thread.currentThread()) {
            return result.run();
        }
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        display.syncExec(() -> {
            try {
                value.set(result.run());
            } catch (Throwable t) {
                error.set(t);
            }
        });
        Throwable t = error.get();
        if (t instanceof RuntimeException e) {
            throw e;
        }
        if (t instanceof Error e) {
            throw e;
        }
        if (t != null) {
            throw new RuntimeException(t);
        }
        return value.get();
    }

    /** Runs the code on the UI thread (directly if already there) and waits, rethrowing its errors. */
    public static void syncExec(VoidResult result) {
        syncExec((Result<Object>) () -> {
            result.run();
            return null;
        });
    }
}
