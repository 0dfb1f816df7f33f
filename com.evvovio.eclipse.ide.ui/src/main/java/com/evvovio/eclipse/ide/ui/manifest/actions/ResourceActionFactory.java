/*
 * Builds the menu for 'resource' nodes. It adds a metadata child while none exists, then an Edit
 * separator and delete, mirroring the activity menu without the activity and sequencing entries.
 */
package com.evvovio.eclipse.ide.ui.manifest.actions;

import com.evvovio.eclipse.ide.core.manifest.xml.MetadataElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.ResourceElementWrapper;
import com.evvovio.eclipse.ide.core.operations.AbstractElementOperation;
import com.evvovio.eclipse.ide.core.operations.ElementAddChildOperation;
import com.evvovio.eclipse.ide.core.operations.ElementOperationArguments;
import com.evvovio.eclipse.ide.ui.ImagesAndIcons;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Menu;
import org.w3c.dom.Element;

public class ResourceActionFactory extends BaseElementActionFactory {
	/** Constructor */

	/**
	 * Constructor
	 * @param provider
	 */
	public ResourceActionFactory(ElementActionFactoryProvider provider) {
		super(provider);
	}

	@Override
	public void fillMenu(Menu menu, ElementOperationArguments args) {
		// The wrapper is used only to check for an existing metadata child.
		ResourceElementWrapper resourceFactory = new ResourceElementWrapper(args.getElement());
		
		// Hidden once metadata exists, so at most one metadata child is added from here.
		if (!resourceFactory.hasMetadata()) {
			addMenuAction(menu, this.getAddMetadataAction(args));
		}
		
		addMenuSeparator(menu, GROUP_EDIT);
		addMenuAction(menu, this.getDeleteAction(args));
	}

	/*
	 * 'resource' element actions
	 */

	/**
	 * Add 'metadata' to 'resource' element
	 * @param args
	 * @return
	 */
	protected Action getAddMetadataAction(final ElementOperationArguments args) {
		AbstractElementOperation op = new ElementAddChildOperation("Add Metadata") {
			protected Element createChildElement() {
				// The element comes from the captured arguments when the operation asks for the
				// child.
				return createNewMetadataElement(args.getElement());
			}
		};
		op.setArguments(args);
		
		Action action = new ElementOperationAction(op, this.getProvider());
		action.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/scorm/metadata.png"));
		return action;
	}

	/*
	 * Child element construction
	 */

	protected Element createNewMetadataElement(Element parentElement) {
		// Made from the resource's owner document so it can be inserted into the same DOM; it has
		// no parent until the operation places it.
		Element metadata = parentElement.getOwnerDocument().createElement("metadata");
		new MetadataElementWrapper(metadata);
		
		return metadata;
	}

}
