package com.evvovio.eclipse.ide.ui.manifest.actions;

import com.evvovio.eclipse.ide.core.operations.AbstractElementOperation;
import com.evvovio.eclipse.ide.core.operations.OperationContext;
import com.evvovio.eclipse.ide.ui.IdeUIPlugin;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * Action used to drive operations in the Manifest Editor Information Tree View
 *
 */
public class ElementOperationAction extends Action {

	/** Member variables */
	private AbstractElementOperation operation = null;
	private ElementActionFactoryProvider provider = null;

	/** Constructor */

	/**
	 * Constructor - must have a valid operation
	 * @param operation
	 * @param provider
	 */
	public ElementOperationAction(AbstractElementOperation operation, ElementActionFactoryProvider provider) {
		// The operation must be non-null. Its label becomes the action text here and is not
		// updated afterwards.
		super();
		this.setText(operation.getLabel());
		this.setOperation(operation);
		this.setProvider(provider);
	}



	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run() {
		try {
			// The context is fetched from the provider on every run, so a context set on the
			// provider later is used. Only ExecutionException is caught and logged; runtime
			// exceptions still propagate.
			this.getOperationContext().execute(this.getOperation());
		} catch (ExecutionException e) {
			// fail silently - take note of error
			IdeUIPlugin.logError("Error executing action/operation: " + this.getText(), e);
		}
	}

	/** Accessor methods */
	
	public OperationContext getOperationContext() {
		return this.getProvider().getOperationContext();
	}
	
	
	public TreeViewer getTreeViewer() {
		return this.getProvider().getTreeViewer();
	}


	public AbstractElementOperation getOperation() {
		return operation;
	}


	public void setOperation(AbstractElementOperation op) {
		this.operation = op;
	}



	public ElementActionFactoryProvider getProvider() {
		return provider;
	}



	public void setProvider(ElementActionFactoryProvider provider) {
		this.provider = provider;
	}
}
