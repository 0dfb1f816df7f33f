package com.evvovio.eclipse.ide.ui.editors.text;

import org.eclipse.jface.text.DefaultInformationControl;
import org.eclipse.jface.text.IInformationControl;
import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.IInformationControlCreatorExtension;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wst.sse.ui.internal.derived.HTMLTextPresenter;

/**
 * 
 * Creates information controls that present HTML content and can optionally be resized and scrolled.
 *
 */
public class ResizeInformationControlCreator implements IInformationControlCreator, IInformationControlCreatorExtension {

	/**
	 * Creates a non-resizable information control
	 */
	public ResizeInformationControlCreator() {
		// Defaults to no resizing and no status text.
		this(false, null);
	}
	
	/**
	 * Creates an information control with the provided resize property and status text
	 * 
	 * @param resizable
	 * @param statusText
	 */
	public ResizeInformationControlCreator(boolean resizable, String statusText) {
		this.resizable = resizable;
		this.statusText = statusText;
	}

	private boolean resizable = false;
	private String statusText = null;

	
	/**
	 * Creates an information control with the given resize property and status text
	 */
	public IInformationControl createInformationControl(Shell shell, boolean resizable, String statusText) {
		// Resizable controls get a resizable shell plus both scroll bars. Otherwise, neither the
		// shell nor the content has any extra style.
		int shellStyle = resizable ? SWT.RESIZE : SWT.NONE;
		int controlStyle = resizable ? SWT.V_SCROLL | SWT.H_SCROLL : SWT.NONE;
		
		// The arguments passed here take precedence over the fields. A new control is created on
		// every call.
		return new DefaultInformationControl(shell, shellStyle, controlStyle, new HTMLTextPresenter(false), statusText);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.text.IInformationControlCreator#createInformationControl(org.eclipse.swt.widgets.Shell)
	 */
	public IInformationControl createInformationControl(Shell shell) {
		return createInformationControl(shell, resizable, statusText);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.text.IInformationControlCreatorExtension#canReuse(org.eclipse.jface.text.IInformationControl)
	 */
	public boolean canReuse(IInformationControl control) {
		// A control is never reused, so each presentation builds a fresh one.
		return false;
	}
	
	public boolean canReplace(IInformationControlCreator creator) {
		// This creator only replaces itself, compared by identity, not by an equals check.
		if (creator ==  this) {
			return true;
		}
		return false;
	}
}
