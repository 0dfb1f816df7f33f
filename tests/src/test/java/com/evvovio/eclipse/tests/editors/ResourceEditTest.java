/*
 * Sets up a content folder with page.html, whose img tag refers to pic.gif, and pic.gif itself. It
 * fills in a new resource through its details page and two selection dialogs, then drops page.html
 * from the file system onto <resources>. The first half checks R3's saved tag, file and
 * dependency. The second checks that the drop adds a resource whose href is relative to the
 * project, with a file entry for the referenced image as well.
 */
package com.evvovio.eclipse.tests.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.eclipse.core.resources.IFolder;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;
import org.w3c.dom.Element;

/** Add Resource, its fields, files and dependencies; files dropped on the resources node become resources. */
public class ResourceEditTest {

    @Test
    public void editResources() throws Exception {
        Form f = Form.open("resources", Form.MANIFEST);
        IFolder content = f.file.getProject().getFolder("content");
        content.create(true, true, null);
        EditorFiles.file(f.file.getProject(), "content/page.html", "<html><body><img src=\"pic.gif\"></body></html>");
        // The image file holds only a GIF header as text; it only needs to exist.
        EditorFiles.file(f.file.getProject(), "content/pic.gif", "GIF89a");

        f.menu(f.el("resources", 0), "Add Resource");
        // Form.MANIFEST has R1 and R2, so Add Resource makes a third one, at index 2.
        assertEquals(3, f.doc().getElementsByTagName("resource").getLength());
        f.select(f.el("resource", 2));
        Form.set(f.body(), "Identifier:", "R3");
        Form.set(f.body(), "HREF:", "content/page.html");
        // "asset" is a radio button, so Form.press clears the other radio buttons beside it before
        // selecting this one.
        Form.press(f.body(), "asset");
        // The handler is set before the first Add button opens the dialog. The project row is
        // expanded with an Expand event, the content folder is selected so its files fill the
        // table, and then page.html is checked.
        Form.when("Select File(s)", s -> {
            Tree tree = Form.find(s, Tree.class, new ArrayList<>()).get(0);
            Event e = new Event();
            e.item = tree.getItem(0); // the project: expanded, then its folder chosen
            tree.notifyListeners(org.eclipse.swt.SWT.Expand, e);
            for (TreeItem i : tree.getItem(0).getItems()) if (i.getText().equals("content")) {
                tree.setSelection(i);
                e.item = i;
                tree.notifyListeners(org.eclipse.swt.SWT.Selection, e);
            }
            Table table = Form.find(s, Table.class, new ArrayList<>()).get(0);
            for (TableItem i : table.getItems()) if (i.getText().equals("page.html")) Form.check(table, i);
            Form.press(s, "OK");
        });
        // Add 0 is the first Add button on the page and opens the file dialog; Add 1, the second,
        // opens the resource dialog.
        Form.press(f.body(), "Add", 0);
        Form.checkErrors();
        Form.when("Select Resource(s)", s -> {
            Table table = Form.find(s, Table.class, new ArrayList<>()).get(0);
            // The row labelled sco.html is checked; R1's href is sco.html, and the saved
            // dependency names R1.
            for (TableItem i : table.getItems()) if (i.getText().equals("sco.html")) Form.check(table, i);
            Form.press(s, "OK");
        });
        Form.press(f.body(), "Add", 1);
        Form.checkErrors();
        String xml = f.save();
        assertTrue(xml, xml.contains("<resource identifier=\"R3\" type=\"webcontent\" adlcp:scormType=\"asset\" href=\"content/page.html\">"
            + " <file href=\"content/page.html\"></file> <dependency identifierref=\"R1\"></dependency> </resource>"));

        // files dropped from the navigator on <resources>: one resource per file, with the files the HTML refers to
        String path = content.getFile("page.html").getLocation().toOSString();
        // The drop carries the file's absolute OS path as FileTransfer data; dragOver must answer
        // DROP_COPY in place of the DROP_MOVE that dropEvent presets.
        DropTargetEvent drop = f.dropEvent(f.el("resources", 0), FileTransfer.getInstance(), new String[] { path });
        f.dnd().dragOver(drop);
        assertEquals(DND.DROP_COPY, drop.detail);
        f.dnd().drop(drop);
        // The dropped file becomes the fourth resource, index 3, after R1, R2 and R3.
        Element r4 = f.el("resource", 3);
        assertEquals("content/page.html", r4.getAttribute("href"));
        xml = f.save();
        assertTrue(xml, xml.contains("<file href=\"content/pic.gif\"></file>"));
        // Two file entries: page.html and the pic.gif that its img tag names.
        assertEquals(2, r4.getElementsByTagName("file").getLength());
        f.close();
    }
}
