package com.evvovio.eclipse.ide.core.operations;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.commands.operations.OperationStatus;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.w3c.dom.Element;

/**
 * The abstract form of an operation on an element.
 *
 */
public abstract class AbstractElementOperation extends AbstractOperation {

	private ElementOperationArguments arguments = null;
	private Element refreshElement = null;
	private Element selectElement = null;

	public AbstractElementOperation(String label) {
		super(label);
	}

	public AbstractElementOperation(String label, ElementOperationArguments arguments) {
		this(label);
		setArguments(arguments);
	}

	/**
	 * Execute, redo and undo always report OK; failures surface only as runtime exceptions thrown
	 * by the do methods, such as the IllegalArgumentException raised for missing elements.
	 */
	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		doExecute(getArguments());
		return OperationStatus.OK_STATUS;
	}

	public IStatus redo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		doRedo(getArguments());
		return OperationStatus.OK_STATUS;
	}

	public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		doUndo(getArguments());
		return OperationStatus.OK_STATUS;
	}

	/**
	 * Use this method to execute your operation.
	 * 
	 * @param args
	 *            the arguments for the operation.
	 */
	protected void doExecute(ElementOperationArguments args) {
	}

	/**
	 * Use this method to perform a re-do of the operation.
	 * 
	 * @param args
	 *            the arguments for the operation.
	 */
	protected void doRedo(ElementOperationArguments args) {
	}

	/**
	 * Use this method to perform an undo of the operation.
	 * 
	 * @param args
	 *            the arguments for the operation.
	 */
	protected void doUndo(ElementOperationArguments args) {
	}

	/**
	 * Refresh and select a given element in the view.
	 * 
	 * @param element
	 *            the element to refresh.
	 * @param selectElement
	 *            the element to select.
	 * @see IElementOperationViewCallback
	 */
	protected void refreshAndSelect(Element element, Element selectElement) {
		// The refresh and select elements are recorded even when no view callback is set, so a
		// caller can still read them after the operation runs.
		setRefreshElement(element);
		setSelectElement(selectElement);
		// Throws NullPointerException if no arguments were ever set; the single-label constructor
		// leaves them null.
		IElementOperationViewCallback callback = getArguments().getViewCallback();
		if (callback != null) {
			callback.refreshAndSelect(element, selectElement);
		}
	}

	/**
	 * The same arguments object is passed to execute, undo and redo, so values a subclass stores
	 * in it during execute are what undo later reads.
	 */
	public ElementOperationArguments getArguments() {
		return arguments;
	}

	public void setArguments(ElementOperationArguments arguments) {
		this.arguments = arguments;
	}

	public Element getRefreshElement() {
		return refreshElement;
	}

	public void setRefreshElement(Element refreshElement) {
		this.refreshElement = refreshElement;
	}

	public Element getSelectElement() {
		return selectElement;
	}

	public void setSelectElement(Element selectElement) {
		this.selectElement = selectElement;
	}

}
