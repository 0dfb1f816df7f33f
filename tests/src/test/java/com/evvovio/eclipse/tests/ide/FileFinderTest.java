/*
 * Checks the File Finder view against a temporary folder holding two files and a package project
 * with an assets folder. It reads the view's tree content provider directly to check the roots and
 * the folder's children. It then selects both files through the view's selection provider and
 * takes the copy action from the view's toolbar. The Select Project dialog is answered by picking
 * assets under the project, and the copied files are checked in the workspace.
 */
package com.evvovio.eclipse.tests.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.evvovio.eclipse.ide.ui.action.CopyFileStoresToProjectAction;
import com.evvovio.eclipse.ide.ui.view.FileFinderView;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

/** The File Finder browses the local file system; its copy action copies the selected files into a project folder. */
public class FileFinderTest {

    @Test
    public void browseAndCopyIntoProjectFolder() throws Exception {
        File dir = Files.createTempDirectory("finder").toFile();
        Files.writeString(new File(dir, "one.html").toPath(), "1");
        Files.writeString(new File(dir, "two.js").toPath(), "2");
        IProject p = Ui.packageProject("copy1");
        p.getFolder("assets").create(true, true, null);

        FileFinderView view = (FileFinderView) Ui.page().showView(FileFinderView.VIEW_ID);
        ISelectionProvider viewer = view.getSite().getSelectionProvider();
        TreeViewer tree = (TreeViewer) viewer;
        ITreeContentProvider content = (ITreeContentProvider) tree.getContentProvider();
        List<String> roots = new ArrayList<>();
        // Roots are compared by URI path; on a Unix file system the root's path is "/".
        for (Object r : content.getElements(tree.getInput())) roots.add(((IFileStore) r).toURI().getPath());
        assertTrue(roots.toString(), roots.contains("/"));
        IFileStore store = EFS.getLocalFileSystem().getStore(dir.toURI());
        List<String> children = new ArrayList<>();
        for (Object c : content.getChildren(store)) children.add(((IFileStore) c).getName());
        assertTrue(children.toString(), children.contains("one.html") && children.contains("two.js"));

        // The selection goes through the site's selection provider, which is this tree viewer, so
        // the copy action reads the two file stores from it.
        viewer.setSelection(new StructuredSelection(new Object[] { store.getChild("one.html"), store.getChild("two.js") }));
        CopyFileStoresToProjectAction copy = null;
        // Scans the toolbar for a contribution whose action is the copy action; the last match
        // found is kept.
        for (IContributionItem i : view.getViewSite().getActionBars().getToolBarManager().getItems())
            if (i instanceof ActionContributionItem && ((ActionContributionItem) i).getAction() instanceof CopyFileStoresToProjectAction)
                copy = (CopyFileStoresToProjectAction) ((ActionContributionItem) i).getAction();
        // Registered before copy.run, which opens the dialog. A failed assertion inside is
        // recorded and reported by Ui.checkErrors after the run.
        Ui.when("Select Project", shell -> {
            Tree t = Ui.find(shell, Tree.class, new ArrayList<>()).get(0);
            TreeItem project = null;
            List<String> names = new ArrayList<>();
            // Each row's text and data are collected only to explain a failure when the project
            // row is missing.
            for (TreeItem i : t.getItems()) { names.add(i.getText() + "=" + i.getData()); if (i.getText().equals("copy1")) project = i; }
            assertTrue(names.toString(), project != null);
            Event e = new Event();
            e.item = project;
            // The Expand event is sent by hand for the project row, and only then are its children
            // searched for assets.
            t.notifyListeners(SWT.Expand, e);
            // If no assets child is found, e.item stays the project row, and the Selection event
            // below is sent for the project itself.
            for (TreeItem i : project.getItems()) if (i.getText().equals("assets")) { t.setSelection(i); e.item = i; }
            t.notifyListeners(SWT.Selection, e);
            Ui.press(shell, "OK");
        });
        copy.run();
        Ui.checkErrors();
        // The copied text must be exactly "1", so the file's contents were copied and not just
        // created empty.
        assertEquals("1", new String(p.getFile("assets/one.html").getContents().readAllBytes()));
        assertTrue(p.getFile("assets/two.js").exists());
    }
}
