/*
 * Pairs an operation history with an undo context and runs each operation through that history
 * after tagging it with the context, so the operation is recorded for undo and redo under it. The
 * shorter execute overloads pass null for the progress monitor and UI info. Both fields can be
 * replaced through setters; later execute calls use the new values, while operations already run
 * keep the context they were given.
 */
package com.evvovio.eclipse.ide.core.operations;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;

public class OperationContext {

	private IOperationHistory operationHistory = null;
	private IUndoContext undoContext = null;

	public OperationContext(IOperationSupport operationSupport) {
		this(operationSupport.getOperationHistory(), operationSupport.getUndoContext());
	}

	public OperationContext(IOperationHistory operationHistory,
			IUndoContext undoContext) {

		this.operationHistory = operationHistory;
		this.undoContext = undoContext;
	}

	public void execute(IUndoableOperation operation) throws ExecutionException {
		execute(operation, null);
	}

	public void execute(IUndoableOperation operation, IProgressMonitor monitor)
			throws ExecutionException {
		execute(operation, monitor, null);
	}

	public void execute(IUndoableOperation operation, IProgressMonitor monitor,
			IAdaptable uiInfo) throws ExecutionException {

		// The hasContext check keeps the same context from being added twice when one operation
		// object is executed again.
		if (!operation.hasContext(undoContext)) {
			operation.addContext(undoContext);
		}
		operationHistory.execute(operation, monitor, uiInfo);
	}

	public IOperationHistory getOperationHistory() {
		return operationHistory;
	}

	public void setOperationHistory(IOperationHistory operationHistory) {
		this.operationHistory = operationHistory;
	}

	public IUndoContext getUndoContext() {
		return undoContext;
	}

	public void setUndoContext(IUndoContext undoContext) {
		this.undoContext = undoContext;
	}
}
