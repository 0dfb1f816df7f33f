/*
 * Launches a package, starts it and moves on with Continue, checking after each step what the
 * Runtime API, run-time data, activity tree and sequencing process views show. Because the views
 * receive queued updates, each view check polls through RuntimeWindow.waitFor instead of asserting
 * at once. Two helpers read the tree widgets directly: one collects the bold labels near the top
 * of the tree, and the other flattens every label at any depth.
 */
package com.evvovio.eclipse.tests.rte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.evvovio.eclipse.rte.ui.view.ActivityTreeView;
import com.evvovio.eclipse.rte.ui.view.RuntimeDataView;
import com.evvovio.eclipse.rte.ui.view.SequencingProcessView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

/**
 * The run-time window's views follow the session: the API calls with their parameters and results,
 * the run-time data the SCO set, the current (bold) activities of the tree, and the sequencing log of the
 * last request.
 */
public class RuntimeViewsTest {

    /**
     * Checks only the root and its direct children for SWT.BOLD in the style of column 0, and
     * deeper items are ignored. With the two-item manifest, after Start this gives [Course, One].
     */
    private static List<String> boldItems(Tree tree) {
        List<String> bold = new ArrayList<>();
        TreeItem root = tree.getItem(0);
        if ((root.getFont(0).getFontData()[0].getStyle() & SWT.BOLD) != 0) bold.add(root.getText());
        for (TreeItem i : root.getItems()) if ((i.getFont(0).getFontData()[0].getStyle() & SWT.BOLD) != 0) bold.add(i.getText());
        return bold;
    }

    /**
     * Depth-first, with each parent before its children, appending to the list it is given and
     * returning that same list so a caller can pass a new list inline.
     */
    private static List<String> labels(TreeItem[] items, List<String> into) {
        for (TreeItem i : items) {
            into.add(i.getText());
            labels(i.getItems(), into);
        }
        return into;
    }

    @Test
    public void viewsFollowTheSession() throws Exception {
        RuntimeWindow w = new RuntimeWindow("viewsPackage");
        w.launch();
        w.waitForPage("welcome.html");
        w.nav("start");
        w.waitForSco("One");

        assertEquals(RuntimeWindow.SCO_CALLS, w.apiCalls());

        RuntimeDataView data = (RuntimeDataView) w.window.getActivePage().findView(RuntimeDataView.VIEW_ID);
        List<String> values = new ArrayList<>();
        // The list is cleared on each poll, so after the wait values holds the last snapshot of
        // the table and not an accumulation of earlier polls.
        RuntimeWindow.waitFor("data", () -> {
            values.clear();
            for (TableItem i : data.getTableViewer().getTable().getItems()) values.add(i.getText(0) + "=" + i.getText(1));
            return values.contains("cmi.completion_status=completed");
        });
        // Expects the location and suspend data to be present once the completion status shows,
        // and prints the whole snapshot if they are not.
        assertTrue(values.toString(), values.containsAll(Arrays.asList("cmi.location=page-2", "cmi.suspend_data=resumable")));

        Tree tree = ((ActivityTreeView) w.window.getActivePage().findView(ActivityTreeView.VIEW_ID)).getTreeViewer().getTree();
        RuntimeWindow.waitFor("current activity", () -> boldItems(tree).equals(Arrays.asList("Course", "One")));

        Tree log = ((SequencingProcessView) w.window.getActivePage().findView(SequencingProcessView.VIEW_ID)).getTreeViewer().getTree();
        // The recursive search finds the Start entry at whatever depth the log nests it, while the
        // assertion below fixes only the first top-level row.
        RuntimeWindow.waitFor("log of Start", () -> labels(log.getItems(), new ArrayList<>()).contains("[SB.2.5] Start Sequencing Request Process"));
        assertEquals("[OP.1] Overall Sequencing Process", log.getItem(0).getText());
        w.nav("continue");
        w.waitForSco("Two");
        RuntimeWindow.waitFor("current activity", () -> boldItems(tree).equals(Arrays.asList("Course", "Two")));
        RuntimeWindow.waitFor("log of Continue", () -> labels(log.getItems(), new ArrayList<>()).contains("[SB.2.7] Continue Sequencing Request Process"));

        // Exit All ends the attempt before close(), so closing finds no attempt open to ask about.
        w.nav("exitAll");
        w.waitForPage("no_activity.html");
        w.close();
    }
}
