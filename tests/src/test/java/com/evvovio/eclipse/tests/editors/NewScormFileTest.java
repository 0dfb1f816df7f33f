/*
 * Runs the new LOM metadata wizard in a dialog on a fresh project. A .txt name leaves the file
 * page incomplete, while a .xml name completes it. Finishing must write a file in the LOM
 * namespace with the LOM content type, and the workbench must then show it in the LOM editor,
 * which is also the default editor for that file.
 */
package com.evvovio.eclipse.tests.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvovio.eclipse.ide.ui.editors.LomMetadataEditor;
import com.evvovio.eclipse.ide.ui.editors.wizards.NewLomMetadataFileWizard;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.junit.Test;

/** The new LOM metadata wizard writes the lom_new template and opens the file in the LOM editor. */
public class NewScormFileTest {

    @Test
    public void newLomMetadataFile() throws Exception {
        IProject p = EditorFiles.project("newFiles");
        NewLomMetadataFileWizard wizard = new NewLomMetadataFileWizard();
        // The project passed as the selection is where p.getFile("meta.xml") later finds the new
        // file.
        wizard.init(PlatformUI.getWorkbench(), new StructuredSelection(p));
        WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
        // create builds the pages so the file page can be filled in; the dialog is not opened, and
        // performFinish is called directly.
        dialog.create();
        wizard.getNewFilePage().setFileName("meta.txt");
        assertTrue(!wizard.getNewFilePage().isPageComplete());
        wizard.getNewFilePage().setFileName("meta.xml");
        assertTrue(wizard.getNewFilePage().isPageComplete());
        assertTrue(wizard.performFinish());
        dialog.close();

        IFile f = p.getFile("meta.xml");
        assertTrue(EditorFiles.read(f).contains("<lom xmlns=\"http://ltsc.ieee.org/xsd/LOM\""));
        assertEquals("com.evvovio.eclipse.ide.editors.lomMetadata", f.getContentDescription().getContentType().getId());
        // The test waits until the active editor is a LomMetadataEditor, instead of checking once.
        EditorFiles.waitFor("LOM editor", () -> EditorFiles.page().getActiveEditor() instanceof LomMetadataEditor);
        assertEquals("com.evvovio.eclipse.ide.ui.editors.LomMetadataEditor", IDE.getDefaultEditor(f).getId());
        // closeAllEditors(false) closes the editors without prompting to save.
        EditorFiles.page().closeAllEditors(false);
    }
}
