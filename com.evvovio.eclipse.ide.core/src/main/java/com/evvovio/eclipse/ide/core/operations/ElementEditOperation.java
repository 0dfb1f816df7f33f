/*
 * Inserts args.getChildElement() under args.getParentElement() before the sibling from the
 * arguments and reformats. Undo removes that child from the same parent and redo inserts it again.
 * Unlike the other element operations it never calls refreshAndSelect, so no view callback is
 * made.
 */
package com.evvovio.eclipse.ide.core.operations;

import com.evvovio.eclipse.ide.core.manifest.xml.AbstractElementWrapper;

/**
 * An operation used to cut, copy or paste an item.
 * 
 *
 */
public class ElementEditOperation extends AbstractElementOperation {

	public static final int MODE_CUT = 1;
	public static final int MODE_COPY = 2;
	public static final int MODE_PASTE = 3;

	public ElementEditOperation(String label) {
		super(label);
	}

	public ElementEditOperation(String label, ElementOperationArguments args) {
		super(label, args);
	}

	@Override
	protected void doExecute(ElementOperationArguments args) {
		AbstractElementWrapper wrapper = AbstractElementWrapper.getElementWrapper(args.getParentElement());
		wrapper.addChildElement(args.getChildElement(), args.getSiblingElement());
		wrapper.reformat();
	}

	@Override
	protected void doUndo(ElementOperationArguments args) {
		// Undo depends on the arguments still holding the same parent and child that execute used.
		AbstractElementWrapper wrapper = AbstractElementWrapper.getElementWrapper(args.getParentElement());
		wrapper.removeChildElement(args.getChildElement());
		wrapper.reformat();
	}

	@Override
	protected void doRedo(ElementOperationArguments args) {
		doExecute(args);
	}
}
