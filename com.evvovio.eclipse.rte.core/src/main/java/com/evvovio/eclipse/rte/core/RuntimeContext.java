package com.evvovio.eclipse.rte.core;

import com.evvovio.eclipse.rte.core.server.IRuntimeServer;
import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.activity.ActivityTreeMemento;
import com.evvovio.scorm2004.api.runtime.LearnerAttempt;
import com.evvovio.scorm2004.api.runtime.RuntimeListener;
import com.evvovio.scorm2004.api.runtime.RuntimeSession;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestSource;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestType;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationResult;
import com.evvovio.scorm2004.impl.runtime.RuntimeListenerAdapter;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Links a session, HTTP server, client and file store. It also listens to the session so that an
 * honored EXIT_ALL resets progress.
 */
public class RuntimeContext implements IRuntimeContext, RuntimeListener
{

    private String contextId = null;

    private IRuntimeContextListener listener = null;

    private RuntimeSession runtimeSession = null;

    private IRuntimeServer runtimeServer = null;

    private IRuntimeClient client = null;

    private FileRuntimeDataStore dataStore = null;

    private boolean debug = false;

    private boolean saveOnClose = false;

    private boolean autoReset = false;

    private boolean askReset = false;

    private boolean autoSave = true;

    private boolean askSave = false;

    private boolean closeRequested = false;

    public RuntimeContext(IRuntimeContextListener listener, String contextId)
    {
	super();
	setListener(listener);
	setContextId(contextId);
    }

    /**
     * If this was an EXIT_ALL and it was honored, then reset the progress.
     */
    public void onNavigationRequest(NavigationRequest request, NavigationResult result)
    {
	// EXIT_ALL is compared by equals, so a request type that is null would throw here.
	if (request.getType().equals(NavigationRequestType.EXIT_ALL))
	{
	    if (result.isRequestHonored())
	    {
		reset();
	    }
	}
    }

    public void onAttemptBegin(LearnerAttempt learnerAttempt)
    {
    }

    public void onAttemptEnd(LearnerAttempt learnerAttempt)
    {
    }

    /**
     * Needs a client to be set.
     */
    public void triggerNavigationRequest(NavigationRequest navigationRequest)
    {
	IRuntimeClient runtimeClient = getClient();
	runtimeClient.triggerNavigationRequest(navigationRequest);
    }

    /**
     * Decides on a reset, restores the saved tree state, starts the server and client, then
     * registers with the listener. A cancelled reset prompt returns before anything starts.
     */
    public void open()
    {
	boolean reset = isAutoReset();
	
	if (isAskReset())
	{
	    IRuntimeClient client = getClient();
	    Boolean promptResult = client.promptToResetProgress();
	    // If the user cancelled, don't open.
	    if (promptResult == null)
	    {
		return;
	    }
	    reset = promptResult.booleanValue();
	}
	
	// Reset, or start fresh.
	if (reset)
	{
	    reset();
	}

	// Merge Activity Tree Memento.
	ActivityTreeMemento activityTreeMemento = getDataStore().getActivityTreeMemento();
	if (activityTreeMemento != null)
	{
	    ActivityTree activityTree = getRuntimeSession().getActivityTree();
	    activityTree.setMemento(activityTreeMemento);
	}

	// Add me as a Listener.
	getRuntimeSession().addRuntimeListener(this);

	// Start the server.
	IRuntimeServer runtimeServer = getRuntimeServer();
	runtimeServer.start();

	// Open the client.
	IRuntimeClient runtimeClient = getClient();
	runtimeClient.open();

	// Notify my listener
	IRuntimeContextListener listener = getListener();
	listener.onOpen(this);
    }

    /**
     * Attempt to close. If an Attempt is active, ask the client for a
     * navigation request type and trigger that request; the client is closed
     * once the request has been processed. The first such call returns false,
     * later ones return true. Otherwise, if the data is dirty and asking is
     * enabled, ask the user if the state should be saved.
     * 
     * @return true if the close can happen immediately, otherwise, return
     *         false.
     */
    public boolean allowClose()
    {
	if (getRuntimeSession().getCurrentAttempt() != null)
	{
	    NavigationRequestType requestType = getClient().promptForCloseNavigationRequestType();
	    if (requestType != null)
	    {
		NavigationRequest request = new NavigationRequest(requestType, NavigationRequestSource.LEARNER);
		// Close the client once the navigation request has been
		// processed.
		getRuntimeSession().addRuntimeListener(new RuntimeListenerAdapter()
		{
		    public void onNavigationRequest(NavigationRequest navigationRequest,
						    NavigationResult navigationResult)
		    {
			RuntimeContext.this.getClient().close();
		    }
		});
		triggerNavigationRequest(request);
		// The first call returns false so the navigation can run. Any later call allows the close
		// at once.
		if (!closeRequested)
		{
		    closeRequested = true;
		    return false;
		}
		else
		{
		    return true;
		}
	    }
	    else
	    {
		return false;
	    }
	}
	else
	{
	    if (getDataStore().isDirty() && isAskSave())
	    {
		IRuntimeClient client = getClient();
		Boolean promptResult = client.promptToSaveProgress();
		if (promptResult == null)
		{
		    return false;
		}
		else
		{
		    // Unboxes the Boolean; null was already handled above.
		    setSaveOnClose(promptResult);
		    return true;
		}
	    }
	    else
	    {
		return true;
	    }
	}
    }

    /**
     * Stop the server, close the client, save if requested and notify the
     * listener.
     */
    public void close()
    {
	// Stop the server.
	getRuntimeServer().stop();

	// Close the client.
	if (getClient() != null && getClient().isOpen())
	{
	    getClient().close();
	}

	// Save if needed.
	if (isSaveOnClose() || isAutoSave())
	{
	    try
	    {
		save();
	    }
	    catch (Exception e)
	    {
		// A failed save is logged and the close still goes ahead.
		RteCorePlugin.logError("Error saving Run-Time progress.", e);
	    }
	}

	// Remove myself as a Listener.
	getRuntimeSession().removeRuntimeListener(this);

	// Notify my listener.
	IRuntimeContextListener listener = getListener();
	listener.onClose(this);
    }

    /**
     * Copies the tree memento into the store before committing, so the memento file reflects the
     * current tree.
     */
    public void save() throws Exception
    {
	// Get the ActivityTreeMemento and save it.
	ActivityTreeMemento activityTreeMemento = getRuntimeSession().getActivityTree().getMemento();
	getDataStore().setActivityTreeMemento(activityTreeMemento);

	// Save in the workspace.
	IProgressMonitor monitor = new NullProgressMonitor();
	getDataStore().commitToWorkspace(monitor);
    }

    /**
     * Clears progress in memory first, then on disk. A disk failure is only logged.
     */
    public void reset()
    {
	// Clear the ActivityTree
	ActivityTree activityTree = getRuntimeSession().getActivityTree();
	activityTree.clearAllProgress();

	// Erase the workspace.
	try
	{
	    IProgressMonitor monitor = new NullProgressMonitor();
	    FileRuntimeDataStore dataStore = getDataStore();
	    dataStore.eraseFromWorkspace(monitor);
	}
	catch (Exception e)
	{
	    RteCorePlugin.logWarning("Error resetting Run-Time progress.", e);
	}
    }

    public IRuntimeServer getRuntimeServer()
    {
	return runtimeServer;
    }

    public void setRuntimeServer(IRuntimeServer runtimeServer)
    {
	this.runtimeServer = runtimeServer;
    }

    public RuntimeSession getRuntimeSession()
    {
	return runtimeSession;
    }

    public void setRuntimeSession(RuntimeSession runtimeSession)
    {
	this.runtimeSession = runtimeSession;
    }

    public String getContextId()
    {
	return contextId;
    }

    public void setContextId(String contextId)
    {
	this.contextId = contextId;
    }

    public boolean isSaveOnClose()
    {
	return saveOnClose;
    }

    public void setSaveOnClose(boolean saveOnClose)
    {
	this.saveOnClose = saveOnClose;
    }

    public boolean isAskReset()
    {
	return askReset;
    }

    public void setAskReset(boolean askReset)
    {
	this.askReset = askReset;
    }

    public boolean isAskSave()
    {
	return askSave;
    }

    public void setAskSave(boolean askSave)
    {
	this.askSave = askSave;
    }

    public boolean isAutoReset()
    {
	return autoReset;
    }

    public void setAutoReset(boolean autoReset)
    {
	this.autoReset = autoReset;
    }

    public boolean isAutoSave()
    {
	return autoSave;
    }

    public void setAutoSave(boolean autoSave)
    {
	this.autoSave = autoSave;
    }

    public FileRuntimeDataStore getDataStore()
    {
	return dataStore;
    }

    public void setDataStore(FileRuntimeDataStore dataStore)
    {
	this.dataStore = dataStore;
    }

    public boolean isDebug()
    {
	return debug;
    }

    public void setDebug(boolean debug)
    {
	this.debug = debug;
    }

    public IRuntimeClient getClient()
    {
	return client;
    }

    public void setClient(IRuntimeClient client)
    {
	this.client = client;
    }

    public IRuntimeContextListener getListener()
    {
	return listener;
    }

    public void setListener(IRuntimeContextListener listener)
    {
	this.listener = listener;
    }

}
