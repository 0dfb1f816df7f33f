/*
 * Tests content package validation through the workbench UI. validate runs the project's Validate
 * menu item and collects the result dialog's label texts, edit rewrites a file by plain string
 * replacement, and problemRows reads the Problems view's tree. The first test breaks the manifest,
 * expects markers with line numbers and a matching Problems row, then restores it and expects no
 * markers. The second test checks that only the manifest gets the error overlay.
 */
package com.evvovio.eclipse.tests.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.evvovio.eclipse.ide.ui.ImagesAndIcons;
import com.evvovio.eclipse.ide.ui.decorator.ContentPackageFileDecorator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.internal.PartSite;
import org.junit.Test;

/**
 * Validate on the package navigator's project menu; markers on imsmanifest.xml with
 * lines, shown in the Problems view and as the file decorator's overlay; validating the fixed package clears them.
 */
public class ValidateTest {
    /**
     * Marker type searched from the project at infinite depth, with subtypes included, so markers
     * on the manifest are found.
     */
    static final String MARKER = "com.evvovio.eclipse.scorm.core.packageProblemMarker";

    /** Runs Validate from the Packages view's context menu on the project; returns the outcome message. */
    static String validate(IProject p) throws Exception {
        MenuManager menu = Ui.projectMenu(p);
        StringBuilder text = new StringBuilder();
        // Set up before the menu item is run; label texts are joined with no separator, so callers
        // test the result with contains.
        Ui.when("Content Package Validation", shell -> {
            for (Label l : Ui.find(shell, Label.class, new ArrayList<>())) text.append(l.getText());
            Ui.press(shell, "OK");
        });
        Ui.run(menu, "Validate Content Package");
        Ui.checkErrors();
        return text.toString();
    }

    static void edit(IFile f, String from, String to) throws Exception {
        String s;
        // The whole file is read as UTF-8; replace changes every occurrence of from and leaves the
        // text unchanged if it is absent.
        try (InputStream in = f.getContents()) { s = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
        // Force true writes even when the resource is out of sync with the file system; false
        // keeps no local history.
        f.setContents(Ui.text(s.replace(from, to)), true, false, null);
    }

    static List<String> problemRows() {
        IViewPart view = Ui.page().findView("org.eclipse.ui.views.ProblemView");
        // The first Tree found under the view's widget is taken as the problems tree.
        Tree tree = Ui.find((Composite) ((PartSite) view.getSite()).getModel().getWidget(), Tree.class, new ArrayList<>()).get(0);
        List<String> rows = new ArrayList<>();
        for (TreeItem group : tree.getItems()) {
            Event expand = new Event(); // as a click on the group's arrow: the viewer makes its rows
            expand.item = group;
            tree.notifyListeners(SWT.Expand, expand);
            group.setExpanded(true);
            for (TreeItem i : group.getItems()) rows.add(i.getText(0) + "|" + i.getText(1) + "|" + i.getText(3));
        }
        return rows;
    }

    @Test
    public void validateMarksAndClears() throws Exception {
        IProject p = Ui.packageProject("valid1");
        IFile manifest = p.getFile("imsmanifest.xml");
        assertTrue(validate(p).contains("The content package is valid."));
        assertEquals(0, p.findMarkers(MARKER, true, IResource.DEPTH_INFINITE).length);

        // Both tags are renamed, so the document still nests properly.
        edit(manifest, "<title>Lesson 1</title>", "<titel>Lesson 1</titel>");
        assertTrue(validate(p).contains("not valid"));
        IMarker[] markers = p.findMarkers(MARKER, true, IResource.DEPTH_INFINITE);
        assertTrue(markers.length > 0);
        for (IMarker m : markers) {
            assertEquals(manifest, m.getResource());
            // Default 0 makes a marker with no line number fail here.
            assertTrue(m.getAttribute(IMarker.LINE_NUMBER, 0) > 0);
        }
        String line = "line " + markers[0].getAttribute(IMarker.LINE_NUMBER, 0);
        Ui.page().showView("org.eclipse.ui.views.ProblemView"); // its tab brought to the front: it updates only when shown
        // Retried until some row names the manifest and ends with that line.
        Ui.waitFor("Problems view rows", () -> problemRows().stream().anyMatch(r -> r.contains("imsmanifest.xml") && r.endsWith(line)));

        // Restores the exact original text, so a new validation must remove every marker.
        edit(manifest, "<titel>Lesson 1</titel>", "<title>Lesson 1</title>");
        assertTrue(validate(p).contains("The content package is valid."));
        assertEquals(0, p.findMarkers(MARKER, true, IResource.DEPTH_INFINITE).length);
    }

    @Test
    public void decoratorShowsErrorOverlay() throws Exception {
        IProject p = Ui.packageProject("invalid1");
        IFile manifest = p.getFile("imsmanifest.xml");
        // No overlay before any validation has run.
        assertEquals(0, TemplatesTest.overlays(ContentPackageFileDecorator.DECORATOR_ID, manifest).size());
        // Retargets identifierref from RES-1 to RES-9; the manifest must then carry exactly one
        // overlay, the error icon.
        edit(manifest, "identifierref=\"RES-1\"", "identifierref=\"RES-9\"");
        validate(p);
        assertEquals(List.of(ImagesAndIcons.getImageDescriptor(ImagesAndIcons.ICON_OVER_ERROR)),
            TemplatesTest.overlays(ContentPackageFileDecorator.DECORATOR_ID, manifest));
        // The other file stays undecorated, so the overlay is per file, not per project.
        assertEquals(0, TemplatesTest.overlays(ContentPackageFileDecorator.DECORATOR_ID, p.getFile("sco.html")).size());
    }
}
