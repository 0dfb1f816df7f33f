/*
 * Multi-form editor whose master page is a MetadataMasterFormPage titled "Metadata"; everything
 * else comes from AbstractMultiFormEditor.
 */
package com.evvovio.eclipse.ide.ui.editor;

import com.evvovio.eclipse.ide.ui.editor.form.AbstractMasterFormPage;
import com.evvovio.eclipse.ide.ui.editor.form.MetadataMasterFormPage;

public class MetadataMultiFormEditor extends AbstractMultiFormEditor {

	protected AbstractMasterFormPage createMasterFormPage() {
		return new MetadataMasterFormPage(this, "Metadata");
	}

}
