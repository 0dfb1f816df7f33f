package com.evvovio.eclipse.tests.harness;

import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/** Waits on the UI thread's event loop, and handlers of the dialogs a test's step opens. */
public class EventLoop {
    /**
     * Handler failures are kept here, not thrown out of the timer, so the test can report them
     * after the modal loop returns. The list is cleared only by checkErrors.
     */
    static final List<Throwable> errors = new ArrayList<>();

    /** Runs the event loop until the condition holds; fails after 30 seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        Display display = Display.getCurrent();
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // readAndDispatch returns false when no event is queued. The empty 50 ms timer then
            // wakes sleep(), so the condition is checked at least every 50 ms even if nothing else
            // happens.
            if (!display.readAndDispatch()) {
                display.timerExec(50, () -> { });
                display.sleep();
            }
        }
    }

    /**
     * Moves the pointer to the screen's corner and returns where it was. Xvfb has no window manager: a pointer over
     * two windows (a run-time window opens over the main one) makes their focus flip without end, which starves the
     * browser. Put it back when the second window has closed: native dialogs take keys only under the pointer.
     */
    public static Point pointerOff() {
        Display d = Display.getCurrent();
        Point at = d.getCursorLocation();
        // The bottom-right pixel: width - 1 and height - 1 are the last on-screen coordinates.
        d.setCursorLocation(d.getBounds().width - 1, d.getBounds().height - 1);
        return at;
    }

    /**
     * Runs the handler on the first visible shell titled so, once it opens (while a modal loop runs); after 30
     * seconds without it, records the failure and closes the dialogs left open. checkErrors reports either.
     */
    public static void when(String title, Consumer<Shell> handler) {
        Display d = Display.getCurrent();
        long end = System.currentTimeMillis() + 30000;
        // A one-element array lets the lambda queue itself again, since a lambda cannot name the
        // variable it is being assigned to.
        Runnable[] poll = new Runnable[1];
        poll[0] = () -> {
            for (Shell s : d.getShells())
                if (s.isVisible() && title.equals(s.getText())) {
                    // Closing the shell on a throw ends its modal loop, so the step that opened it
                    // returns instead of hanging.
                    try { handler.accept(s); } catch (Throwable t) { errors.add(t); s.close(); }
                    return;
                }
            // Checks again every 100 ms, about 300 times within the 30 seconds.
            if (System.currentTimeMillis() < end) { d.timerExec(100, poll[0]); return; }
            errors.add(new AssertionError("no dialog " + title));
            // Only shells with a parent are dialogs; the top-level workbench window stays open.
            for (Shell s : d.getShells()) if (s.getParent() != null && s.isVisible()) s.close();
        };
        d.timerExec(100, poll[0]);
    }

    /** Fails with the first error a dialog handler met since the last call. */
    public static void checkErrors() {
        if (!errors.isEmpty()) { Throwable t = errors.get(0); errors.clear(); throw new AssertionError(t); }
    }
}
