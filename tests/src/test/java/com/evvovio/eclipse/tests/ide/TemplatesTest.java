/*
 * The tests mark package projects as templates, either by setting the template nature directly or
 * through ToggleCPTemplateNatureAction. They then read the result from the Templates view's tree
 * rows and from the overlays the template decorator adds. rows() flattens the view's tree into
 * indented text, and overlays() calls the decorator directly with an IDecoration that records what
 * it is given.
 */
package com.evvovio.eclipse.tests.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import com.evvovio.eclipse.ide.templates.core.cp.ContentPackageTemplateDecorator;
import com.evvovio.eclipse.ide.templates.ui.actions.ToggleCPTemplateNatureAction;
import com.evvovio.eclipse.ide.templates.ui.view.ScormTemplatesView;
import com.evvovio.eclipse.ide.ui.view.ContentPackageResourceNavigator;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

/** The Templates view, and the template toggle with its decorator. */
public class TemplatesTest {
    /**
     * This nature id marks a package project as a template; it sits next to Ui.NATURE in the
     * project description.
     */
    static final String TEMPLATE_NATURE = "com.evvovio.eclipse.ide.templates.ContentPackageTemplateNature";

    static List<String> rows() throws Exception {
        // Refresh and expandAll run before reading, so the rows reflect the current natures and
        // the child items exist to be collected.
        ScormTemplatesView view = (ScormTemplatesView) Ui.page().showView(ScormTemplatesView.VIEW_ID);
        view.getTreeViewer().refresh();
        view.getTreeViewer().expandAll();
        List<String> rows = new ArrayList<>();
        collect(view.getTreeViewer().getTree().getItems(), "", rows);
        return rows;
    }

    /**
     * The walk is depth-first with one space of indent per level. For example, the template row
     * "Single SCO" is followed by its files as " imsmanifest.xml" and " sco.html".
     */
    static void collect(TreeItem[] items, String indent, List<String> rows) {
        for (TreeItem i : items) { rows.add(indent + i.getText()); collect(i.getItems(), indent + " ", rows); }
    }

    /** The overlays the lightweight decorator of that id gives the element. */
    static List<Object> overlays(String decoratorId, IResource element) throws Exception {
        // the workbench creates a lightweight decorator when a decorated viewer first shows an element
        ContentPackageResourceNavigator nav = (ContentPackageResourceNavigator) Ui.page().showView(ContentPackageResourceNavigator.VIEW_ID);
        nav.getViewer().refresh();
        nav.getViewer().expandAll();
        // This waits until the decorator manager has created the decorator, since
        // getBaseLabelProvider returns null before that.
        Ui.waitFor(decoratorId, () -> PlatformUI.getWorkbench().getDecoratorManager().getBaseLabelProvider(decoratorId) != null);
        List<Object> overlays = new ArrayList<>();
        // A dynamic proxy stands in for IDecoration. It records the first argument of each
        // addOverlay call and returns null from every call, so the list holds just the overlays
        // added by this one decorate() call.
        IDecoration decoration = (IDecoration) Proxy.newProxyInstance(IDecoration.class.getClassLoader(),
            new Class<?>[] { IDecoration.class }, (proxy, m, args) -> {
                if (m.getName().equals("addOverlay")) overlays.add(args[0]);
                return null;
            });
        ((ILightweightLabelDecorator) PlatformUI.getWorkbench().getDecoratorManager().getBaseLabelProvider(decoratorId))
            .decorate(element, decoration);
        return overlays;
    }

    @Test
    public void viewListsTemplateTreeAndTemplateProjects() throws Exception {
        IProject p = Ui.packageProject("tplA");
        // Both natures are set directly, without the toggle action, so only the view's listing is
        // under test here.
        IProjectDescription d = p.getDescription();
        d.setNatureIds(new String[] { Ui.NATURE, TEMPLATE_NATURE });
        p.setDescription(d, null);
        List<String> rows = rows();
        assertTrue(rows.toString(), rows.contains("Single SCO") && rows.contains(" imsmanifest.xml") && rows.contains(" sco.html"));
        assertTrue(rows.toString(), rows.contains("tplA"));
    }

    @Test
    public void toggleMarksAndUnmarksTemplate() throws Exception {
        IProject p = Ui.packageProject("tplB");
        ToggleCPTemplateNatureAction toggle = new ToggleCPTemplateNatureAction();
        // Action is abstract, hence the empty subclass. AS_CHECK_BOX gives it a checked state for
        // the toggle to set and read.
        IAction action = new Action("", IAction.AS_CHECK_BOX) { };
        // selectionChanged copies the project's current state into the check, so a plain package
        // project starts unchecked.
        toggle.selectionChanged(action, new StructuredSelection(p));
        assertFalse(action.isChecked());
        toggle.run(action);
        assertTrue(action.isChecked() && p.hasNature(TEMPLATE_NATURE));
        assertEquals(1, overlays(ContentPackageTemplateDecorator.DECORATOR_ID, p).size());
        assertTrue(rows().contains("tplB"));
        // The second run reverses the first: the nature, the overlay and the view row all go,
        // while the project itself remains.
        toggle.run(action);
        assertFalse(action.isChecked() || p.hasNature(TEMPLATE_NATURE));
        assertEquals(0, overlays(ContentPackageTemplateDecorator.DECORATOR_ID, p).size());
        assertFalse(rows().contains("tplB"));
        assertTrue(ResourcesPlugin.getWorkspace().getRoot().getProject("tplB").exists());
    }
}
