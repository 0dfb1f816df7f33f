/*
 * Resets the runtime context of the action's window and passes any failure to handleException; if
 * the window has no context, it does nothing.
 */
package com.evvovio.eclipse.rte.ui.action;

import com.evvovio.eclipse.common.ui.action.AbstractCommonAction;
import com.evvovio.eclipse.rte.core.IRuntimeContext;
import com.evvovio.eclipse.rte.ui.RuntimeUI;

public class ResetProgressAction extends AbstractCommonAction {

	public ResetProgressAction() {
		super();
		super.setText("Reset Progress");
	}
	
	public void run() {
		IRuntimeContext context = RuntimeUI.getWindowContext(getWindow());
		if (context!=null) {
			try {
				context.reset();
			} catch(Exception e) {
				handleException(e);
			}
		}
	}
	
}
