package com.evvovio.eclipse.ide.ui.editors.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * ScormEditorActionDelegate An abstract action delegate which tracks the active editor.
 */
public abstract class ScormEditorActionDelegate implements IEditorActionDelegate {

	private ITextEditor textEditor = null;

	private IEditorPart targetEditor = null;

	private IStructuredSelection selection = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.IEditorActionDelegate#setActiveEditor(org.eclipse.jface.action.IAction,
	 * org.eclipse.ui.IEditorPart)
	 */
	public void setActiveEditor(IAction action, IEditorPart currentEditor) {
		setTargetEditor(currentEditor);

		// The action is enabled only for text editors; anything else, including null, disables it
		// and clears the stored text editor.
		if (currentEditor != null && currentEditor instanceof ITextEditor) {
			setTextEditor((ITextEditor) currentEditor);
			action.setEnabled(true);
		} else {
			setTextEditor(null);
			action.setEnabled(false);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public abstract void run(IAction action);

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,
	 * org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// Non-structured selections, such as text selections, are stored as null.
		if (selection instanceof IStructuredSelection) {
			setSelection((IStructuredSelection) selection);
		} else
			setSelection(null);
	}

	/**
	 * <p>
	 * 
	 * @return Returns the selection.
	 */
	public IStructuredSelection getSelection() {
		return selection;
	}

	/**
	 * <p>
	 * 
	 * @param selection The selection to set.
	 */
	public void setSelection(IStructuredSelection selection) {
		this.selection = selection;
	}

	/**
	 * <p>
	 * 
	 * @return Returns the editor.
	 */
	public IEditorPart getTargetEditor() {
		return targetEditor;
	}

	/**
	 * <p>
	 * 
	 * @param editor The editor to set.
	 */
	public void setTargetEditor(IEditorPart editor) {
		this.targetEditor = editor;
	}

	/**
	 * <p>
	 * 
	 * @return Returns the editor.
	 */
	public ITextEditor getTextEditor() {
		return textEditor;
	}

	/**
	 * <p>
	 * 
	 * @param editor The editor to set.
	 */
	public void setTextEditor(ITextEditor editor) {
		this.textEditor = editor;
	}

}
