/*
 * Opens a form editor page whose content is a master-details block built from the editor's
 * metadata manifest tree.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import org.eclipse.ui.forms.editor.FormEditor;

public class MetadataMasterFormPage extends AbstractMasterFormPage {

	public MetadataMasterFormPage(FormEditor editor, String title) {
		super(editor, title);
		setMasterDetailsBlock(new MetadataMasterDetailsBlock(this));
	}
}
