package com.evvovio.eclipse.tests.rte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evvovio.eclipse.rte.ui.view.ActivityTreeView;
import com.evvovio.scorm2004.api.activity.Activity;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.junit.Test;

/**
 * Navigation from the browser view's toolbar and the activity tree. Each request goes through the
 * browser to /rte/nav/..., a delivery ends on sco_wrapper.html, whose SCO (served from /cp/ through
 * /rte/launchActivity) makes its calls through API_1484_11 and /rte/api/...; a refused request ends on
 * exception.html with its message, Exit All on no_activity.html.
 */
public class NavigationTest {

    @Test
    public void navigate() throws Exception {
        RuntimeWindow w = new RuntimeWindow("navigatePackage");
        w.launch();
        w.waitForPage("welcome.html");

        w.nav("continue");    // refused: the session has not begun
        w.waitForPage("exception.html");
        // The exception page can load before its text is set, so the message is polled until it
        // appears.
        RuntimeWindow.waitFor("message", () -> String.valueOf(w.browser().getBrowser().evaluate("return document.body.textContent"))
            .contains("(NB.2.1-2) The sequencing session has not begun"));

        w.nav("start");
        w.waitForSco("One");
        assertEquals("one.html", w.browser().getContentDescription());
        // A first attempt of One has no stored location or suspend data, so its calls match
        // SCO_CALLS exactly.
        assertEquals(RuntimeWindow.SCO_CALLS, w.apiCalls());
        // Continue and Previous need flow="true" on the organization; nav fails if the button is
        // disabled.
        w.nav("continue");
        w.waitForSco("Two");
        assertEquals("two.html", w.browser().getContentDescription());
        w.nav("previous");
        w.waitForSco("One");

        // a double-click on the second activity: a choice request
        TreeViewer tree = ((ActivityTreeView) w.window.getActivePage().findView(ActivityTreeView.VIEW_ID)).getTreeViewer();
        Activity two = w.context().getRuntimeSession().getActivityTree().getActivity("ITEM-2");
        tree.setSelection(new StructuredSelection(two));
        // DefaultSelection is the event a double-click raises; the selection set just before names
        // ITEM-2 as the target.
        tree.getTree().notifyListeners(SWT.DefaultSelection, null);
        w.waitForSco("Two");

        w.nav("exitAll");
        w.waitForPage("no_activity.html");
        // After Exit All the session holds no current attempt.
        assertNull(w.context().getRuntimeSession().getCurrentAttempt());
        w.close();
    }
}
