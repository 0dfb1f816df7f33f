/*
 * Builds the menu for the root 'manifest' node. It offers an add entry for each of four top-level
 * sections, metadata, organizations, resources and sequencing collection, but only while that
 * section is missing. Both the lookups and the new elements go through ManifestElementWrapper.
 * There is no delete entry or separator, because the base fillMenu is not called.
 */
package com.evvovio.eclipse.ide.ui.manifest.actions;

import com.evvovio.eclipse.ide.core.manifest.xml.ManifestElementWrapper;
import com.evvovio.eclipse.ide.core.operations.AbstractElementOperation;
import com.evvovio.eclipse.ide.core.operations.ElementAddChildOperation;
import com.evvovio.eclipse.ide.core.operations.ElementOperationArguments;
import com.evvovio.eclipse.ide.ui.ImagesAndIcons;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Menu;
import org.w3c.dom.Element;

public class ManifestActionFactory extends BaseElementActionFactory {
	/** Constructor */

	/**
	 * Constructor
	 * @param provider
	 */
	public ManifestActionFactory(ElementActionFactoryProvider provider) {
		super(provider);
	}

	@Override
	public void fillMenu(Menu menu, ElementOperationArguments args) {
		// Wraps the selected manifest element to query its existing sections.
		ManifestElementWrapper manifestFactory = new ManifestElementWrapper(args.getElement());
		
		// Add available helpers
		if (manifestFactory.getMetadataElement(false) == null) {
			addMenuAction(menu, this.getAddMetadataAction(args));
		}
		
		if (manifestFactory.getOrganizationsElement(false) == null) {
			addMenuAction(menu, this.getAddOrganizationsAction(args));
		}

		if (manifestFactory.getResourcesElement(false) == null) {
			addMenuAction(menu, this.getAddResourcesAction(args));
		}

		// Despite the method's name, this entry adds a sequencingCollection element, as the label
		// and the create helper show.
		if (manifestFactory.getSequencingCollectionElement(false) == null) {
			addMenuAction(menu, this.getAddSequencingAction(args));
		}
	}

	/*
	 * Add 'manifest' element actions
	 */

	protected Action getAddMetadataAction(final ElementOperationArguments args) {
		AbstractElementOperation op = new ElementAddChildOperation("Add Metadata") {
			protected Element createChildElement() {
				// Runs when the operation asks for the child, using the element stored in the
				// captured arguments.
				return createNewMetadataElement(args.getElement());
			}
		};
		op.setArguments(args);
		
		Action action = new ElementOperationAction(op, this.getProvider());
		action.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/scorm/metadata.png"));
		return action;
	}

	protected Action getAddOrganizationsAction(final ElementOperationArguments args) {
		// 'Activity Trees' is the label for the 'organizations' section, the same node the
		// provider hands to ActivityTreesActionFactory.
		AbstractElementOperation op = new ElementAddChildOperation("Add Activity Trees") {
			protected Element createChildElement() {
				return createNewOrganizationsElement(args.getElement());
			}
		};
		op.setArguments(args);
		
		Action action = new ElementOperationAction(op, this.getProvider());
		action.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/scorm/activity.png"));
		return action;
	}

	protected Action getAddResourcesAction(final ElementOperationArguments args) {
		AbstractElementOperation op = new ElementAddChildOperation("Add Resources") {
			protected Element createChildElement() {
				return createNewResourcesElement(args.getElement());
			}
		};
		op.setArguments(args);
		
		Action action = new ElementOperationAction(op, this.getProvider());
		action.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/scorm/resources.png"));
		return action;
	}

	protected Action getAddSequencingAction(final ElementOperationArguments args) {
		AbstractElementOperation op = new ElementAddChildOperation("Add Sequencing Collection") {
			protected Element createChildElement() {
				return createNewSequencingCollectionElement(args.getElement());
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

	protected Element createNewMetadataElement(Element parentElement) {
		// Each helper wraps the parent afresh, since the operation's override only has the
		// arguments and not the wrapper built in fillMenu.
		ManifestElementWrapper manifestFactory = new ManifestElementWrapper(parentElement);
		return manifestFactory.newMetadataElement();
	}

	protected Element createNewOrganizationsElement(Element parentElement) {
		ManifestElementWrapper manifestFactory = new ManifestElementWrapper(parentElement);
		// The organizations element is produced by ManifestElementWrapper and returned for the
		// operation to insert.
		return manifestFactory.newOrganizationsElement();
	}

	protected Element createNewResourcesElement(Element parentElement) {
		ManifestElementWrapper manifestFactory = new ManifestElementWrapper(parentElement);
		// The null argument's meaning is left to ManifestElementWrapper.
		return manifestFactory.newResourcesElement(null);
	}

	protected Element createNewSequencingCollectionElement(Element parentElement) {
		ManifestElementWrapper manifestFactory = new ManifestElementWrapper(parentElement);
		// Builds the sequencingCollection section offered by the last menu entry.
		return manifestFactory.newSequencingCollectionElement();
	}

}
