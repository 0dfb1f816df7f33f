/*
 * Gives 'dependency' nodes a menu with a single delete entry and, unlike the base default, no Edit
 * separator.
 */
package com.evvovio.eclipse.ide.ui.manifest.actions;

import com.evvovio.eclipse.ide.core.operations.ElementOperationArguments;

import org.eclipse.swt.widgets.Menu;

public class ResourceDependencyActionFactory extends BaseElementActionFactory {
	/** Constructor */

	/**
	 * Constructor
	 * @param provider
	 */
	public ResourceDependencyActionFactory(ElementActionFactoryProvider provider) {
		super(provider);
	}

	@Override
	public void fillMenu(Menu menu, ElementOperationArguments args) {
		addMenuAction(menu, this.getDeleteAction(args));
	}

}
