/*
 * One test walks the cheat sheet from its first step to its last in a single product window,
 * because later steps depend on earlier ones. The wizard step makes the GettingStarted project
 * that the later steps open, validate, launch and save. click() finds the current step's button by
 * tooltip and fires it. Steps that open dialogs go through IntroUi.handle or IntroUi.nativeDialog,
 * which take the click as their trigger so the dialog can be answered while the click's modal loop
 * runs.
 */
package com.evvovio.eclipse.tests.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import com.evvovio.eclipse.product.ProductDefinition;
import com.evvovio.eclipse.rte.core.RuntimeManager;
import com.evvovio.eclipse.rte.ui.LaunchWindowRuntimeClient;
import com.evvovio.eclipse.tests.product.ProductServices;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.cheatsheets.OpenCheatSheetAction;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.internal.cheatsheets.views.CheatSheetView;
import org.junit.Test;

/**
 * The steps of the product's intro cheat sheet, each clicked in the cheat sheet view of a product
 * window on the Content Aggregation perspective, run their jobs: the new package wizard with the step's
 * project name, the Import wizard, the File Finder view, and validate, launch and save as zip on the
 * manifest of the new project.
 */
public class CheatSheetStepsTest {
    /**
     * This is set by the test once the cheat sheet opens; click() searches the widgets around its
     * viewer.
     */
    private CheatSheetView view;

    /** Clicks the one visible button of the cheat sheet with the tooltip (the current step's). */
    private void click(String tooltip) {
        List<ImageHyperlink> links = new ArrayList<>();
        for (ImageHyperlink l : ProductServices.all(view.getCheatSheetViewer().getControl().getParent(), ImageHyperlink.class))
            if (tooltip.equals(l.getToolTipText()) && l.isVisible()) links.add(l);
        // Buttons of earlier steps can keep the same tooltip but are hidden, so only visible ones
        // count, and exactly one must remain.
        assertEquals(tooltip, 1, links.size());
        // A KeyDown carrying a carriage return activates the hyperlink as the Enter key would.
        Event e = new Event();
        e.character = '\r';
        links.get(0).notifyListeners(SWT.KeyDown, e);
    }

    @Test
    public void eachStepRunsItsJob() throws Exception {
        IWorkbenchWindow window = IntroUi.openProductWindow("com.evvovio.eclipse.ide.ui.ContentAggregationPerspectiveFactory");
        IntroUi.waitFor("the product window active", () -> PlatformUI.getWorkbench().getActiveWorkbenchWindow() == window);
        IWorkbenchPage page = window.getActivePage();
        new OpenCheatSheetAction(ProductDefinition.getInstance().getIntroCheatSheetId()).run();
        // The view found here is the one the OpenCheatSheetAction above showed; Begin then starts
        // its first step.
        view = (CheatSheetView) page.findView(IntroUi.CHEAT_SHEET_VIEW);
        click("Click to Begin");

        // The wizard's project name field must already hold the step's name, GettingStarted,
        // before Finish creates the project.
        IntroUi.handle(() -> click("Click to perform"), IntroUi.wizard(IntroLinksTest.WIZARD), s -> {
            List<String> texts = new ArrayList<>();
            for (Text t : ProductServices.all(s, Text.class)) texts.add(t.getText());
            assertTrue(texts.toString(), texts.contains("GettingStarted"));
            ProductServices.press(s, "Finish");
        });
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("GettingStarted");
        assertTrue(project.getFile("imsmanifest.xml").exists());

        IntroUi.handle(() -> click("Click to perform"), ProductServices.titled("Import"), s -> ProductServices.press(s, "Cancel"));

        click("Click to perform");
        assertEquals("com.evvovio.eclipse.ide.ui.view.FileFinderView", page.getActivePartReference().getId());

        // Opening the editor moves activation to it, so the cheat sheet view is activated again
        // before the manual step is marked complete.
        IDE.openEditor(page, project.getFile("imsmanifest.xml"));
        page.activate(view);
        click("Click when complete");

        String[] message = new String[1];
        IntroUi.handle(() -> click("Click to perform"), ProductServices.titled("Content Package Validation"), s -> {
            // The last non-empty label is taken as the dialog's message.
            for (Label l : ProductServices.all(s, Label.class)) if (!l.getText().isEmpty()) message[0] = l.getText();
            ProductServices.press(s, "OK");
        });
        assertEquals("The content package is valid.", message[0]);

        click("Click to perform");
        // The launch step registers a run-time context for the project, and that context's client
        // owns the launch window.
        assertTrue(RuntimeManager.getInstance().hasRuntimeContext(project));
        IWorkbenchWindow runtime = ((LaunchWindowRuntimeClient) RuntimeManager.getInstance().getRuntimeContext(project).getClient())
            .getLaunchWindow();
        assertNotNull(runtime);
        // Closing the launch window ends the context. The product window is then made active again
        // and must still have the manifest editor active.
        runtime.close();
        IntroUi.waitFor("the run-time context closed", () -> !RuntimeManager.getInstance().hasRuntimeContext(project));
        window.getShell().setActive();
        IntroUi.waitFor("the product window active", () -> PlatformUI.getWorkbench().getActiveWorkbenchWindow() == window);
        assertEquals(project.getFile("imsmanifest.xml"), page.getActiveEditor().getEditorInput().getAdapter(IFile.class));

        // the GTK save dialog appends the filter's .zip to the typed name
        File dir = Files.createTempDirectory("package").toFile();
        // The name is typed without an extension and ended with Return. The resulting zip must
        // hold the manifest at its root.
        IntroUi.nativeDialog(() -> click("Click to perform"), dir + "/gettingstarted\n");
        File zip = new File(dir, "gettingstarted.zip");
        try (ZipFile z = new ZipFile(zip)) {
            assertNotNull(z.getEntry("imsmanifest.xml"));
        }
        window.close();
    }
}
