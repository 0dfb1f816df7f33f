package com.evvovio.eclipse.ide.ui.editor.form;

import org.eclipse.ui.forms.editor.FormEditor;

/**
 * <code>MasterFormPage</code> that uses the
 * <code>ManifestMasterDetailsBlock</code> as its master details block. This
 * class helps keep project specific information out of the
 * <code>MasterDetailsBlock</code>.
 * 
 */
public class ManifestMasterFormPage extends AbstractMasterFormPage {

    /**
     * Creates a new <code>ManifestMasterFormPage</code> with the given form
     * editor and title.
     * 
     * @param editor
     *            The form editor.
     * @param title
     *            The page title.
     */
    public ManifestMasterFormPage (FormEditor editor, String title) {

        // The master details block is created after the superclass constructor, so this page is
        // ready to pass in to the block.
        super(editor, title);
        setMasterDetailsBlock(new ManifestMasterDetailsBlock(this));
    }
}
