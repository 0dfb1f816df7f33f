/*
 * Opens the runtime for a content package project chosen in the current selection. A project with
 * no runtime context gets a new context and client, and the context is opened. A project that
 * already has a context only has its client made active.
 */
package com.evvovio.eclipse.rte.ui.action;

import com.evvovio.eclipse.common.ui.action.AbstractCommonAction;
import com.evvovio.eclipse.rte.core.IRuntimeClient;
import com.evvovio.eclipse.rte.core.IRuntimeContext;
import com.evvovio.eclipse.rte.core.RuntimeManager;
import com.evvovio.eclipse.rte.ui.ImagesAndIcons;
import com.evvovio.eclipse.rte.ui.RteUIPlugin;
import com.evvovio.eclipse.rte.ui.RuntimeUI;

import org.eclipse.core.resources.IProject;

public class PackageLaunchAction extends AbstractCommonAction {

	public PackageLaunchAction() {
		super();
		setText("Launch Run-Time");
		setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/runtime.png"));
	}
	
	public void run() {
		IProject project = getContentPackageProject();
		if (project!=null) {
			run(project);
		} else {
			// A selection that is empty or is not a project ends here and is logged with a new
			// exception for its stack trace.
			RteUIPlugin.logError("Could not determine Content Package project to launch.", new Exception());
		}
	}
	
	public void run(IProject project) {
		// Any failure while creating, opening or activating goes to handleException instead of
		// propagating.
		try {
			if (!RuntimeManager.getInstance().hasRuntimeContext(project)) {
				IRuntimeContext context = RuntimeManager.getInstance().createRuntimeContext(project);
				RuntimeUI.getInstance().createRuntimeClient(context);
				context.open();
			} else {
				IRuntimeContext context = RuntimeManager.getInstance().getRuntimeContext(project);
				IRuntimeClient client = context.getClient();
				// A context may exist without a client, in which case nothing happens.
				if (client!=null) {
					client.setActive();
				}
			}			
		} catch(Exception e) {
			handleException(e);
		}
	}
	
	protected IProject getContentPackageProject() {
		Object o = getSelectionObject();
		if ((o!=null) && (o instanceof IProject)) {
			return (IProject)o;
		}
		return null;
	}
	
	
}
