/*
 * Builds the menu for the 'organizations' node with one entry that adds a new 'organization'
 * element, labelled as a root activity. Overriding fillMenu without calling the base version means
 * no delete entry or separator appears for this node.
 */
package com.evvovio.eclipse.ide.ui.manifest.actions;

import com.evvovio.eclipse.ide.core.manifest.xml.OrganizationsElementWrapper;
import com.evvovio.eclipse.ide.core.operations.AbstractElementOperation;
import com.evvovio.eclipse.ide.core.operations.ElementAddChildOperation;
import com.evvovio.eclipse.ide.core.operations.ElementOperationArguments;
import com.evvovio.eclipse.ide.ui.ImagesAndIcons;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Menu;
import org.w3c.dom.Element;

public class ActivityTreesActionFactory extends BaseElementActionFactory {
	/** Constructor */

	/**
	 * Constructor
	 * @param provider
	 */
	public ActivityTreesActionFactory(ElementActionFactoryProvider provider) {
		super(provider);
	}

	@Override
	public void fillMenu(Menu menu, ElementOperationArguments args) {
		addMenuAction(menu, this.getAddActivityAction(args));
	}

	/*
	 * Add 'organizations' element actions
	 */

	/**
	 * Create an 'organization' action
	 * @param args
	 * @return
	 */
	protected Action getAddActivityAction(final ElementOperationArguments args) {
		// The label says root activity, but the child built is an 'organization' element created
		// through OrganizationsElementWrapper on the selected node.
		AbstractElementOperation op = new ElementAddChildOperation("Add Root Activity") {
			protected Element createChildElement() {
				return createNewOrganizationElement(args.getElement());
			}
		};
		op.setArguments(args);
		
		// The action shares the provider, so it runs against whatever OperationContext the
		// provider holds when it is clicked.
		Action action = new ElementOperationAction(op, this.getProvider());
		action.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/scorm/activity.png"));
		return action;
	}


	/*
	 * Child element construction
	 */

	/**
	 * Construct new 'organization' element
	 * @param parentElement
	 * @return
	 */
	protected Element createNewOrganizationElement(Element parentElement) {
		OrganizationsElementWrapper organizationsFactory = new OrganizationsElementWrapper(parentElement);
		// Two nulls and true are passed; their meaning belongs to OrganizationsElementWrapper, and
		// the new element is returned unattached for the operation to place.
		return organizationsFactory.newOrganizationElement(null, null, true);
	}
}
