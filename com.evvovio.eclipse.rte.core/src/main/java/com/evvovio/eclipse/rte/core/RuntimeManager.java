/*
 * Keeps one shared manager that builds runtime contexts for projects and tracks the open ones.
 * Creating a context reads the package manifest into an activity tree when none is given, makes a
 * file data store under the plugin state location, wraps both in a session served by an HTTP
 * runtime server, and returns an unopened RuntimeContext with this manager as its listener. The
 * context calls onOpen and onClose, which add and remove it in the context map keyed by context
 * id. The lookups read that map, so a created context is found only after it opens.
 */
package com.evvovio.eclipse.rte.core;

import com.evvovio.eclipse.rte.core.server.RuntimeHttpServer;
import com.evvovio.eclipse.scorm.core.LearnerManager;
import com.evvovio.eclipse.scorm.core.ResourceContentPackage;
import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.activity.ActivityTreeFactory;
import com.evvovio.scorm2004.api.content.ContentPackage;
import com.evvovio.scorm2004.api.learner.Learner;
import com.evvovio.scorm2004.api.runtime.RuntimeDataStore;
import com.evvovio.scorm2004.api.runtime.RuntimeSession;
import com.evvovio.scorm2004.api.sequencing.SequencingEngine;
import com.evvovio.scorm2004.impl.runtime.RuntimeSessionImpl;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class RuntimeManager implements IRuntimeContextListener
{

    /**
     * Built on the first getInstance call and kept from then on.
     */
    private static RuntimeManager instance = null;

    private ActivityTreeFactory activityTreeFactory = null;

    private SequencingEngine sequencingEngine = null;

    /**
     * Open contexts by context id; opening a second context with the same id replaces the earlier
     * entry.
     */
    private Map contextMap = new HashMap();

    boolean ready = false;

    private RuntimeManager()
    {
	super();
    }

    public static RuntimeManager getInstance()
    {
	if (instance == null)
	{
	    instance = new RuntimeManager();
	}
	return instance;
    }

    public void onOpen(IRuntimeContext runtimeContext)
    {
	String contextId = runtimeContext.getContextId();
	getContextMap().put(contextId, runtimeContext);
    }

    public void onClose(IRuntimeContext runtimeContext)
    {
	String contextid = runtimeContext.getContextId();
	// Removes by id; an id that is not present leaves the map unchanged.
	getContextMap().remove(contextid);
    }

    /**
     * Return true if the project has an opened context. Otherwise, return
     * false.
     */
    public boolean hasRuntimeContext(IProject resource)
    {
	String contextId = getDefaultContextId(resource);
	return getContextMap().containsKey(contextId);
    }

    /**
     * Return the opened Context of the project, or null if there is none.
     */
    public IRuntimeContext getRuntimeContext(IProject resource)
    {
	String contextId = getDefaultContextId(resource);
	return (IRuntimeContext) getContextMap().get(contextId);

    }

    public IRuntimeContext createRuntimeContext(IProject resource) throws Exception
    {
	// The project becomes the content package, and the default learner is used.
	ContentPackage contentPackage = new ResourceContentPackage(resource);
	Learner learner = LearnerManager.getInstance().getDefaultLearner();
	String contextId = getDefaultContextId(resource);
	// Passing no activity tree makes the manifest get parsed into a new one.
	return createRuntimeContext(contextId, contentPackage, learner, null);
    }

    protected String getDefaultContextId(IProject project)
    {
	// The id is the project name, so project "Course1" gets id "Course1" and its data under
	// runtimeData/Course1.
	return project.getName();
    }

    protected IRuntimeContext createRuntimeContext(String contextId, ContentPackage contentPackage, Learner learner,
	    ActivityTree activityTree) throws Exception
    {
	if (activityTree == null)
	{
	    // Reads the manifest entry "imsmanifest.xml" of the package and builds the tree with the
	    // plugin's factory.
	    InputStream is = contentPackage.getContentEntry("imsmanifest.xml").getContentStream();
	    ActivityTreeFactory activityTreeFactory = RteCorePlugin.getDefault().getActivityTreeFactory();
	    activityTree = activityTreeFactory.createActivityTree(is);
	}

	// The store is made first because the session is built on it.
	FileRuntimeDataStore dataStore = createRuntimeDataStore(contextId);
	RuntimeSession runtimeSession = createRuntimeSession(contentPackage, learner, activityTree, dataStore);

	// The server serves the RuntimeSession.
	RuntimeHttpServer runtimeServer = new RuntimeHttpServer(runtimeSession);

	// The manager is the listener, so the context enters the context map only when it opens.
	RuntimeContext runtimeContext = new RuntimeContext(this, contextId);
	runtimeContext.setRuntimeSession(runtimeSession);
	runtimeContext.setRuntimeServer(runtimeServer);
	runtimeContext.setDataStore(dataStore);

	return runtimeContext;
    }

    protected RuntimeSession createRuntimeSession(ContentPackage contentPackage, Learner learner,
	    ActivityTree activityTree, RuntimeDataStore dataStore) throws Exception
    {
	// The session reads and writes runtime data through the given store and gets its own new
	// sequencing engine.
	RuntimeSessionImpl runtimeSession = new RuntimeSessionImpl(dataStore);
	runtimeSession.setLearner(learner);
	runtimeSession.setContentPackage(contentPackage);
	runtimeSession.setActivityTree(activityTree);
	SequencingEngine sequencingEngine = RteCorePlugin.getDefault().newSequencingEngine();
	runtimeSession.setSequencingEngine(sequencingEngine);
	return runtimeSession;
    }

    protected FileRuntimeDataStore createRuntimeDataStore(String contextId) throws CoreException
    {
	// The id becomes a relative path, so an id with separators gives nested directories.
	IPath contextPath = new Path(contextId);
	return createRuntimeDataStore(contextPath);
    }

    protected FileRuntimeDataStore createRuntimeDataStore(IPath contextPath) throws CoreException
    {
	// Run-time data lives in the plugin's state location, not in the
	// workspace.
	IPath baseDir = RteCorePlugin.getDefault().getStateLocation();
	IPath runtimeDataDir = baseDir.append("runtimeData");
	// With state location S and id "Course1", the store directory is S/runtimeData/Course1.
	IPath dbPath = runtimeDataDir.append(contextPath);
	File dir = dbPath.toFile();
	// The directory is made before the store is built, so attempt files can be created in it.
	if (!dir.exists())
	{
	    dir.mkdirs();
	}
	return new FileRuntimeDataStore(dir);
    }

    protected void handleException(Exception e)
    {
	// Logs at ERROR level with the exception's own message.
	RteCorePlugin.logError(e.getMessage(), e);
    }

    public Map getContextMap()
    {
	// Returns the live map, not a copy, so changes to it change which contexts are found.
	return contextMap;
    }

    public void setContextMap(Map contextMap)
    {
	this.contextMap = contextMap;
    }

}
