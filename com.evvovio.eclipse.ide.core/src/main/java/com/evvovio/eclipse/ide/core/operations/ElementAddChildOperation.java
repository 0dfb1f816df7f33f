/*
 * Adds a child element under args.getElement() through its AbstractElementWrapper, placing it
 * before the sibling from the arguments, then reformats and refreshes the parent while selecting
 * the new child. Undo removes that same child and selects the parent, and redo reruns doExecute.
 */
package com.evvovio.eclipse.ide.core.operations;

import com.evvovio.eclipse.ide.core.manifest.xml.AbstractElementWrapper;

import org.w3c.dom.Element;

/**
 * An operation used to add a child element to a parent element.
 * 
 *
 */
public class ElementAddChildOperation extends AbstractElementOperation {

	public ElementAddChildOperation(String label) {
		super(label);
	}

	public ElementAddChildOperation(String label, ElementOperationArguments args) {
		super(label, args);
	}

	@Override
	protected void doExecute(ElementOperationArguments args) {
		if (args.getElement() == null) {
			throw new IllegalArgumentException("No element to add child to."); //$NON-NLS-1$
		}

		AbstractElementWrapper wrapper = AbstractElementWrapper.getElementWrapper(args.getElement());

		// A child already in the arguments is used as is; otherwise the createChildElement hook
		// supplies one and it is stored back, so redo reinserts that same node instead of creating
		// another.
		if (args.getChildElement() == null) {
			args.setChildElement(createChildElement());
		}

		if (args.getChildElement() == null) {
			throw new IllegalArgumentException("No child element to add."); //$NON-NLS-1$
		}

		wrapper.addChildElement(args.getChildElement(), args.getSiblingElement());
		wrapper.reformat();
		refreshAndSelect(args.getElement(), args.getChildElement());
	}

	@Override
	protected void doUndo(ElementOperationArguments args) {
		AbstractElementWrapper wrapper = AbstractElementWrapper.getElementWrapper(args.getElement());
		wrapper.removeChildElement(args.getChildElement());
		wrapper.reformat();
		refreshAndSelect(args.getElement(), args.getElement());
	}

	@Override
	protected void doRedo(ElementOperationArguments args) {
		doExecute(args);
	}

	/**
	 * Create the child element.
	 * 
	 * @return the child element.
	 */
	protected Element createChildElement() {
		// Returning null means that, without an override, the caller must set the child in the
		// arguments or doExecute throws.
		return null;
	}

}
