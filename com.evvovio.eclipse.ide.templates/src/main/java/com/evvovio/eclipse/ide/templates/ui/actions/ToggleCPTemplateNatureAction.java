package com.evvovio.eclipse.ide.templates.ui.actions;

import com.evvovio.eclipse.common.ui.action.ToggleProjectNatureAction;

/**
 * An action to toggle the ContentPackageTemplate Project Nature
 */
public class ToggleCPTemplateNatureAction extends ToggleProjectNatureAction {

	/**
	 * Create an action to toggle the ContentPackageTemplate nature.
	 */
	public ToggleCPTemplateNatureAction() {
		super();
	}
	
	/**
	 * Get the nature ID.
	 * 
	 * @return nature ID
	 */
	public String getNatureId() {
		// Must match the nature id filtered by WorkbenchProjectViewSupport, or toggled projects
		// will not show in the templates view.
		return "com.evvovio.eclipse.ide.templates.ContentPackageTemplateNature";
	}	
}
