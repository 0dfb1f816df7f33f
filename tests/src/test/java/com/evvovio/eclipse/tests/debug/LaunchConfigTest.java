package com.evvovio.eclipse.tests.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import com.evvovio.eclipse.rte.core.IRuntimeContext;
import com.evvovio.eclipse.rte.core.RteCorePlugin;
import com.evvovio.eclipse.rte.core.RuntimeManager;
import com.evvovio.eclipse.rte.debug.core.LaunchUtils;
import com.evvovio.eclipse.rte.debug.core.PackageLaunchConfigDelegate;
import com.evvovio.eclipse.rte.debug.ui.PackageMainConfigTab;
import com.evvovio.eclipse.rte.debug.ui.action.PackageLaunchConfigAction;
import com.evvovio.eclipse.rte.ui.LaunchWindowRuntimeClient;
import com.evvovio.eclipse.rte.ui.RuntimeUI;
import com.evvovio.eclipse.scorm.core.IContentPackageProject;
import com.evvovio.eclipse.scorm.core.LearnerManager;
import com.evvovio.scorm2004.api.learner.Learner;

import com.evvovio.eclipse.tests.harness.EventLoop;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.internal.ui.launchConfigurations.LaunchConfigurationsDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

/**
 * On a content-package project PackageLaunchConfigAction opens the Run dialog on "<name> (Default)";
 * its Main tab lists the package, its organizations, the learners and the save/reset choices; Run opens the
 * run-time window on the server's welcome page; debug mode sets the context's debug flag; a configuration
 * whose project does not exist fails to launch and opens no window. Run applies the save-on-close and
 * reset-on-launch choices: the default configuration saves on close, one with save No and reset Yes erases the
 * saved progress on launch and keeps nothing on close.
 */
public class LaunchConfigTest {
    /**
     * One organization, "Course", with two SCO items; the Main tab is expected to list "Course" as
     * the only organization, and ITEM-1 is the activity whose saved state appears after Start.
     */
    static final String MANIFEST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<manifest identifier=\"M\" version=\"1\" xmlns=\"http://www.imsglobal.org/xsd/imscp_v1p1\""
        + " xmlns:adlcp=\"http://www.adlnet.org/xsd/adlcp_v1p3\" xmlns:imsss=\"http://www.imsglobal.org/xsd/imsss\">\n"
        + "<organizations default=\"ORG\"><organization identifier=\"ORG\"><title>Course</title>\n"
        + "<item identifier=\"ITEM-1\" identifierref=\"RES-1\"><title>One</title></item>\n"
        + "<item identifier=\"ITEM-2\" identifierref=\"RES-2\"><title>Two</title></item>\n"
        + "<imsss:sequencing><imsss:controlMode flow=\"true\"/></imsss:sequencing>\n"
        + "</organization></organizations><resources>\n"
        + "<resource identifier=\"RES-1\" type=\"webcontent\" adlcp:scormType=\"sco\" href=\"one.html\"><file href=\"one.html\"/></resource>\n"
        + "<resource identifier=\"RES-2\" type=\"webcontent\" adlcp:scormType=\"sco\" href=\"two.html\"><file href=\"two.html\"/></resource>\n"
        + "</resources></manifest>\n";

    @Test
    public void configureAndLaunch() throws Throwable {
        // No delete first: create throws if the project already exists, so this test needs a
        // workspace without it.
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("configPackage");
        project.create(null);
        project.open(null);
        IProjectDescription d = project.getDescription();
        d.setNatureIds(new String[] { "com.evvovio.eclipse.scorm.core.ContentPackageNature" });
        project.setDescription(d, null);
        for (String[] f : new String[][] { { "imsmanifest.xml", MANIFEST }, { "one.html", "<html>One</html>" }, { "two.html", "<html>Two</html>" } })
            project.getFile(f[0]).create(new ByteArrayInputStream(f[1].getBytes(StandardCharsets.UTF_8)), true, null);
        // The selection object a content-package project contributes (com.evvovio.eclipse.scorm.core has no IProject adapter for it yet).
        // as the popup menu hands it to the action: the project adapted by com.evvovio.eclipse.scorm.core's adapter factory
        IContentPackageProject cpProject = Adapters.adapt(project, IContentPackageProject.class);
        assertEquals("configPackage", cpProject.getDisplayName());

        StringBuilder learners = new StringBuilder();
        // Learner names joined by commas with no spaces, to match the combo items once ", " is
        // replaced below.
        for (Learner l : LearnerManager.getInstance().getLearners()) learners.append(learners.length() > 0 ? "," : "").append(l.getLearnerName());
        // Each combo gives its text followed by its items, and each radio gives its label with "*"
        // when selected. So "Yes* No Ask" expects save-on-close Yes and "Yes No* Ask" expects
        // reset-on-launch No.
        String expectedTab = "configPackage[configPackage] [Course] " + LearnerManager.getInstance().getDefaultLearner().getLearnerName()
            + "[" + learners + "] Yes* No Ask Yes No* Ask";
        List<String> seen = new ArrayList<>();
        Throwable[] error = new Throwable[1];
        // Queued before action.run(), which does not return while the Run dialog is open. This
        // runnable is dispatched during that time, checks the dialog and presses Run from inside
        // it.
        Display.getCurrent().asyncExec(() -> {
            LaunchConfigurationsDialog dialog = null;
            try {
                waitFor("Run dialog", () -> {
                    LaunchConfigurationsDialog v = (LaunchConfigurationsDialog) LaunchConfigurationsDialog.getCurrentlyVisibleLaunchConfigurationDialog();
                    return v != null && v.getShell() != null && v.getShell().isVisible() && v.getTabs() != null && v.getTabs().length > 0;
                });
                dialog = (LaunchConfigurationsDialog) LaunchConfigurationsDialog.getCurrentlyVisibleLaunchConfigurationDialog();
                ILaunchConfigurationTab main = dialog.getTabs()[0];
                assertTrue(main instanceof PackageMainConfigTab);
                // Texts of the whole shell, not just the tab, because the configuration's name
                // field lies outside the Main tab.
                for (Control c : controls(dialog.getShell())) if (c instanceof Text) seen.add(((Text) c).getText());
                StringBuilder tab = new StringBuilder();
                for (Control c : controls((Composite) main.getControl())) {
                    if (c instanceof Combo)
                        tab.append(((Combo) c).getText()).append(Arrays.toString(((Combo) c).getItems()).replace(", ", ",")).append(' ');
                    if (c instanceof Button && (c.getStyle() & SWT.RADIO) != 0)
                        tab.append(((Button) c).getText()).append(((Button) c).getSelection() ? "* " : " ");
                }
                assertEquals(expectedTab, tab.toString().trim());
                Control run = controls(dialog.getShell()).stream()
                    .filter(c -> c instanceof Button && "Run".equals(((Button) c).getText().replace("&", ""))).findFirst().get();
                // Pressing Run closes the dialog and lets action.run() return.
                run.notifyListeners(SWT.Selection, null);
            } catch (Throwable t) {
                error[0] = t;
                // On failure the dialog is closed so that action.run() returns and the error is
                // rethrown below.
                if (dialog != null) dialog.close();
            }
        });
        PackageLaunchConfigAction action = new PackageLaunchConfigAction();
        action.setSelection(new StructuredSelection(cpProject));
        // The pointer position returned here is put back in the finally block, whatever the
        // outcome.
        Point pointer = EventLoop.pointerOff();
        try {
            action.run();
            if (error[0] != null) throw error[0];
            assertTrue(seen.toString(), seen.contains("configPackage (Default)"));

            IWorkbenchWindow window = waitForWindow(project);
            // The Run button launches in run mode, so the context's debug flag is off.
            assertFalse(RuntimeManager.getInstance().getRuntimeContext(project).isDebug());
            welcome(window);
            close(window, project);

            ILaunchConfiguration config = LaunchUtils.getDefaultLaunchConfiguration(cpProject);
            config.launch(ILaunchManager.DEBUG_MODE, null);
            IWorkbenchWindow debugWindow = waitForWindow(project);
            assertTrue(RuntimeManager.getInstance().getRuntimeContext(project).isDebug());
            close(debugWindow, project);

            // A configuration that names a project missing from the workspace; launching it must
            // throw and open no run-time window.
            ILaunchConfigurationWorkingCopy missing = config.getType().newInstance(null, "missing");
            missing.setAttribute(PackageLaunchConfigDelegate.ATTR_PROJECT_NAME, "noSuchProject");
            try {
                missing.launch(ILaunchManager.RUN_MODE, null);
                fail("launched a project that does not exist");
            } catch (CoreException e) {
                assertEquals("Error launching Content Package.", e.getStatus().getMessage());
            }
            // Only the main workbench window is left, so the failed launch opened nothing.
            assertEquals(1, PlatformUI.getWorkbench().getWorkbenchWindowCount());

            // save No, reset Yes: the launch erases the progress that the default configuration saved, so Resume All
            // finds no suspended attempt; closing with Suspend All keeps nothing
            File dir = RteCorePlugin.getDefault().getStateLocation().append("runtimeData/configPackage").toFile();
            config.launch(ILaunchManager.RUN_MODE, null);
            IWorkbenchWindow savedWindow = waitForWindow(project);
            welcome(savedWindow);
            suspendAndClose(savedWindow, project);
            // The TreeSet sorts the names, so the compared text does not depend on the order of
            // dir.list().
            assertEquals("[ITEM-1.1, activityTree.memento]", files(dir));
            ILaunchConfigurationWorkingCopy choices = config.copy("choices");
            choices.setAttribute(PackageLaunchConfigDelegate.ATTR_DEFAULT, false);
            // These attributes are the strings "true" and "false", not booleans.
            choices.setAttribute(PackageLaunchConfigDelegate.ATTR_SAVE_ON_CLOSE, "false");
            choices.setAttribute(PackageLaunchConfigDelegate.ATTR_RESET_ON_OPEN, "true");
            choices.launch(ILaunchManager.RUN_MODE, null);
            IWorkbenchWindow resetWindow = waitForWindow(project);
            // The reset happens during the launch, before the welcome page is even awaited.
            assertEquals("[]", files(dir));
            Browser browser = welcome(resetWindow);
            RuntimeUI.getBrowserView(resetWindow).getNavigationActions().getActionByKey("resumeAll").run();
            // Resume All with no suspended attempt leads to the exception page rather than to a
            // SCO.
            waitFor("exception page", () -> browser.getUrl().contains("/bundle/exception.html?message="));
            assertTrue(browser.getUrl(), browser.getUrl().contains("NB.2.1-3"));
            suspendAndClose(resetWindow, project);
            assertEquals("[]", files(dir));
        } finally {
            Display.getCurrent().setCursorLocation(pointer);
        }
    }

    private static Browser welcome(IWorkbenchWindow window) {
        Browser browser = RuntimeUI.getBrowserView(window).getBrowser();
        // The server's port is chosen at run time, so any port matches. The title check makes sure
        // the page has loaded and not just started.
        waitFor("welcome page", () -> browser.getUrl().matches("http://localhost:\\d+/bundle/welcome.html")
            && "SCORM 2004 Run-Time Environment".equals(browser.evaluate("return document.title")));
        return browser;
    }

    /** Start, then the window's close box answered with Suspend All. */
    private static void suspendAndClose(IWorkbenchWindow window, IProject project) {
        Browser browser = RuntimeUI.getBrowserView(window).getBrowser();
        RuntimeUI.getBrowserView(window).getNavigationActions().getActionByKey("start").run();
        waitFor("SCO", () -> browser.getUrl().endsWith("/bundle/sco_wrapper.html"));
        // Registered before the close. The close box asks "End Current Attempt?" while a SCO is
        // open, and the handler answers it with Suspend All.
        EventLoop.when("End Current Attempt?", s -> controls(s).stream()
            .filter(c -> c instanceof Button && "Suspend All".equals(((Button) c).getText())).findFirst().get().notifyListeners(SWT.Selection, null));
        window.getShell().close();
        // The context is removed only once the window has closed. checkErrors then raises any
        // failure from the dialog handler.
        waitFor("close", () -> !RuntimeManager.getInstance().hasRuntimeContext(project));
        EventLoop.checkErrors();
    }

    private static String files(File dir) {
        // dir.list() is null when the directory does not exist, which counts as no files.
        return dir.list() == null ? "[]" : new TreeSet<>(Arrays.asList(dir.list())).toString();
    }

    private static IWorkbenchWindow waitForWindow(IProject project) {
        waitFor("run-time context", () -> RuntimeManager.getInstance().hasRuntimeContext(project));
        IRuntimeContext context = RuntimeManager.getInstance().getRuntimeContext(project);
        // The cast holds for the launches made here; a context with another kind of client would
        // throw ClassCastException.
        IWorkbenchWindow window = ((LaunchWindowRuntimeClient) context.getClient()).getLaunchWindow();
        assertTrue(window.getShell().isVisible());
        return window;
    }

    private static void close(IWorkbenchWindow window, IProject project) {
        window.close();
        waitFor("close", () -> !RuntimeManager.getInstance().hasRuntimeContext(project));
    }

    /**
     * Depth first, with each parent before its children, so the list follows the widget tree.
     */
    private static List<Control> controls(Composite parent) {
        List<Control> all = new ArrayList<>();
        for (Control c : parent.getChildren()) {
            all.add(c);
            if (c instanceof Composite) all.addAll(controls((Composite) c));
        }
        return all;
    }

    /** Runs the event loop until the condition holds; fails after 30 seconds. */
    static void waitFor(String what, BooleanSupplier condition) { EventLoop.waitFor(what, condition); }
}
