/*
 * Builds a workspace project with the content-package nature, holding a two-item manifest and two
 * copies of one SCO page, then lets tests launch it, press navigation buttons and poll the
 * launched window. The constructor creates the project, and launch() must run before any method
 * that reads window. close() restores the cursor position that the first launch saved. Every wait
 * goes through the shared event-loop helper, and close() uses Display.getCurrent(), so these
 * methods are meant to run on the display thread.
 */
package com.evvovio.eclipse.tests.rte;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.evvovio.eclipse.rte.core.IRuntimeContext;
import com.evvovio.eclipse.rte.core.RuntimeManager;
import com.evvovio.eclipse.rte.ui.LaunchWindowRuntimeClient;
import com.evvovio.eclipse.rte.ui.RuntimeUI;
import com.evvovio.eclipse.rte.ui.action.NavigationControlAction;
import com.evvovio.eclipse.rte.ui.action.PackageLaunchAction;
import com.evvovio.eclipse.rte.ui.view.LaunchBrowserView;
import com.evvovio.eclipse.rte.ui.view.RuntimeAPIView;
import com.evvovio.eclipse.tests.harness.EventLoop;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * A content-package project with two SCOs, launched as ide.ui's launch actions launch it, and the waits on
 * its run-time window. Each SCO reads cmi.location and suspend data, sets location, suspend data and completion, commits and
 * terminates through the API_1484_11 it finds in a parent window.
 */
class RuntimeWindow {
    /**
     * Both items sit in one organization whose control mode allows choice and flow, which the
     * tests rely on for the tree's choice request and for Continue and Previous; ITEM-2 is the
     * identifier looked up for the choice.
     */
    static final String MANIFEST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<manifest identifier=\"M\" version=\"1\" xmlns=\"http://www.imsglobal.org/xsd/imscp_v1p1\""
        + " xmlns:adlcp=\"http://www.adlnet.org/xsd/adlcp_v1p3\" xmlns:imsss=\"http://www.imsglobal.org/xsd/imsss\">\n"
        + "<organizations default=\"ORG\"><organization identifier=\"ORG\"><title>Course</title>\n"
        + "<item identifier=\"ITEM-1\" identifierref=\"RES-1\"><title>One</title></item>\n"
        + "<item identifier=\"ITEM-2\" identifierref=\"RES-2\"><title>Two</title></item>\n"
        + "<imsss:sequencing><imsss:controlMode choice=\"true\" flow=\"true\"/></imsss:sequencing>\n"
        + "</organization></organizations><resources>\n"
        + "<resource identifier=\"RES-1\" type=\"webcontent\" adlcp:scormType=\"sco\" href=\"one.html\"><file href=\"one.html\"/></resource>\n"
        + "<resource identifier=\"RES-2\" type=\"webcontent\" adlcp:scormType=\"sco\" href=\"two.html\"><file href=\"two.html\"/></resource>\n"
        + "</resources></manifest>\n";
    /**
     * The loop climbs parent windows until it finds API_1484_11 or reaches the top, where w ==
     * w.parent; if none is found, api stays null and the first call throws. The script runs as the
     * head loads, so all eight calls happen on load, in the order SCO_CALLS lists them.
     */
    static final String SCO = "<html><head><script>\n"
        + "var api = null;\n"
        + "for (var w = window.parent; api == null; w = w.parent) { api = w.API_1484_11 || null; if (w == w.parent) break; }\n"
        + "api.Initialize('');\n"
        + "api.GetValue('cmi.location');\n"
        + "api.GetValue('cmi.suspend_data');\n"
        + "api.SetValue('cmi.location', 'page-2');\n"
        + "api.SetValue('cmi.suspend_data', 'resumable');\n"
        + "api.SetValue('cmi.completion_status', 'completed');\n"
        + "api.Commit('');\n"
        + "api.Terminate('');\n"
        + "</script></head><body>SCO</body></html>\n";

    /** The calls of a first attempt, as the Runtime API view lists them. */
    static final List<String> SCO_CALLS = Arrays.asList("Initialize()=true", "GetValue(cmi.location)=",
        "GetValue(cmi.suspend_data)=", "SetValue(cmi.location,page-2)=true", "SetValue(cmi.suspend_data,resumable)=true",
        "SetValue(cmi.completion_status,completed)=true", "Commit()=true", "Terminate()=true");

    final IProject project;
    IWorkbenchWindow window;
    /**
     * Holds the Point that the first launch got from pointerOff; null means nothing is waiting to
     * be restored, and a second launch without close keeps the first saved value.
     */
    Point pointer;

    /**
     * project.create fails if a project of that name already exists, so each test passes its own
     * name.
     */
    RuntimeWindow(String name) throws Exception {
        project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
        project.create(null);
        project.open(null);
        IProjectDescription d = project.getDescription();
        // Replaces the whole nature list with just the content-package nature.
        d.setNatureIds(new String[] { "com.evvovio.eclipse.scorm.core.ContentPackageNature" });
        project.setDescription(d, null);
        write("imsmanifest.xml", MANIFEST);
        write("one.html", SCO);
        write("two.html", SCO);
    }

    private void write(String file, String text) throws Exception {
        // The file must not exist yet, so each name is written once per project.
        project.getFile(file).create(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true, null);
    }

    void launch() {
        // Only a launch made while pointer is null saves the position, so after a relaunch close()
        // still restores the value saved first.
        if (pointer == null) pointer = EventLoop.pointerOff();
        new PackageLaunchAction().run(project);
        // The window is read from the runtime context's client rather than taken from the active
        // window, so it points at whatever window the launch action used, including a reused one.
        window = ((LaunchWindowRuntimeClient) context().getClient()).getLaunchWindow();
    }

    IRuntimeContext context() {
        return RuntimeManager.getInstance().getRuntimeContext(project);
    }

    LaunchBrowserView browser() {
        return RuntimeUI.getBrowserView(window);
    }

    String url() {
        return browser().getBrowser().getUrl();
    }

    /** Presses a button of the browser view's toolbar. */
    void nav(String key) {
        NavigationControlAction action = browser().getNavigationActions().getActionByKey(key);
        // Fails with the key as message when the toolbar button is disabled, instead of running an
        // action that a user could not press.
        assertTrue(key, action.isEnabled());
        action.run();
    }

    void waitForPage(String page) {
        waitFor(page, () -> url().contains("/bundle/" + page));
    }

    /** Waits until the SCO of the activity titled so has made its calls in the sco_wrapper page. */
    void waitForSco(String title) {
        // Terminate()=true is the SCO script's last call, so together with the title and the
        // wrapper URL it means the page has listed all of its calls.
        waitFor(title, () -> title.equals(browser().getPartName()) && url().endsWith("/bundle/sco_wrapper.html")
            && apiCalls().contains("Terminate()=true"));
    }

    /** The Runtime API view's rows as Method(Param1[,Param2])=Result. */
    List<String> apiCalls() {
        List<String> calls = new ArrayList<>();
        try {
            // Reaches the view's table field directly; if the field is renamed, the test fails
            // with an AssertionError wrapping NoSuchFieldException.
            Field f = RuntimeAPIView.class.getDeclaredField("table");
            f.setAccessible(true);
            RuntimeAPIView view = (RuntimeAPIView) window.getActivePage().findView(RuntimeAPIView.VIEW_ID);
            // The third column is left out when empty, so rows read as GetValue(cmi.location)= or
            // as SetValue(cmi.location,page-2)=true.
            for (TableItem i : ((Table) f.get(view)).getItems())
                calls.add(i.getText(0) + "(" + i.getText(1) + (i.getText(2).isEmpty() ? "" : "," + i.getText(2)) + ")=" + i.getText(3));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return calls;
    }

    /** Lets the views take the updates queued for them, then closes the window as its close box does. */
    void close() {
        // readAndDispatch returns false once no event is pending, so this loops until the queue
        // drains before the shell closes.
        waitFor("idle", () -> !window.getShell().getDisplay().readAndDispatch());
        window.getShell().close();
        // The project's runtime context going away marks the launch as torn down.
        waitFor("close", () -> !RuntimeManager.getInstance().hasRuntimeContext(project));
        // Puts the cursor back and clears pointer, so the next launch saves a position again.
        Display.getCurrent().setCursorLocation(pointer);
        pointer = null;
    }

    /** Runs the event loop until the condition holds; fails after 30 seconds. */
    static void waitFor(String what, BooleanSupplier condition) { EventLoop.waitFor(what, condition); }
}
