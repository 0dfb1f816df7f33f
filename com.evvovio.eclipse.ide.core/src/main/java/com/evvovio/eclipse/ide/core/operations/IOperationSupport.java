package com.evvovio.eclipse.ide.core.operations;

import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IUndoContext;

/**
 * Implement this interface to provide undo/redo operation support.
 * 
 *
 */
public interface IOperationSupport {

	/**
	 * @return the undo context.
	 */
	IUndoContext getUndoContext();

	/**
	 * @return the operation history.
	 */
	IOperationHistory getOperationHistory();
}
