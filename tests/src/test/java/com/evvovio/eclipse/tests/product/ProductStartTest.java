/*
 * Runs on a thread other than the display thread while the product application starts. It polls
 * with sleeps until the workbench runs and a visible shell with the licence error title appears,
 * then checks the window, perspective, views and error text inside syncExec calls. Closing the
 * error dialog is expected to let the application close the workbench, so the test then waits for
 * the workspace refresh job to have finished and for the workbench to stop. One 120 s deadline
 * covers all of these waits.
 */
package com.evvovio.eclipse.tests.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import com.evvovio.eclipse.ide.templates.ui.view.ScormTemplatesView;
import com.evvovio.eclipse.ide.ui.ContentAggregationPerspectiveFactory;
import com.evvovio.eclipse.ide.ui.view.ContentPackageResourceNavigator;
import com.evvovio.eclipse.ide.ui.view.FileFinderView;
import com.evvovio.eclipse.product.PluginMessages;
import com.evvovio.eclipse.product.ProductDefinition;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.junit.Test;

/**
 * The product's own application starts (TridentApplication, run by WorkbenchRunner on the main
 * thread), opens its window, refreshes the workspace, then finds no readable licence: the licence error
 * dialog opens over the window (on the Content Aggregation perspective with its views), and once it is closed the workbench closes and the application returns.
 */
public class ProductStartTest {
    /**
     * Names of finished jobs. It has its own lock because done is called on job threads while the
     * test thread reads the list.
     */
    private static final List<String> finishedJobs = new ArrayList<>();

    static {
        // Registered when WorkbenchRunner loads this class, before the application starts.
        Job.getJobManager().addJobChangeListener(new JobChangeAdapter() {
            @Override public void done(IJobChangeEvent event) {
                synchronized (finishedJobs) { finishedJobs.add(event.getJob().getName()); }
            }
        });
    }

    /**
     * Matches the refresh job by its display name, so another name would make the wait below time
     * out.
     */
    private static boolean refreshed() {
        synchronized (finishedJobs) { return finishedJobs.contains("Refreshing workspace..."); }
    }

    /**
     * Runs the supplier on the display thread with syncExec; the AtomicReference carries the
     * result back to the calling thread.
     */
    private static <T> T ui(java.util.function.Supplier<T> s) {
        AtomicReference<T> r = new AtomicReference<>();
        PlatformUI.getWorkbench().getDisplay().syncExec(() -> r.set(s.get()));
        return r.get();
    }

    /**
     * Appends only Label texts, each followed by a newline, walking nested composites depth first.
     */
    private static StringBuilder texts(Composite c, StringBuilder b) {
        for (Control child : c.getChildren()) {
            if (child instanceof Label) b.append(((Label) child).getText()).append('\n');
            if (child instanceof Composite) texts((Composite) child, b);
        }
        return b;
    }

    @Test
    public void startShowsLicenceErrorThenCloses() throws Exception {
        long end = System.currentTimeMillis() + 120000;
        // Each wait loop fails once the shared deadline has passed, so a stalled start ends the
        // test instead of blocking it.
        while (!PlatformUI.isWorkbenchRunning()) { assertTrue("no workbench", System.currentTimeMillis() < end); Thread.sleep(200); }
        String title = PluginMessages.getString("License_ErrorLoading_Title");
        Shell dialog = null;
        while (dialog == null) {
            assertTrue("no licence dialog", System.currentTimeMillis() < end);
            Thread.sleep(200);
            dialog = ui(() -> {
                Display d = Display.getCurrent();
                // Only a visible shell with exactly this title counts, so a dialog that has been
                // created but not yet shown is skipped.
                for (Shell s : d.getShells()) if (s.isVisible() && title.equals(s.getText())) return s;
                return null;
            });
        }
        Shell found = dialog;
        ui(() -> {
            IWorkbenchWindow window = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
            WorkbenchWindow w = (WorkbenchWindow) window;
            // A dialog parented on the first workbench window's shell shows that it opened over
            // that window.
            assertEquals(window.getShell(), found.getParent());
            assertEquals(1200, window.getShell().getSize().x);
            assertEquals(900, window.getShell().getSize().y);
            assertTrue(window.getShell().getMenuBar().isVisible());
            assertTrue(w.getCoolBarVisible());
            assertTrue(w.getStatusLineVisible());
            // the Content Aggregation perspective: package navigator and File Finder, Outline and Templates, Tasks and Problems
            IWorkbenchPage page = window.getActivePage();
            assertEquals(ContentAggregationPerspectiveFactory.PERSPECTIVE_ID, page.getPerspective().getId());
            Map<String, IViewPart> views = new HashMap<>();
            // getView(true) restores each view part so its class can be checked.
            for (IViewReference ref : page.getViewReferences()) views.put(ref.getId(), ref.getView(true));
            assertTrue(views.toString(), views.get(ContentPackageResourceNavigator.VIEW_ID) instanceof ContentPackageResourceNavigator);
            assertTrue(views.toString(), views.get(FileFinderView.VIEW_ID) instanceof FileFinderView);
            assertTrue(views.toString(), views.get(ScormTemplatesView.VIEW_ID) instanceof ScormTemplatesView);
            assertTrue(views.toString(), views.keySet().containsAll(Arrays.asList(IPageLayout.ID_OUTLINE, IPageLayout.ID_TASK_LIST,
                IPageLayout.ID_PROBLEM_VIEW)));
            assertTrue(found.getData() instanceof ErrorDialog);
            String text = texts(found, new StringBuilder()).toString();
            assertTrue(text, text.contains(PluginMessages.getString("License_ErrorLoading_Message")));
            File licence = new File(Platform.getLocation().toFile(), ProductDefinition.getInstance().getLicenseName());
            // The expected text depends on whether a licence file exists in the workspace
            // location: an unreadable file must be named by its absolute path, a missing one by
            // the fixed prefix and the file name.
            String expected = licence.exists() ? "Error loading License file: " + licence.getAbsolutePath() : "License file does not exist: ";
            assertTrue(text, text.contains(expected) && text.contains(licence.getName()));
            // The value returned by close is passed back through ui; the waits that follow rely on
            // the application going on once the dialog is closed.
            return ((ErrorDialog) found.getData()).close();
        });
        while (!refreshed()) { assertTrue("no workspace refresh: " + finishedJobs, System.currentTimeMillis() < end); Thread.sleep(200); }
        while (PlatformUI.isWorkbenchRunning()) { assertTrue("workbench still running", System.currentTimeMillis() < end); Thread.sleep(200); }
    }
}
