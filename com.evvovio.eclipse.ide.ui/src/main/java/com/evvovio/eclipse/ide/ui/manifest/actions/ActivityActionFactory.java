/*
 * Builds the context menu for 'organization' and 'item' nodes, which the provider maps to this
 * class. Each add entry is an ElementAddChildOperation whose createChildElement override calls one
 * of the create helpers below. The operation is bound to the same arguments and wrapped in an
 * ElementOperationAction, so running it goes through the provider's OperationContext. Add Activity
 * is always offered, metadata and sequencing only while the node has none, and delete comes last
 * after an Edit separator.
 */
package com.evvovio.eclipse.ide.ui.manifest.actions;

import com.evvovio.eclipse.ide.core.manifest.xml.ActivityElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.MetadataElementWrapper;
import com.evvovio.eclipse.ide.core.operations.AbstractElementOperation;
import com.evvovio.eclipse.ide.core.operations.ElementAddChildOperation;
import com.evvovio.eclipse.ide.core.operations.ElementOperationArguments;
import com.evvovio.eclipse.ide.ui.ImagesAndIcons;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Menu;
import org.w3c.dom.Element;

public class ActivityActionFactory extends BaseElementActionFactory {
	/** Constructor */

	/**
	 * Constructor
	 * @param provider
	 */
	public ActivityActionFactory(ElementActionFactoryProvider provider) {
		super(provider);
	}

	@Override
	public void fillMenu(Menu menu, ElementOperationArguments args) {
		// The wrapper is used here only to ask whether the node already has metadata or sequencing
		// children.
		ActivityElementWrapper activityFactory = new ActivityElementWrapper(args.getElement());
		
		addMenuAction(menu, this.getAddActivityAction(args));

		// Offered only while absent, so the menu never adds a second metadata child to the same
		// activity.
		if (!activityFactory.hasMetadata()) {
			addMenuAction(menu, this.getAddMetadataAction(args));
		}

		if (!activityFactory.hasSequencing()) {
			addMenuAction(menu, this.getAddSequencingAction(args));
		}

		// Separates delete from the add entries; items are appended in call order, so this
		// ordering is what the user sees.
		addMenuSeparator(menu, GROUP_EDIT);
		addMenuAction(menu, this.getDeleteAction(args));
	}

	/*
	 * Add 'activity' element actions
	 */

	/**
	 * Add a new Activity
	 * @param args
	 * @return
	 */
	protected Action getAddActivityAction(final ElementOperationArguments args) {
		// The new child is built inside the override, which the operation calls, and not while the
		// menu is being filled.
		AbstractElementOperation op = new ElementAddChildOperation("Add Activity") {
			protected Element createChildElement() {
				return createNewActivityElement(args.getElement());
			}
		};
		op.setArguments(args);
		
		Action action = new ElementOperationAction(op, this.getProvider());
		action.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/scorm/activity.png"));
		return action;
	}

	/**
	 * new Metadata
	 * @param args
	 * @return
	 */
	protected Action getAddMetadataAction(final ElementOperationArguments args) {
		AbstractElementOperation op = new ElementAddChildOperation("Add Metadata") {
			protected Element createChildElement() {
				return createNewMetadataElement(args.getElement());
			}
		};
		op.setArguments(args);
		
		Action action = new ElementOperationAction(op, this.getProvider());
		action.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/scorm/metadata.png"));
		return action;
	}

	protected Action getAddSequencingAction(final ElementOperationArguments args) {
		AbstractElementOperation op = new ElementAddChildOperation("Add Sequencing") {
			protected Element createChildElement() {
				return createNewSequencingElement(args.getElement());
			}
		};
		op.setArguments(args);
		
		Action action = new ElementOperationAction(op, this.getProvider());
		action.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/scorm/sequencing.png"));
		return action;
	}


	/*
	 * Child element construction
	 */

	protected Element createNewActivityElement(Element parentElement) {
		ActivityElementWrapper activityFactory = new ActivityElementWrapper(parentElement);
		// Both arguments are passed as null; what the new activity gets in their place is decided
		// by ActivityElementWrapper.
		return activityFactory.newActivityElement(null, null);
	}

	/**
	 * Create a default sequencing element 
	 * @param parentElement - 'activity' element
	 * @return - 'sequencing' element
	 */
	protected Element createNewSequencingElement(Element parentElement) {
		ActivityElementWrapper activityFactory = new ActivityElementWrapper(parentElement);
		// The null argument leaves the sequencing content to ActivityElementWrapper's defaults.
		return activityFactory.newSequencingElement(null);
	}

	/**
	 * Create a default metadata element 
	 * @param parentElement - 'activity' element
	 * @return - 'metadata' element
	 */
	protected Element createNewMetadataElement(Element parentElement) {
		// Created through the parent's owner document so the node belongs to the same DOM and can
		// be inserted there. createElement leaves it without a parent.
		Element metadata = parentElement.getOwnerDocument().createElement("metadata");
		new MetadataElementWrapper(metadata);
		
		return metadata;
	}
}
