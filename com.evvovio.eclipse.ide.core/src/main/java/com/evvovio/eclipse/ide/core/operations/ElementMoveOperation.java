/*
 * Moves args.getElement() one step up or down among its siblings through its wrapper and reformats
 * the parent. Undo moves it the opposite way and redo repeats execute.
 */
package com.evvovio.eclipse.ide.core.operations;

import com.evvovio.eclipse.ide.core.manifest.xml.AbstractElementWrapper;

public class ElementMoveOperation extends AbstractElementOperation {
	
	public static final int DIRECTION_UP = 1;
	public static final int DIRECTION_DOWN = 2;
	
	/**
	 * Only DIRECTION_UP is tested; any other value, including the 0 left by the arguments
	 * constructor, makes execute move down and undo move up.
	 */
	private int direction = 0;
	
	public ElementMoveOperation(String label, int direction) {
		super(label);
		this.direction = direction;
	}
	
	public ElementMoveOperation(String label, ElementOperationArguments args) {
		super(label, args);
	}
	
	@Override
	protected void doExecute(ElementOperationArguments args) {
		if (args.getElement() == null) {
			throw new IllegalArgumentException("No element to move."); //$NON-NLS-1$
		}

		AbstractElementWrapper wrapper = AbstractElementWrapper.getElementWrapper(args.getElement());
		if (direction == DIRECTION_UP) {
			wrapper.moveUp();
		} else {
			wrapper.moveDown();
		}
		wrapper.reformatParent();
	}
	
	@Override
	protected void doUndo(ElementOperationArguments args) {
		AbstractElementWrapper wrapper = AbstractElementWrapper.getElementWrapper(args.getElement());
		if (direction == DIRECTION_UP) {
			wrapper.moveDown();
		} else {
			wrapper.moveUp();
		}
		wrapper.reformatParent();
	}
	@Override
	protected void doRedo(ElementOperationArguments args) {
		doExecute(args);
	}
}
