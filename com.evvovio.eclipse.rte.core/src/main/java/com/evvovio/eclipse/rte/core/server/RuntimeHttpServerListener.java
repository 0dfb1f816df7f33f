/*
 * Abstract base for HTTP server listeners that hold a runtime server listener. The HTTP callbacks
 * themselves are left to subclasses, which reach the held listener through getListener.
 */
package com.evvovio.eclipse.rte.core.server;

import com.evvovio.eclipse.rte.core.server.http.IHttpServerListener;

public abstract class RuntimeHttpServerListener implements IHttpServerListener {
	private IRuntimeServerListener listener = null;

	public RuntimeHttpServerListener(IRuntimeServerListener listener) {
		setListener(listener);
	}
	
	public IRuntimeServerListener getListener() {
		return listener;
	}

	public void setListener(IRuntimeServerListener listener) {
		this.listener = listener;
	}
	
}
