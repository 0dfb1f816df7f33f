/*
 * Runs the workbench UI as the application: it creates a display, runs the workbench with its
 * advisor until the workbench exits, and returns the restart code on a restart request or the
 * normal exit code otherwise.
 */
package com.evvovio.eclipse.trident.product.app;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class TridentApplication implements IApplication {

	public TridentApplication() {
		
	}
	
	public Object start(IApplicationContext context) throws Exception {
		Display display = PlatformUI.createDisplay();
		try {
			int returnCode = PlatformUI.createAndRunWorkbench(display, new TridentWorkbenchAdvisor());
			if (returnCode == PlatformUI.RETURN_RESTART) {
				return IApplication.EXIT_RESTART;
			}
			return IApplication.EXIT_OK;
		} finally {
			// Disposed in finally, so the display is released even when the workbench throws.
			display.dispose();
		}
	}

	public void stop() {
	}
}
