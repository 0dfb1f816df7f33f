/*
 * Callbacks told when a runtime context opens and closes.
 */
package com.evvovio.eclipse.rte.core;

public interface IRuntimeContextListener
{

    public void onOpen(IRuntimeContext runtimeContext);

    public void onClose(IRuntimeContext runtimeContext);

}
