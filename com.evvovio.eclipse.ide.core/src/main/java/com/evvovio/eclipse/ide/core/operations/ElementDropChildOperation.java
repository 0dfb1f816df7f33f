/*
 * Handles a drop by adding an existing element as a child, as the add-child operation does, after
 * recording its previous parent and next sibling. Undo puts it back before that sibling under the
 * previous parent, or, when there was no previous parent, only removes it from the drop target.
 */
package com.evvovio.eclipse.ide.core.operations;

import com.evvovio.eclipse.ide.core.manifest.xml.AbstractElementWrapper;

public class ElementDropChildOperation extends ElementAddChildOperation {

	public ElementDropChildOperation(String label) {
		super(label);
	}
	
	public ElementDropChildOperation(String label, ElementOperationArguments args) {
		super(label, args);
	}
	
	@Override
	protected void doExecute(ElementOperationArguments args) {
		// remember where the dropped element came from so the drop can be undone
		AbstractElementWrapper wrapper = AbstractElementWrapper.getElementWrapper(args.getChildElement());
		args.setOldParentElement(wrapper.getParentElement());
		args.setOldSiblingElement(wrapper.getNextSibling());
		super.doExecute(args);
		// Each refreshAndSelect call overwrites the stored refresh and select elements, so after a
		// drop they hold the previous parent and null.
		refreshAndSelect(args.getOldParentElement(), null);
	}
	
	@Override
	protected void doUndo(ElementOperationArguments args) {
		if (args.getOldParentElement() != null) {
			AbstractElementWrapper wrapper = AbstractElementWrapper.getElementWrapper(args.getOldParentElement());
			wrapper.addChildElement(args.getChildElement(), args.getOldSiblingElement());
			wrapper.reformat();
			
			refreshAndSelect(args.getParentElement(), null);
			refreshAndSelect(args.getOldParentElement(), args.getChildElement());
		} else {
			AbstractElementWrapper wrapper = AbstractElementWrapper.getElementWrapper(args.getElement());
			wrapper.removeChildElement(args.getChildElement());
			wrapper.reformat();
			
			refreshAndSelect(args.getElement(), null);
		}
	}
	
	@Override
	protected void doRedo(ElementOperationArguments args) {
		doExecute(args);
	}
}
