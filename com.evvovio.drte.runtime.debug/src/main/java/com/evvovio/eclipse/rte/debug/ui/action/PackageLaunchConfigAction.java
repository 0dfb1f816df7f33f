/*
 * Opens the launch configuration dialog for the selected content package project, showing that
 * project's default launch configuration within a fixed launch group.
 */
package com.evvovio.eclipse.rte.debug.ui.action;

import org.eclipse.debug.core.ILaunchConfiguration;

import com.evvovio.eclipse.common.ui.action.AbstractCommonAction;
import com.evvovio.eclipse.rte.debug.core.LaunchUtils;
import com.evvovio.eclipse.rte.debug.ui.LaunchUIUtils;
import com.evvovio.eclipse.scorm.core.IContentPackageProject;

public class PackageLaunchConfigAction extends AbstractCommonAction {

	public void run() {
		Object object = getSelectionObject();
		// Any other selection, or none, makes the action do nothing.
		if (object!=null && (object instanceof IContentPackageProject)) {

			IContentPackageProject cpProject = (IContentPackageProject)object;
			try {
				ILaunchConfiguration config = LaunchUtils.getDefaultLaunchConfiguration(cpProject);
				// The group id picks which launch group's dialog shows the configuration.
				LaunchUIUtils.openLaunchConfig(config,"com.evvovio.drte.runtime.launch.ui.PackageLaunchGroup");

			} catch (Exception ex) {
				// Failures in either step go to the inherited handler instead of propagating.
				handleException(ex);
			}
		}
	}


}
