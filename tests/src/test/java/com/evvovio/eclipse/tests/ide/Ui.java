/*
 * These helpers are shared by the ide tests. Dialogs are handled by registering a handler with
 * when() before the action that opens them runs, because the action blocks in the modal loop;
 * find() and press() then work on the shell's widgets. fileDialog() covers native dialogs, which
 * the event loop cannot reach, by starting a delayed xdotool script. packageProject() and
 * projectMenu() set up the workspace and the menu the tests act on.
 */
package com.evvovio.eclipse.tests.ide;

import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.evvovio.eclipse.ide.templates.core.cp.ContentPackageTemplateProvider;
import com.evvovio.eclipse.ide.ui.view.ContentPackageResourceNavigator;
import com.evvovio.eclipse.tests.harness.EventLoop;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionContext;
import org.eclipse.ui.ide.IDE;

/** Helpers of the authoring tests: dialogs driven from the event loop, native file dialogs through xdotool, package projects. */
class Ui {
    static {
        // as the product's workbench advisor does (IDEWorkbenchAdvisorAdapter): workbench adapters of the resources
        IDE.registerAdapters();
    }
    /**
     * This is the nature id of content-package projects; packageProject sets it as the project's
     * only nature.
     */
    static final String NATURE = "com.evvovio.eclipse.scorm.core.ContentPackageNature";

    static IWorkbenchPage page() {
        return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
    }

    /** Runs the handler on the first visible shell titled so, once it opens (while a modal loop runs). */
    static void when(String title, Consumer<Shell> handler) { EventLoop.when(title, handler); }

    static void checkErrors() { EventLoop.checkErrors(); }

    /**
     * The search is depth-first, adding matches to the caller's list and returning that same list.
     * A Composite that matches is both added and searched inside, so callers pass a new list each
     * time.
     */
    static <T extends Control> List<T> find(Composite c, Class<T> type, List<T> found) {
        for (Control child : c.getChildren()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Composite) find((Composite) child, type, found);
        }
        return found;
    }

    /**
     * The '&' mnemonic markers are stripped before comparing, so "&Finish" matches "Finish". The
     * first match gets a Selection event directly, with no real click, and a missing button fails
     * the test.
     */
    static void press(Shell shell, String text) {
        for (Button b : find(shell, Button.class, new ArrayList<>()))
            if (b.getText().replace("&", "").equals(text)) { b.notifyListeners(SWT.Selection, new Event()); return; }
        fail("no button " + text + " in " + shell.getText());
    }

    /** Pastes the path into the native (GTK) file dialog about to open, through the clipboard and xdotool. */
    static void fileDialog(String path, boolean save) throws Exception {
        // This must run on the UI thread, since Display.getCurrent() is null on any other thread.
        new Clipboard(Display.getCurrent()).setContents(new Object[] { path }, new Transfer[] { TextTransfer.getInstance() });
        // The script runs in the background and waits 3 seconds, giving the caller time to run the
        // action that opens the dialog. In save mode ctrl+a selects the name field for the paste
        // to replace, while the open dialog needs ctrl+l for a location field. Return then accepts
        // the pasted path.
        new ProcessBuilder("sh", "-c", "sleep 3; xdotool key " + (save ? "ctrl+a" : "ctrl+l")
            + "; sleep 1; xdotool key ctrl+v; sleep 1; xdotool key Return").inheritIO().start();
    }

    /**
     * Only top-level action items are searched. The matching action is run directly, without the
     * menu ever being shown.
     */
    static void run(IMenuManager menu, String text) {
        for (IContributionItem i : menu.getItems())
            if (i instanceof ActionContributionItem && text.equals(((ActionContributionItem) i).getAction().getText())) {
                ((ActionContributionItem) i).getAction().run();
                return;
            }
        fail("no menu item " + text);
    }

    /** The Packages view's context menu with the project selected, as the view fills it. */
    static MenuManager projectMenu(IProject p) throws Exception {
        ContentPackageResourceNavigator nav = (ContentPackageResourceNavigator) page().showView(ContentPackageResourceNavigator.VIEW_ID);
        try {
        // The selection is retried until it sticks, because the view may not yet show a project
        // that was just created.
        waitFor("project in the Packages view", () -> {
            nav.getViewer().setSelection(new StructuredSelection(p), true);
            return !nav.getViewer().getSelection().isEmpty();
        });
        } catch (AssertionError e) {
            // On timeout the failure is rethrown with the tree's items and their data, the viewer
            // input, its filter count and whether the project exists, to show why the project was
            // not found.
            List<String> l = new ArrayList<>();
            for (org.eclipse.swt.widgets.TreeItem i : nav.getViewer().getTree().getItems()) l.add(i.getText() + "=" + i.getData());
            throw new AssertionError(l + " " + nav.getViewer().getInput() + " " + nav.getViewer().getFilters().length + " " + p.exists(), e);
        }
        MenuManager menu = new MenuManager();
        // The action group needs the selection as its context before filling the menu, as the view
        // does when its own menu opens.
        nav.getActionGroup().setContext(new ActionContext(nav.getViewer().getSelection()));
        nav.getActionGroup().fillContextMenu(menu);
        return menu;
    }

    static void waitFor(String what, BooleanSupplier condition) { EventLoop.waitFor(what, condition); }

    /** A content-package project holding the contributed template's files. */
    static IProject packageProject(String name) throws Exception {
        IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
        // Deleting any earlier project of this name lets each test start from the template alone.
        if (p.exists()) p.delete(true, null);
        p.create(null);
        p.open(null);
        // The description can only be read once the project is open. Setting it replaces any
        // existing natures with NATURE.
        IProjectDescription d = p.getDescription();
        d.setNatureIds(new String[] { NATURE });
        p.setDescription(d, null);
        ContentPackageTemplateProvider.getInstance().getDefaultTemplate().applyTemplate(new NullProgressMonitor(), p, true);
        return p;
    }

    /**
     * This returns the string's UTF-8 bytes as a stream, the form IFile.create takes.
     */
    static ByteArrayInputStream text(String s) { return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8)); }
}
