/*
 * JFace dialog base for adding or editing a DOM element. It holds a mode, a shell title, the
 * element and its parent for subclasses to use. It shows OK and Cancel buttons, and on OK it runs
 * the doOKPressed hook, which is empty here, before closing.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

/**
 * 
 * @see AbstractDetailsPage
 * @see AbstractMasterDetailsBlock
 * 
 */
public class AbstractAddEditDialog extends Dialog {
	public static final int MODE_ADD = 1;
	public static final int MODE_EDIT = 2;

	private String title = "Add/Edit";
	/**
	 * Set from the constructor's argument; any value other than MODE_ADD or MODE_EDIT makes both
	 * isAddMode and isEditMode return false.
	 */
	private int mode = 0;
	protected Element parentElement = null;
	protected Element element = null;

	public AbstractAddEditDialog(Shell shell, int mode) {
		super(shell);
		setMode(mode);
	}

	public boolean isAddMode() {
		if (mode == MODE_ADD) {
			return true;
		}
		return false;
	}

	public boolean isEditMode() {
		if (mode == MODE_EDIT) {
			return true;
		}
		return false;
	}

	protected Control createDialogArea(Composite parent) {
		return super.createDialogArea(parent);
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// The title is read only when the shell is configured, so setTitle must be called before
		// the dialog opens to change the shell text.
		newShell.setText(getTitle());
	}

	protected void createButtonsForButtonBar(Composite parent) {
		//create OK and Cancel buttons by default
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID) {
			// The hook runs before close, while the dialog's widgets still exist;
			// super.buttonPressed still runs afterwards for every button, OK included.
			doOKPressed();
			close();
		}
		super.buttonPressed(buttonId);
	}

	protected void doOKPressed() {
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the element
	 */
	public Element getElement() {
		return element;
	}

	/**
	 * @param element the element to set
	 */
	public void setElement(Element element) {
		this.element = element;
	}

	/**
	 * @return the parent
	 */
	public Element getParentElement() {
		return parentElement;
	}

	/**
	 * @param parent the parent to set
	 */
	public void setParentElement(Element parent) {
		this.parentElement = parent;
	}
}
