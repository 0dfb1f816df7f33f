package com.evvovio.eclipse.ide.ui.editor;

import com.evvovio.eclipse.ide.ui.editor.form.AbstractMasterFormPage;
import com.evvovio.eclipse.ide.ui.editor.form.ManifestMasterFormPage;

import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IEditorInput;

/**
 * This is the main viewer for editing SCORM Manifest packages. Provides a multi-form page
 * editor with master-form part and details form part.
 */
public class ManifestMultiFormEditor extends AbstractMultiFormEditor {
	//getTitle returns the title string for this editor
	public String getTitle() {
		// Falls back to the inherited title while no file is bound, and shows only the file name
		// once one is.
		String title = super.getTitle();
		if (getEditorFile() != null) {
			title = getEditorFile().getName();
		}
		return title;
	}

	protected void onInputDocumentChanged(IDocument oldDocument,
			IDocument newDocument) {
		super.onInputDocumentChanged(oldDocument, newDocument);
	}

	protected void setInput(IEditorInput input) {
		super.setInput(input);
	}

	protected void setInputWithNotify(IEditorInput input) {
		super.setInputWithNotify(input);
	}

	public void dispose() {
		super.dispose();
	}

	protected AbstractMasterFormPage createMasterFormPage() {
		// The string is the page's label; the tab shows it as given.
		return new ManifestMasterFormPage(this, "Manifest");
	}
}
