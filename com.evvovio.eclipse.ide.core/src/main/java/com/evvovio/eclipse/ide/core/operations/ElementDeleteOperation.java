/*
 * Deletes args.getElement() from its parent through the parent's wrapper, then refreshes and
 * selects the parent. Undo adds the element back to that parent and refreshes it with nothing
 * selected, and redo reruns doExecute.
 */
package com.evvovio.eclipse.ide.core.operations;

import com.evvovio.eclipse.ide.core.manifest.xml.AbstractElementWrapper;

import org.w3c.dom.Element;

/**
 * An operation used to delete an element.
 * 
 *
 */
public class ElementDeleteOperation extends AbstractElementOperation {

	public ElementDeleteOperation(String label) {
		super(label);
	}

	public ElementDeleteOperation(String label, ElementOperationArguments args) {
		super(label, args);
	}

	@Override
	protected void doExecute(ElementOperationArguments args) {
		if (args.getElement() == null) {
			throw new IllegalArgumentException("No element to delete."); //$NON-NLS-1$
		}

		// The parent is read from the DOM once and cached in the arguments, so undo and redo act
		// on the same parent after removal; a root element's parent is the Document node, which
		// makes the cast throw ClassCastException.
		Element parent = args.getParentElement();
		if (parent == null) {
			parent = (Element) args.getElement().getParentNode();
			args.setParentElement(parent);
		}

		AbstractElementWrapper wrapper = AbstractElementWrapper.getElementWrapper(parent);
		wrapper.removeChildElement(args.getElement());
		wrapper.reformat();

		refreshAndSelect(args.getParentElement(), args.getParentElement());
	}

	@Override
	protected void doUndo(ElementOperationArguments args) {
		Element parent = args.getParentElement();
		if (parent == null) {
			parent = (Element) args.getElement().getParentNode();
			args.setParentElement(parent);
		}
		AbstractElementWrapper wrapper = AbstractElementWrapper.getElementWrapper(parent);
		wrapper.addChildElement(args.getElement());
		wrapper.reformatParent();
		refreshAndSelect(args.getParentElement(), null);
	}

	@Override
	protected void doRedo(ElementOperationArguments args) {
		doExecute(args);
	}
}
