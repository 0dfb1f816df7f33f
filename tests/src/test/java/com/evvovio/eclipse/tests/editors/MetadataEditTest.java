/*
 * Drives the manifest and LOM editors through their form pages with the Form and EditorFiles
 * helpers, and checks the XML text each save returns. editMetadata edits a manifest's metadata
 * node and adds metadata to an item. It picks that metadata's location in the file dialog, then
 * fills inline LOM in a second package and parses the saved file as namespace-aware XML.
 * lomFileInFormEditor opens a LOM file, checks that it gets a MetadataMultiFormEditor showing the
 * LOM sections, and checks that edits and a cleared entry show up in the saved text.
 */
package com.evvovio.eclipse.tests.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import com.evvovio.eclipse.ide.ui.editor.MetadataMultiFormEditor;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

/**
 * The manifest's metadata page sets schema and version; a metadata node's location comes from the file dialog; the
 * General section of the template manifest's metadata writes inline LOM, and the manifest stays well-formed.
 * A LOM file opens in the metadata form editor with its sections and Source page; its edits land in the file.
 */
public class MetadataEditTest {

    @Test
    public void editMetadata() throws Exception {
        Form f = Form.open("metadata", Form.MANIFEST);
        // meta.xml is created in the manifest's own project so the file dialog can list it.
        EditorFiles.file(f.file.getProject(), "meta.xml", "<lom xmlns=\"http://ltsc.ieee.org/xsd/LOM\"/>");
        f.select(f.el("metadata", 0));
        Form.set(f.body(), "Schema:", "ADL SCORM");
        Form.set(f.body(), "Schema Version:", "CAM 1.3");
        String xml = f.save();
        assertTrue(xml, xml.contains("<schema>ADL SCORM</schema>") && xml.contains("<schemaversion>CAM 1.3</schemaversion>"));

        // Adding metadata to an item creates a second metadata element, selected next as index 1.
        f.menu(f.el("item", 3), "Add Metadata");
        f.select(f.el("metadata", 1));
        // The dialog handler is set up before the "..." press that opens the dialog; it selects
        // meta.xml in the dialog's tree and presses OK.
        Form.when("Select LOM Metadata File", s -> {
            Tree tree = Form.find(s, Tree.class, new ArrayList<>()).get(0);
            for (TreeItem i : tree.getItems()) if (i.getText().equals("meta.xml")) tree.setSelection(i);
            Form.press(s, "OK");
        });
        Form.press(f.body(), "...");
        Form.checkErrors();
        xml = f.save();
        assertTrue(xml, xml.contains("<metadata> <adlcp:location>meta.xml</adlcp:location> </metadata>"));
        f.close();

        f = Form.open("inlineLom", null);
        f.select(f.el("metadata", 0));
        Form.set(f.body(), "Title:", "Course");
        xml = f.save();
        assertTrue(xml, xml.contains("<lom:lom>"));
        // Parsing fails on malformed XML, so this checks the saved file is well-formed; with
        // namespaces on, the lom prefix must also be declared.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        // The file's contents are parsed, not the string returned by save.
        try (InputStream in = f.file.getContents()) { dbf.newDocumentBuilder().parse(in); }
        f.close();
    }

    @Test
    public void lomFileInFormEditor() throws Exception {
        IFile lom = EditorFiles.file(EditorFiles.project("lom"), "meta.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<lom xmlns=\"http://ltsc.ieee.org/xsd/LOM\"><general><title><string language=\"en\">Old</string></title></general></lom>\n");
        Form f = Form.open(lom, null);
        assertTrue(f.editor.getClass().getName(), f.editor instanceof MetadataMultiFormEditor);
        // The Source page is expected at index 1.
        assertEquals(1, f.editor.getSourcePageIndex());
        f.select(f.el("lom", 0));
        StringBuilder sections = new StringBuilder();
        // Only shown sections are listed, each followed by a comma, so the contains check matches
        // the five sections in that order.
        for (org.eclipse.ui.forms.widgets.Section s : Form.find(f.body(), org.eclipse.ui.forms.widgets.Section.class, new ArrayList<>()))
            if (Form.shown(s)) sections.append(s.getText()).append(',');
        assertTrue(sections.toString(), sections.toString().contains("General,Lifecycle,Meta-Metadata,Technical,Rights,"));
        // The Text after the "Title:" label shows the file's existing title.
        assertEquals("Old", ((Text) Form.after(f.body(), "Title:")).getText());
        Form.set(f.body(), "Title:", "New");
        Form.set(f.body(), "Version:", "1.0");
        Form.set(f.body(), "Size:", "2048");
        Form.set(f.body(), "Cost:", "yes");
        String xml = f.save();
        // Cost is expected to be written with a LOMv1.0 source beside its value.
        String[] expected = { ">New</string></title></general>", "<lifeCycle><version><string language=\"en\">1.0</string></version></lifeCycle>",
            "<technical><size>2048</size></technical>", "<rights><cost><source>LOMv1.0</source><value>yes</value></cost></rights>" };
        for (String e : expected) assertTrue(e + " in " + xml, xml.contains(e));
        // the empty entry clears the cost
        Form.set(f.body(), "Cost:", "");
        xml = f.save();
        assertTrue(xml, !xml.contains("<cost>"));
        f.close();
    }
}
