/*
 * Tests the manifest editor at two levels. The first test writes imsmanifest.xml itself and checks
 * its content type. It then checks that IDE opens the file in ManifestMultiFormEditor with the
 * form page first and the source second, edits the shared structured DOM model, and saves through
 * the editor. The second test uses Form's larger manifest to map each node type to its details
 * page class and checks that selection moves between the tree and the source text in both
 * directions.
 */
package com.evvovio.eclipse.tests.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvovio.eclipse.ide.ui.editor.ManifestMultiFormEditor;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ide.IDE;
import org.eclipse.wst.sse.core.StructuredModelManager;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.wst.sse.core.internal.provisional.IndexedRegion;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * The imsmanifest.xml opens in the manifest form editor; an edit of its DOM is saved through the editor; the
 * Manifest page's tree shows a details page per node and keeps its selection in step with the source.
 */
public class ManifestEditorTest {

    /**
     * One organization with one item and one resource; the first title element here is the
     * organization's "Course".
     */
    static final String MANIFEST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<manifest identifier=\"M1\" version=\"1\" xmlns=\"http://www.imsglobal.org/xsd/imscp_v1p1\"\n"
        + "    xmlns:adlcp=\"http://www.adlnet.org/xsd/adlcp_v1p3\">\n"
        + "  <organizations default=\"O1\">\n"
        + "    <organization identifier=\"O1\"><title>Course</title>\n"
        + "      <item identifier=\"I1\" identifierref=\"R1\"><title>One</title></item>\n"
        + "    </organization>\n"
        + "  </organizations>\n"
        + "  <resources>\n"
        + "    <resource identifier=\"R1\" type=\"webcontent\" adlcp:scormType=\"sco\" href=\"one.html\"><file href=\"one.html\"/></resource>\n"
        + "  </resources>\n"
        + "</manifest>\n";

    @Test
    public void opensInFormEditorAndSaves() throws Exception {
        IFile f = EditorFiles.file(EditorFiles.project("manifestEdit"), "imsmanifest.xml", MANIFEST);
        // The file must have the manifest content type, which IDE.openEditor uses to choose the
        // editor.
        assertEquals("com.evvovio.eclipse.ide.editors.imsmanifest", f.getContentDescription().getContentType().getId());
        IEditorPart part = IDE.openEditor(EditorFiles.page(), f);
        assertTrue(part.getClass().getName(), part instanceof ManifestMultiFormEditor);
        ManifestMultiFormEditor editor = (ManifestMultiFormEditor) part;
        assertEquals(0, editor.getMasterFormPageIndex());
        assertEquals(1, editor.getSourcePageIndex());
        EditorFiles.dispatch();

        // getExistingModelForEdit returns the model the open editor already holds and adds an edit
        // reference. releaseFromEdit runs in finally even if the edit throws, so the reference
        // count stays balanced.
        IDOMModel model = (IDOMModel) StructuredModelManager.getModelManager().getExistingModelForEdit(f);
        try {
            Element title = (Element) model.getDocument().getElementsByTagName("title").item(0);
            // Changing the text node of the first title through the shared model makes the editor
            // dirty without any typing in its pages.
            title.getFirstChild().setNodeValue("Renamed Course");
        } finally {
            model.releaseFromEdit();
        }
        assertTrue(editor.isDirty());
        // After doSave with a null monitor, the editor must be clean and the file on disk must
        // hold the new title.
        editor.doSave(null);
        assertFalse(editor.isDirty());
        assertTrue(EditorFiles.read(f).contains("<title>Renamed Course</title>"));
        EditorFiles.page().closeEditor(editor, false);
    }

    @Test
    public void treeDetailsPagesAndSourceSelection() throws Exception {
        Form f = Form.open("manifestTree", Form.MANIFEST);
        // Each pair names a tag and the simple class name of the details page expected for its
        // first element; the tag is also the failure message.
        String[][] pages = { { "manifest", "ManifestDetailsPage" }, { "metadata", "ManifestMetadataDetailsPage" },
            { "organizations", "ActivityTreesDetailsPage" }, { "organization", "ActivityTreeDetailsPage" },
            { "item", "ActivityDetailsPage" }, { "resources", "ResourcesDetailsPage" }, { "resource", "ResourceDetailsPage" },
            { "file", "ResourceFileDetailsPage" }, { "dependency", "ResourceDependencyDetailsPage" },
            { "imsss:sequencing", "SequencingDetailsPage" } };
        for (String[] p : pages) {
            f.select(f.el(p[0], 0));
            assertEquals(p[0], p[1], f.page().getClass().getSimpleName());
        }
        // getSourceEditor is reached through reflection with access forced, and
        // getSelectionProvider is then called reflectively on the object it returns.
        java.lang.reflect.Method m = com.evvovio.eclipse.ide.ui.editor.AbstractMultiFormEditor.class.getDeclaredMethod("getSourceEditor");
        m.setAccessible(true);
        Object source = m.invoke(f.editor);
        org.eclipse.jface.viewers.ISelectionProvider text = (org.eclipse.jface.viewers.ISelectionProvider) source.getClass().getMethod("getSelectionProvider").invoke(source);
        // In Form.MANIFEST's document order (I1, I1a, I1b, I2), index 3 is I2.
        Element i2 = f.el("item", 3);
        f.select(i2);
        // Selecting a tree node must move the source selection to the node's start offset, where
        // its opening '<' stands.
        assertEquals(((IndexedRegion) i2).getStartOffset(), ((ITextSelection) text.getSelection()).getOffset());
        Element r2 = f.el("resource", 1);
        // A caret three characters past R2's start lies inside its start tag, after "<re". The
        // tree selection is polled with waitFor rather than checked at once.
        text.setSelection(new TextSelection(((IndexedRegion) r2).getStartOffset() + 3, 0));
        EditorFiles.waitFor("tree selection from the source", () -> ((IStructuredSelection) f.tree.getSelection()).getFirstElement() == r2);
        f.close();
    }
}
