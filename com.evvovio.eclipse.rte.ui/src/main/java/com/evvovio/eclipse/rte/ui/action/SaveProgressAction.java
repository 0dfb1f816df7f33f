/*
 * Saves the progress of the runtime context tied to the action's window and passes any failure to
 * handleException; if there is no context, it does nothing.
 */
package com.evvovio.eclipse.rte.ui.action;

import com.evvovio.eclipse.common.ui.action.AbstractCommonAction;
import com.evvovio.eclipse.rte.core.IRuntimeContext;
import com.evvovio.eclipse.rte.ui.RuntimeUI;

public class SaveProgressAction extends AbstractCommonAction {

	public SaveProgressAction() {
		super();
		super.setText("Save Progress");
	}
	
	public void run() {
		IRuntimeContext context = RuntimeUI.getWindowContext(getWindow());
		if (context!=null) {
			try {
				context.save();
			} catch(Exception e) {
				handleException(e);
			}
		}
	}
	
}
