package com.evvovio.eclipse.trident.product.app;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class TridentApplication implements IPlatformRunnable {

	public TridentApplication() {
		
	}
	
	public Object run(Object args) throws Exception {
		Display display = PlatformUI.createDisplay();
		try {
			// A restart request from the workbench becomes EXIT_RESTART so the platform
			// relaunches. Every other return code exits normally.
			int returnCode = PlatformUI.createAndRunWorkbench(display, new TridentWorkbenchAdvisor());
			if (returnCode == PlatformUI.RETURN_RESTART) {
				return IPlatformRunnable.EXIT_RESTART;
			}
			return IPlatformRunnable.EXIT_OK;
		} finally {
			// The display is disposed even if the workbench throws.
			display.dispose();
		}
	}
}
