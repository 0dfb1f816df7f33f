/*
 * Drives one learner's run through a content package. Each navigation request first closes any
 * open attempt, then goes to the sequencing engine, and a delivery in the result opens a new
 * attempt on the delivered activity. At most one attempt is open at a time: startAttempt and
 * stopAttempt enforce this with IllegalStateException, and handleNavigationRequest always calls
 * them stop first, then start. For SCO activities, runtime data is read from the RuntimeDataStore
 * when an attempt is created and written back when it ends. Registered listeners hear of every
 * navigation request, attempt begin and attempt end through one composite listener.
 */
package com.evvovio.scorm2004.impl.runtime;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.content.ContentPackage;
import com.evvovio.scorm2004.api.content.Resource;
import com.evvovio.scorm2004.api.learner.Learner;
import com.evvovio.scorm2004.api.runtime.LearnerAttempt;
import com.evvovio.scorm2004.api.runtime.RuntimeData;
import com.evvovio.scorm2004.api.runtime.RuntimeDataStore;
import com.evvovio.scorm2004.api.runtime.RuntimeListener;
import com.evvovio.scorm2004.api.runtime.RuntimeSession;
import com.evvovio.scorm2004.api.runtime.data.DataModelException;
import com.evvovio.scorm2004.api.sequencing.DeliveryRequest;
import com.evvovio.scorm2004.api.sequencing.SequencingEngine;
import com.evvovio.scorm2004.api.sequencing.SequencingException;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestType;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationResult;

public class RuntimeSessionImpl 
    implements RuntimeSession {
    
    private Learner learner = null;
    private ContentPackage contentPackage = null;
    private ActivityTree activityTree = null;
    private SequencingEngine sequencingEngine = null;
    private RuntimeDataStore runtimeDataStore = null;
    /**
     * Created eagerly, so listeners can be added before any collaborator is set; every event is
     * sent out through it.
     */
    private CompositeRuntimeListener compositeListener = new CompositeRuntimeListener();
    /**
     * Null whenever no attempt is open. startAttempt sets it, and stopAttempt clears it before
     * ending the attempt.
     */
    private LearnerAttempt currentAttempt = null;
    
	/**
	 * Only the store is given here. The learner, content package, activity tree and sequencing
	 * engine must be set through their setters before a navigation request is handled, because the
	 * methods below call them directly.
	 */
	public RuntimeSessionImpl(RuntimeDataStore runtimeDataStore) {
		super();
		setRuntimeDataStore(runtimeDataStore);
	}
    
    /**
     * Returns the engine's answer unchanged. stopAttempt also uses this to pass on a request that
     * the ending attempt left pending.
     */
    public boolean setPendingNavigationRequest(NavigationRequest request){
        return getSequencingEngine().setPendingNavigationRequest(request);
    }
    
    /**
     * Steps run in a fixed order: stop the open attempt (suspended only for SUSPEND_ALL), let the
     * engine process the request against the activity tree, rethrow any failure the engine
     * recorded, then start an attempt if a delivery was produced. For example, a RESUME_ALL with
     * no open attempt skips the stop and, if delivered, starts an attempt marked as resumed.
     */
    public NavigationResult handleNavigationRequest(NavigationRequest navRequest)
    throws SequencingException {
        NavigationResult result = null;
        try {
            // If the current attempt is not null, stop it but suspend 
            // (vs abandon) on a suspend all navigation request
            if(getCurrentAttempt() != null){
                boolean suspend = navRequest.isOfType(NavigationRequestType.SUSPEND_ALL);
                stopAttempt(suspend);
            }
            
            // Invoke the sequencing engine to automate the processing of the navigation
            result = getSequencingEngine().handleNavigationRequest(navRequest, getActivityTree());
            // The engine reports failure inside the result instead of throwing. Rethrowing it here
            // makes the caller see the failure, while the finally block still hands the failed
            // result to listeners.
            if(result.getSequencingException() != null){
                throw result.getSequencingException();
            }
            
            result.getSequencingRequest();
            result.getTerminationRequest();
            DeliveryRequest delReq = result.getDeliveryRequest();
            
            // With no delivery request, no attempt is started, so the session is left with no
            // current attempt after the stop above.
            if(delReq != null){
                Activity activity = delReq.getActivity();
                // Only RESUME_ALL marks the new attempt as resumed; every other request type
                // starts it as a fresh entry.
                boolean resume = navRequest.isOfType(NavigationRequestType.RESUME_ALL);
                startAttempt(activity, resume);
            }
            
        } finally {
            // Runs even when stopping, sequencing or starting throws, so listeners see every
            // request. The result is null here if the exception came before the engine returned.
            getCompositeListener().onNavigationRequest(navRequest, result);
            
        }
        return result;
    }
    
    public void addRuntimeListener(RuntimeListener listener){
        getCompositeListener().addRuntimeListener(listener);
    }
    
    public void removeRuntimeListener(RuntimeListener listener){
        getCompositeListener().removeRuntimeListener(listener);
    }
    
    /**
     * Precondition: no attempt is open. The attempt becomes current before beginAttempt runs, and
     * listeners are told only after the begin and any resume marking succeed.
     */
    protected void startAttempt(Activity activity, boolean resumed){
        if(getCurrentAttempt() != null){
            String message = "Runtime Session cannot start another attempt before current attempt is stopped.";
            throw new IllegalStateException(message);
        }
        
        LearnerAttempt attempt = createLearnerAttempt(activity);
        setCurrentAttempt(attempt);
        
        attempt.beginAttempt();
        // A resumed attempt's session starts with entry "resume".
        if(resumed && attempt.getRuntimeData() != null){
            try {
                attempt.getRuntimeData().setValue("cmi.entry", "resume");
            } catch (DataModelException ex) {
                throw new RuntimeException(ex);
            }
        }
        getCompositeListener().onAttemptBegin(attempt);
    }
    
    /**
     * Precondition: an attempt is open. The current slot is cleared first, so the session counts
     * as having no attempt even if ending it throws.
     */
    protected void stopAttempt(boolean suspend){
        if(getCurrentAttempt() == null){
            String message = "Runtime Session has no current attempt to stop.";
            throw new IllegalStateException(message);
        }
        
        LearnerAttempt attempt = getCurrentAttempt();
        setCurrentAttempt(null);
        
        // A suspend ends the session as suspended, so the next session of the attempt resumes.
        ((LearnerSessionImpl) attempt.getCurrentSession()).wasSuspended = suspend;
        attempt.endAttempt();
        // A navigation request raised during the attempt becomes the engine's pending request.
        if(attempt.getPendingNavigationRequest() != null){
            setPendingNavigationRequest(attempt.getPendingNavigationRequest());
        }
        
        // Saved after endAttempt, so whatever ending the attempt wrote is included; the key is the
        // same activity that createLearnerAttempt loads from.
        getRuntimeDataStore().setRuntimeData(attempt.getActivity(), attempt.getRuntimeData());
        getCompositeListener().onAttemptEnd(attempt);
    }
    
    /**
     * Finds the resource named by the activity's identifierRef in the package manifest. Only an
     * SCO resource gets runtime data, read from the store under this activity, which is the key
     * stopAttempt saves under.
     */
    protected LearnerAttempt createLearnerAttempt(Activity activity){
        LearnerAttemptImpl attempt = new LearnerAttemptImpl(this);
        attempt.setLearner(getLearner());
        attempt.setActivity(activity);
        
        String resourceId = activity.getIdentifierRef();
        Resource resource = getContentPackage().getManifest().getResource(resourceId);
        if(resource.isSCO()){
            // Initialize the learner attempt's set of runtime data
            RuntimeData runtimeData = getRuntimeDataStore().getRuntimeData(activity);
            attempt.setRuntimeData(runtimeData);
        }
        
        return attempt;
    }
    
    public ActivityTree getActivityTree() {
        return activityTree;
    }
    
    public void setActivityTree(ActivityTree activityTree) {
        this.activityTree = activityTree;
    }
    
    public ContentPackage getContentPackage() {
        return contentPackage;
    }
    
    public void setContentPackage(ContentPackage contentPackage) {
        this.contentPackage = contentPackage;
    }
    
    public Learner getLearner() {
        return learner;
    }
    
    public void setLearner(Learner learner) {
        this.learner = learner;
    }
    
    public SequencingEngine getSequencingEngine() {
        return sequencingEngine;
    }
    
    public void setSequencingEngine(SequencingEngine sequencingEngine) {
        this.sequencingEngine = sequencingEngine;
    }
    
    public CompositeRuntimeListener getCompositeListener() {
        return compositeListener;
    }
    
    public void setCompositeListener(CompositeRuntimeListener compositeListener) {
        this.compositeListener = compositeListener;
    }
    
    public LearnerAttempt getCurrentAttempt() {
        return currentAttempt;
    }
    
    public void setCurrentAttempt(LearnerAttempt currentAttempt) {
        this.currentAttempt = currentAttempt;
    }
    
    public RuntimeDataStore getRuntimeDataStore() {
        return runtimeDataStore;
    }
    
    public void setRuntimeDataStore(RuntimeDataStore runtimeDataStore) {
        this.runtimeDataStore = runtimeDataStore;
    }
}
