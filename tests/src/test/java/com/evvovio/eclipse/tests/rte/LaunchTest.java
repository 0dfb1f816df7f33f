/*
 * Creates a content-package project through RuntimeWindow and launches it, checking the launched
 * window's perspective, title, visibility, four views and the page its browser loads. It then
 * makes the main window active and launches again, so the relaunch has to bring the existing
 * window forward rather than open a third one.
 */
package com.evvovio.eclipse.tests.rte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.evvovio.eclipse.rte.ui.PackageLaunchPerspectiveFactory;
import com.evvovio.eclipse.rte.ui.view.ActivityTreeView;
import com.evvovio.eclipse.rte.ui.view.LaunchBrowserView;
import com.evvovio.eclipse.rte.ui.view.RuntimeAPIView;
import com.evvovio.eclipse.rte.ui.view.RuntimeDataView;

import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

/**
 * PackageLaunchAction opens a second window on the package-launch perspective whose browser shows
 * the local server's welcome page; launching the project again brings that window forward.
 */
public class LaunchTest {

    @Test
    public void launchAndLaunchAgain() throws Exception {
        // Captured before launching so the later checks can tell the new window apart from the
        // main one and make the main one active again.
        IWorkbenchWindow main = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        RuntimeWindow w = new RuntimeWindow("launchPackage");
        w.launch();
        assertNotSame(main, w.window);
        // The main window plus the run-time window; the relaunch below must leave this count
        // unchanged.
        assertEquals(2, PlatformUI.getWorkbench().getWorkbenchWindowCount());
        assertEquals(PackageLaunchPerspectiveFactory.PERSPECTIVE_ID, w.window.getActivePage().getPerspective().getId());
        assertEquals("Run-Time", w.window.getShell().getText());
        assertTrue(w.window.getShell().isVisible());
        for (String id : new String[] { ActivityTreeView.VIEW_ID, RuntimeAPIView.VIEW_ID, RuntimeDataView.VIEW_ID, LaunchBrowserView.VIEW_ID })
            assertNotNull(id, w.window.getActivePage().findView(id));
        w.waitForPage("welcome.html");
        assertTrue(w.url(), w.url().startsWith("http://localhost:"));
        // The URL check alone does not prove the page loaded, so the document title is polled
        // through the embedded browser's JavaScript until it matches.
        RuntimeWindow.waitFor("welcome.html loaded from the server", () -> "SCORM 2004 Run-Time Environment".equals(w.browser().getBrowser().evaluate("return document.title")));

        main.getShell().forceActive();     // no window manager under Xvfb: nothing is active to hand over from
        RuntimeWindow.waitFor("main window active", () -> PlatformUI.getWorkbench().getActiveWorkbenchWindow() == main);
        // launch() reads window back from the runtime context, so after the relaunch w.window is
        // the window the launch action handed back, which must now become the active one.
        w.launch();
        assertEquals(2, PlatformUI.getWorkbench().getWorkbenchWindowCount());
        RuntimeWindow.waitFor("run-time window forward", () -> PlatformUI.getWorkbench().getActiveWorkbenchWindow() == w.window);
        w.close();
    }
}
