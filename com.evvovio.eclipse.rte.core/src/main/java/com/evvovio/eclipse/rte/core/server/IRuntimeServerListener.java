/*
 * Callbacks for server start and stop, with the port, and for errors.
 */
package com.evvovio.eclipse.rte.core.server;

public interface IRuntimeServerListener {
	public void onStarted(int port);
	public void onStopped(int port);
	public void onException(Exception ex);
}
