package com.evvovio.eclipse.ide.ui.editors.actions;

import com.evvovio.eclipse.ide.ui.editors.IScormSourceEditor;

import java.util.ResourceBundle;

import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.TextEditorAction;

/**
 * Text editor action that also keeps the editor as an IScormSourceEditor when it implements that
 * interface.
 */
public class ScormEditorAction extends TextEditorAction {

	/**
	 * The resource bundle as used by the default constructor.
	 */
	protected static final ResourceBundle DEFAULT_RESOURCE_BUNDLE =
			ActionMessages.getResourceBundle();

	/**
	 * The Scorm editor this action applies to.
	 */
	private IScormSourceEditor scormEditor = null;

	/**
	 * <p>
	 * 
	 * @param messagePrefix
	 * @param textEditor
	 */
	protected ScormEditorAction(String messagePrefix, ITextEditor textEditor) {
		this(DEFAULT_RESOURCE_BUNDLE, messagePrefix, textEditor);
	}

	/**
	 * <p>
	 * 
	 * @param messageBundle
	 * @param messagePrefix
	 * @param textEditor
	 */
	protected ScormEditorAction(ResourceBundle messageBundle, String messagePrefix,
			ITextEditor textEditor) {
		super(messageBundle, messagePrefix, textEditor);

		// For other editors the SCORM editor stays null, and subclasses must handle that.
		if (textEditor instanceof IScormSourceEditor)
			setScormEditor((IScormSourceEditor) textEditor);
	}

	public void dispose() {
		// Drops the editor reference so the action does not keep a closed editor alive.
		setScormEditor(null);
	}

	/**
	 * <p>
	 * 
	 * @return Returns the Scorm editor.
	 */
	public IScormSourceEditor getScormEditor() {
		return scormEditor;
	}

	/**
	 * <p>
	 * 
	 * @param sourceEditor The Scorm editor to set.
	 */
	public void setScormEditor(IScormSourceEditor sourceEditor) {
		scormEditor = sourceEditor;
	}

}
