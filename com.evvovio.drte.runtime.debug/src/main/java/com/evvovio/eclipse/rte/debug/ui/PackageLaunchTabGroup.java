/*
 * Supplies the package launch dialog with its tabs, creating a fresh Main tab and a fresh Browser
 * tab on every createTabs call, whatever the mode.
 */
package com.evvovio.eclipse.rte.debug.ui;

import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;

public class PackageLaunchTabGroup extends AbstractLaunchConfigurationTabGroup {

	/**
	 * @see org.eclipse.debug.ui.ILaunchConfigurationTabGroup#createTabs(org.eclipse.debug.ui.ILaunchConfigurationDialog, java.lang.String)
	 */
	public void createTabs(ILaunchConfigurationDialog dialog, String mode) {
		// The array order sets the order of the tabs in the dialog.
		ILaunchConfigurationTab[] tabs = new ILaunchConfigurationTab[] {
				new PackageMainConfigTab(),			
				new PackageBrowserConfigTab(),				
		};
		setTabs(tabs);
	}



}
