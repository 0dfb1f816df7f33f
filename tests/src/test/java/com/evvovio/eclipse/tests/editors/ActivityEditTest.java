/*
 * Drives the manifest form editor through Form to test activity editing end to end. Context-menu
 * commands add and delete organizations, child items and sequencing, and the workbench's undo and
 * redo handlers reverse and replay an edit. The Activity details page writes the title,
 * parameters, resource reference and isvisible, and a tree drag reorders items. Each check reads
 * the file written by Form.save(), which turns every run of whitespace into one space, so the
 * expected XML strings use single spaces. Element indexes count items in document order: 0 is I1,
 * 1 is I1a, 2 is I1b and 3 is I2.
 */
package com.evvovio.eclipse.tests.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvovio.eclipse.ide.ui.manifest.dnd.LocalTransfer;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.ui.actions.ActionFactory;
import org.junit.Test;
import org.w3c.dom.Element;

/** Activities through the tree's menu, the Activity details page, undo and redo, and drag and drop. */
public class ActivityEditTest {

    @Test
    public void editActivities() throws Exception {
        Form f = Form.open("activities", Form.MANIFEST);
        f.menu(f.el("organizations", 0), "Add Root Activity");
        f.menu(f.el("item", 3), "Add Activity");
        f.menu(f.el("item", 3), "Add Sequencing");
        String xml = f.save();
        // The search text keeps its trailing space, so "<organizations" does not match. For
        // example, "a<organization b<organization c" splits into 3 pieces, and 3 minus 1 gives 2
        // organizations.
        assertEquals(2, xml.split("<organization ").length - 1);
        assertTrue(xml, xml.contains("<title>Two</title> <item identifier=\"ACT-") && xml.contains("</item> <imsss:sequencing></imsss:sequencing> </item>"));
        // I2 is kept as an element so the undo and redo checks read its sequencing children
        // straight from the live DOM.
        Element i2 = f.el("item", 3);

        // Undo reverts the last edit, the sequencing add, so I2 has no imsss:sequencing child;
        // redo then puts it back into the same element.
        f.editor.getEditorSite().getActionBars().getGlobalActionHandler(ActionFactory.UNDO.getId()).run();
        assertEquals(0, i2.getElementsByTagName("imsss:sequencing").getLength());
        f.editor.getEditorSite().getActionBars().getGlobalActionHandler(ActionFactory.REDO.getId()).run();
        assertEquals(1, i2.getElementsByTagName("imsss:sequencing").getLength());
        // Deleting the second organization and then the sequencing element leaves one organization
        // and no empty sequencing in the saved file.
        f.menu(f.el("organization", 1), "Delete");
        f.menu((Element) i2.getElementsByTagName("imsss:sequencing").item(0), "Delete");
        xml = f.save();
        assertEquals(1, xml.split("<organization ").length - 1);
        assertTrue(xml, !xml.contains("<imsss:sequencing></imsss:sequencing>"));

        // Index 1 is I1a, a leaf that references R1. Its title and parameters are typed, and the
        // Select link replaces its resource reference.
        f.select(f.el("item", 1));
        Form.set(f.body(), "Title:", "Part 1a");
        Form.set(f.body(), "Parameters:", "?p=1");
        // The handler is registered before the link opens the Select Resource dialog; it enters R2
        // as the identifier and confirms with OK.
        Form.when("Select Resource", s -> {
            Form.set(s, "Identifier:", "R2");
            Form.press(s, "OK");
        });
        Form.link(f.body(), "Select");
        Form.checkErrors();
        xml = f.save();
        // The item tag carries the new parameters, and identifierref has changed from R1 to R2.
        assertTrue(xml, xml.contains("<item identifier=\"I1a\" identifierref=\"R2\" parameters=\"?p=1\">"));
        assertTrue(xml, xml.contains("<title>Part 1a</title>"));
        // I1 has child items and no isvisible attribute, and its check box is expected to start
        // selected; the assertion text is only the failure message.
        f.select(f.el("item", 0));
        assertTrue("Is Visible: unchecked for no isvisible", ((Button) Form.after(f.body(), "Is Visible:")).getSelection());
        // Clearing the box writes isvisible="false" onto I1's tag.
        Form.set(f.body(), "Is Visible:", false);
        xml = f.save();
        assertTrue(xml, xml.contains("<item identifier=\"I1\" isvisible=\"false\">"));

        // drag I2 from the tree and drop it on the upper edge of I1: I2 moves before I1
        DropTargetListener dnd = f.dnd();
        // I2 is selected first so the drag starts from it; doit staying true means the drag was
        // allowed to begin.
        f.select(f.el("item", 3));
        DragSourceEvent drag = f.dndEvent(DragSourceEvent.class, DND.DRAG_SOURCE_KEY);
        ((DragSourceListener) dnd).dragStart(drag);
        assertTrue(drag.doit);
        // The LocalTransfer event carries no data and targets the upper edge of I1's row with
        // DROP_MOVE preset; dragOver must keep DROP_MOVE before the drop is sent.
        DropTargetEvent drop = f.dropEvent(f.el("item", 0), LocalTransfer.getInstance(), null);
        dnd.dragOver(drop);
        assertEquals(DND.DROP_MOVE, drop.detail);
        dnd.drop(drop);
        xml = f.save();
        // The first match of identifier="I1" cannot be I1a, because the quote must follow the 1.
        // Comparing the two indexes therefore shows that I2 now comes before I1.
        assertTrue(xml, xml.indexOf("identifier=\"I2\"") < xml.indexOf("identifier=\"I1\""));
        f.close();
    }

    /** The Activity page shows an item's isvisible; Ctrl+S with its title just typed keeps the values it did not change. */
    @Test
    public void saveKeepsActivityValues() throws Exception {
        // The manifest is changed so that I1 carries isvisible="false" and I2 holds
        // timeLimitAction, dataFromLMS, completionThreshold and an adlnav presentation, with the
        // adlnav namespace declared for it.
        Form f = Form.open("activitySave", Form.MANIFEST.replace("<item identifier=\"I1\">", "<item identifier=\"I1\" isvisible=\"false\">")
            .replace("xmlns:adlseq=", "xmlns:adlnav=\"http://www.adlnet.org/xsd/adlnav_v1p3\" xmlns:adlseq=")
            .replace("<title>Two</title>", "<title>Two</title><adlcp:timeLimitAction>exit,message</adlcp:timeLimitAction>"
                + "<adlcp:dataFromLMS>d1</adlcp:dataFromLMS><adlcp:completionThreshold>0.8</adlcp:completionThreshold>"
                + "<adlnav:presentation><adlnav:navigationInterface><adlnav:hideLMSUI>continue</adlnav:hideLMSUI>"
                + "</adlnav:navigationInterface></adlnav:presentation>"));
        f.select(f.el("item", 3));
        Form.set(f.body(), "Title:", "Two B");
        String xml = f.save();
        String[] kept = { "<title>Two B</title>", "<adlcp:timeLimitAction>exit,message</adlcp:timeLimitAction>", "<adlcp:dataFromLMS>d1</adlcp:dataFromLMS>",
            "<adlcp:completionThreshold>0.8</adlcp:completionThreshold>", "<adlnav:hideLMSUI>continue</adlnav:hideLMSUI>" };
        // Each kept string is checked separately, and the whole file is in the message, so a
        // failure shows what was actually written.
        for (String k : kept) assertTrue(k + " in " + xml, xml.contains(k));
        f.select(f.el("item", 0));
        // isvisible="false" must show as a cleared box; the text is the failure message.
        assertFalse("Is Visible: checked for isvisible=\"false\"", ((Button) Form.after(f.body(), "Is Visible:")).getSelection());
        Form.set(f.body(), "Title:", "One B");
        xml = f.save();
        // After the title edit, I1's tag still has isvisible="false" and is followed directly by
        // the new title.
        assertTrue(xml, xml.contains("<item identifier=\"I1\" isvisible=\"false\"> <title>One B</title>"));
        f.close();
    }

    /** An item with one child item is a cluster: its Is Visible check box is enabled, as it is only for clusters. */
    @Test
    public void oneChildItemIsCluster() throws Exception {
        // Removing I1b leaves I1, at index 0, with the single child I1a.
        Form f = Form.open("activityCluster", Form.MANIFEST.replace("<item identifier=\"I1b\" identifierref=\"R1\"><title>1b</title></item>", ""));
        f.select(f.el("item", 0));
        assertTrue("Is Visible: enabled for an item with one child", Form.after(f.body(), "Is Visible:").isEnabled());
        f.close();
    }
}
