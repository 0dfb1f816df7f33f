package com.evvovio.eclipse.tests.editors;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

/** B9: the manifest's metadata page sets schema and version; a metadata node's location comes from the file dialog. */
public class MetadataEditTest {

    @Test
    public void editMetadata() throws Exception {
        Form f = Form.open("metadata", Form.MANIFEST);
        EditorFiles.file(f.file.getProject(), "meta.xml", "<lom xmlns=\"http://ltsc.ieee.org/xsd/LOM\"/>");
        f.select(f.el("metadata", 0));
        Form.set(f.body(), "Schema Version:", "CAM 1.3");
        String xml = f.save();
        assertTrue(xml, xml.contains("<schema>ADL SCORM</schema>") && xml.contains("<schemaversion>CAM 1.3</schemaversion>"));

        f.menu(f.el("item", 3), "Add Metadata");
        f.select(f.el("metadata", 1));
        Form.when("Select LOM Metadata File", s -> {
            Tree tree = Form.find(s, Tree.class, new ArrayList<>()).get(0);
            for (TreeItem i : tree.getItems()) if (i.getText().equals("meta.xml")) tree.setSelection(i);
            Form.press(s, "OK");
        });
        Form.press(f.body(), "...");
        Form.checkErrors();
        xml = f.save().replaceAll("\\s+", " ");
        assertTrue(xml, xml.contains("<metadata> <adlcp:location>meta.xml</adlcp:location> </metadata>"));
        f.close();
    }
}
