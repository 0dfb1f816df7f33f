/*
 * Interface for one open course run: it ties a session, its server and a client together, and
 * controls opening, closing, saving and resetting progress.
 */
package com.evvovio.eclipse.rte.core;

import com.evvovio.eclipse.rte.core.server.IRuntimeServer;
import com.evvovio.scorm2004.api.runtime.RuntimeSession;

public interface IRuntimeContext
{

    public String getContextId();

    public RuntimeSession getRuntimeSession();

    public IRuntimeServer getRuntimeServer();

    public void setClient(IRuntimeClient client);

    public IRuntimeClient getClient();

    public void open();

    /**
     * True means close may follow at once; false means the close must wait or was cancelled.
     */
    public boolean allowClose();

    public void close();

    public void save() throws Exception;

    public void reset() throws Exception;

    public void setAutoSave(boolean autoSave);

    public void setAskSave(boolean askSave);

    public void setAutoReset(boolean autoReset);

    public void setAskReset(boolean askReset);

    public boolean isDebug();

    public void setDebug(boolean debug);

}
