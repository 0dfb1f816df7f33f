package com.evvovio.scorm2004.impl.sequencing;

import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.activity.ActivityTreeMemento;
import com.evvovio.scorm2004.api.sequencing.SequencingEngine;
import com.evvovio.scorm2004.api.sequencing.SequencingException;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationResult;
import com.evvovio.scorm2004.api.sequencing.process.SequencingExceptionMessages;
import com.evvovio.scorm2004.impl.sequencing.process.OverallSequencingProcess;

/**
 * IMSSS Sequencing Engine Implementation
 */
public class SequencingEngineImpl implements SequencingEngine {

    private NavigationRequest pendingNavigationRequest = null;

    /**
     * Assign a future navigation request. If a request is already pending with a higher priority, the new one is
     * rejected; otherwise it replaces the pending one.
     *
     * @param navigationRequest the navigation request
     * @return false if the request was rejected
     */
    public boolean setPendingNavigationRequest(NavigationRequest navigationRequest) {
        // A request is rejected only when its priority number is lower than the pending one's.
        // Equal priority replaces the pending request, and null always clears it.
        NavigationRequest pendingRequest = getPendingNavigationRequest();
        if (navigationRequest != null && pendingRequest != null) {
            if (navigationRequest.getPriority() < pendingRequest.getPriority()) {
                // dont allow this request to replace the higher priority one
                return false;
            }
        }

        pendingNavigationRequest = navigationRequest;

        return true;

    }

    /**
     * Runs the overall sequencing process for the given navigation request, or for the pending one if that has a
     * higher priority. When the request is not honored, the activity tree is restored to its prior state.
     *
     * @param navRequest   a non-null navigation request.
     * @param activityTree a non-null activity tree
     */
    public NavigationResult handleNavigationRequest(NavigationRequest navRequest, ActivityTree activityTree) {

        // save a memento
        ActivityTreeMemento memento = activityTree.getMemento();

        // check pending navigation request
        NavigationRequest pendingRequest = getPendingNavigationRequest();
        // The pending request wins only with a strictly higher priority number. navRequest must be
        // non-null here.
        if (pendingRequest != null && navRequest.getPriority() < pendingRequest.getPriority()) {
            // replace with higher priority pending request
            navRequest = pendingRequest;

        }

        // Reset the pending navigation request.
        setPendingNavigationRequest(null);

        // create the context for the process hierarchy
        SequencingContext sequencingContext = new SequencingContext();
        // A new context is created for each request, so the returned log record covers only this
        // request.
        OverallSequencingProcess sequencingProcess = new OverallSequencingProcess(sequencingContext);

        // Returns false when the sequencing session ends.
        boolean continueSession = sequencingProcess.handleNavigationRequest(navRequest, activityTree);

        // when no session to continue, remove the current activity
        if (!continueSession) {
            activityTree.setCurrentActivity(null);
        }

        // build the result
        NavigationResult navResult = new NavigationResult();
        navResult.setNavigationRequest(navRequest);
        navResult.setSequencingRequest(sequencingProcess.getSequencingRequest());
        navResult.setTerminationRequest(sequencingProcess.getTerminationRequest());
        navResult.setDeliveryRequest(sequencingProcess.getDeliveryRequest());
        navResult.setSequencingSessionEnded(!continueSession);
        navResult.setSequencingLogRecord(sequencingContext.getLogRecord());

        // did an exception take place?
        String exceptionCode = sequencingProcess.getExceptionCode();
        // A null exception code is the only sign of success.
        if (exceptionCode == null) {
            navResult.setRequestHonored(true);
        } else {
            // On failure the tree is rolled back to the memento taken before processing. The
            // pending request has already been cleared at this point and is not restored.
            navResult.setRequestHonored(false);
            navResult.setExceptionCode(exceptionCode);
            navResult.setExceptionMessage(SequencingExceptionMessages.getInstance().getMessage(exceptionCode));
            SequencingException sequencingException = new SequencingException(exceptionCode);
            navResult.setSequencingException(sequencingException);

            // backout
            activityTree.setMemento(memento);
        }

        return navResult;

    }

    /**
     * Returns the pending navigation request, or null if there is none.
     */
    public NavigationRequest getPendingNavigationRequest() {
        return pendingNavigationRequest;
    }

}
