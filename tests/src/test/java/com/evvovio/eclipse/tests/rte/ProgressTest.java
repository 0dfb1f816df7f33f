package com.evvovio.eclipse.tests.rte;

import static org.junit.Assert.assertEquals;

import com.evvovio.eclipse.rte.core.RteCorePlugin;

import java.io.File;
import java.util.Arrays;
import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * Closing the run-time window with an attempt open asks how to end it; Suspend All ends it through
 * the browser, the window closes and the progress is saved. Launched again, Resume All delivers the
 * suspended SCO with the location and suspend data it had set.
 */
public class ProgressTest {

    /**
     * Searches all descendants depth first for a button with exactly this label; returns null if
     * there is none.
     */
    private static Button find(Composite parent, String text) {
        for (Control c : parent.getChildren()) {
            if (c instanceof Button && text.equals(((Button) c).getText())) return (Button) c;
            if (c instanceof Composite && find((Composite) c, text) != null) return find((Composite) c, text);
        }
        return null;
    }

    /** Presses the button of the dialog titled so once it is open. */
    private static void answer(String title, String button) {
        Display display = Display.getCurrent();
        // The dialog opens inside close(), so this timer must be scheduled before that call. It
        // then fires from the dialog's own event loop.
        display.timerExec(100, new Runnable() {
            public void run() {
                for (Shell s : display.getShells())
                    if (title.equals(s.getText()) && s.isVisible()) {
                        find(s, button).notifyListeners(SWT.Selection, null);
                        return;
                    }
                // Checks again every 100 ms until a visible shell with the title exists; there is
                // no limit of its own.
                display.timerExec(100, this);
            }
        });
    }

    @Test
    public void suspendCloseAndResume() throws Exception {
        RuntimeWindow w = new RuntimeWindow("progressPackage");
        w.launch();
        w.waitForPage("welcome.html");
        w.nav("start");
        w.waitForSco("One");
        assertEquals(RuntimeWindow.SCO_CALLS, w.apiCalls());
        answer("End Current Attempt?", "Suspend All");
        w.close();
        File dir = RteCorePlugin.getDefault().getStateLocation().append("runtimeData/progressPackage").toFile();
        // Suspend All saved the attempt's data file and the tree memento. TreeSet sorts the names,
        // because dir.list() gives no order.
        assertEquals("[ITEM-1.1, activityTree.memento]", new TreeSet<>(Arrays.asList(dir.list())).toString());

        w.launch();
        w.waitForPage("welcome.html");
        w.nav("resumeAll");
        w.waitForSco("One");
        // Index 0 is Initialize; the resumed SCO then reads back the values it set before Suspend
        // All.
        assertEquals("GetValue(cmi.location)=page-2", w.apiCalls().get(1));
        assertEquals("GetValue(cmi.suspend_data)=resumable", w.apiCalls().get(2));
        w.nav("exitAll");
        w.waitForPage("no_activity.html");
        w.close();
    }
}
