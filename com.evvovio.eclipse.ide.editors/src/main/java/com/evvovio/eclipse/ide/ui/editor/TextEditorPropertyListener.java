/*
 * Keeps the multi-form editor's input in step with its embedded source editor, whose property
 * events it receives. It also re-fires that editor's other property changes from the outer editor.
 */
package com.evvovio.eclipse.ide.ui.editor;

import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPropertyListener;

/**
 * The property listener for the text editor.
 */
class TextEditorPropertyListener implements IPropertyListener {
	final AbstractMultiFormEditor editor;
	
	/**
	 * Creates the listener for the given editor.
	 */
	TextEditorPropertyListener(AbstractMultiFormEditor manifestEditor) {
		super();
		this.editor = manifestEditor;
	}

	public void propertyChanged(Object source, int propId) {
		switch (propId) {
			case IEditorPart.PROP_TITLE:
				// This is an identity comparison, so setInput runs only when the source editor
				// holds a different input object.
				if ((source == editor.getTextEditor()) && (editor.getTextEditor().getEditorInput() != editor.getEditorInput()))
					editor.setInput(editor.getTextEditor().getEditorInput());
				break;
			// Dirty falls through to input. Both resync the input and then queue an
			// InputChangedRunnable to run later on the display thread.
			case IEditorPart.PROP_DIRTY:
			case IEditorPart.PROP_INPUT:
				// Input may be changing.
				if (source == editor.getTextEditor()) {
					if (editor.getTextEditor().getEditorInput() != editor.getEditorInput()) {
						editor.setInput(editor.getTextEditor().getEditorInput());
						final InputChangedRunnable r = new InputChangedRunnable(this);
						Control control = editor.getTextEditor().getAdapter(Control.class);
						control.getDisplay().asyncExec(r);
					}
				}
				break;
			default:
				if (source == editor.getTextEditor())
					editor._firePropertyChange(propId);
				break;
		}
	}
}
