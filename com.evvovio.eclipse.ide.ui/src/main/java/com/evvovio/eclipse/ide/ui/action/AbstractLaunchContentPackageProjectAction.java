package com.evvovio.eclipse.ide.ui.action;

import com.evvovio.eclipse.ide.ui.IdeUIPlugin;
import com.evvovio.eclipse.ide.ui.ImagesAndIcons;
import com.evvovio.eclipse.rte.ui.action.PackageLaunchAction;

import org.eclipse.core.resources.IProject;

/**
 * The action that launches the current content package.
 * 
 */
public abstract class AbstractLaunchContentPackageProjectAction extends AbstractContentPackageProjectAction {
	
	
	/**
	 * The public constructor.
	 */
	public AbstractLaunchContentPackageProjectAction() {
		super();
		setText("Launch Content Package");
		setImageDescriptor(ImagesAndIcons.getImageDescriptor(ImagesAndIcons.ICON_RUNTIME));		
	}


	/**
	 * Launches the content package project, logging an error if none is found.
	 */
	public void run() {
		IProject project = getContentPackageProject();
		if (project != null) {
			PackageLaunchAction action = new PackageLaunchAction();
			action.run(project);
		} else {
			// A new Exception is passed only so the log gets a stack trace and the error dialog is
			// shown.
			IdeUIPlugin.logError("Could not determine Content Package project to launch.", new Exception());
		}
	}

}
