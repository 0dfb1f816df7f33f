/*
 * Builds the menu for 'metadata' nodes. Its only entry is delete, and that is offered only when
 * the metadata is not a direct child of 'manifest'.
 */
package com.evvovio.eclipse.ide.ui.manifest.actions;

import com.evvovio.eclipse.ide.core.operations.ElementOperationArguments;

import org.eclipse.swt.widgets.Menu;
import org.w3c.dom.Element;

public class MetadataActionFactory extends BaseElementActionFactory {
	/** Constructor */

	/**
	 * Constructor
	 * @param provider
	 */
	public MetadataActionFactory(ElementActionFactoryProvider provider) {
		super(provider);
	}

	@Override
	public void fillMenu(Menu menu, ElementOperationArguments args) {
		// Only delete 'metadata' elements that are not directly under 'manifest'
		Element element = args.getElement();
		// A detached element with no parent gets no entry. Metadata under an 'item' or 'resource'
		// gets delete, while manifest-level metadata gets an empty menu.
		if (element != null && element.getParentNode() != null &&
			!element.getParentNode().getNodeName().equals("manifest")) {
			addMenuAction(menu, this.getDeleteAction(args));
		}
	}

}
