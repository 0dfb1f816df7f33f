package com.evvovio.scorm2004.impl.runtime;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.content.ContentPackage;
import com.evvovio.scorm2004.api.content.Resource;
import com.evvovio.scorm2004.api.learner.Learner;
import com.evvovio.scorm2004.api.objective.GlobalObjective;
import com.evvovio.scorm2004.api.objective.Objective;
import com.evvovio.scorm2004.api.runtime.ActivityLauncher;
import com.evvovio.scorm2004.api.runtime.LearnerAttempt;
import com.evvovio.scorm2004.api.runtime.RuntimeAPI;
import com.evvovio.scorm2004.api.runtime.RuntimeData;
import com.evvovio.scorm2004.api.runtime.data.DataModelException;
import com.evvovio.scorm2004.api.sequencing.model.ObjectiveMap;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestSource;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestType;

import java.util.List;

/**
 * One attempt on an activity: prepares runtime data, runs learner sessions, then copies the
 * results back into the objectives.
 */
public class LearnerAttemptImpl implements LearnerAttempt {

    private Learner learner = null;
    private Activity activity = null;
    private RuntimeData runtimeData = null;
    private RuntimeSessionImpl runtimeSession = null;
    private ActivityLauncherImpl activityLauncher = null;
    private NavigationRequest pendingNavigationRequest = null;
    private LearnerSessionImpl currentSession = null;

    /**
     * Construct an attempt within the specified runtime session
     *
     * @param runtimeSession
     */
    public LearnerAttemptImpl(RuntimeSessionImpl runtimeSession) {
        super();
        this.setRuntimeSession(runtimeSession);
    }

    /* (non-Javadoc)
     * @see com.evvovio.scorm2004.api.runtime.LearnerAttempt#getActivityLauncher()
     */
    public ActivityLauncher getActivityLauncher() {
        //  ... create an activity launcher if one does not already exist
        if (this.activityLauncher == null) {
            //  ... create launcher for activity
            this.activityLauncher = new ActivityLauncherImpl();

            //  ... attach activity to launcher
            this.activityLauncher.setActivity(this.getActivity());

            //  ... attach resource to launcher
            String resourceId = getActivity().getIdentifierRef();

            //  ... get the content package of the runtime session
            ContentPackage contentPackage = this.getRuntimeSession().getContentPackage();

            //  ... get the resource
            Resource resource = contentPackage.getManifest().getResource(resourceId);
            this.activityLauncher.setResource(resource);

            //  ... attach runtime data and API to launcher, if one is needed
            if (resource.isSCO()) {
                // Runtime data and API are attached only for SCO resources; other launchers leave
                // both null.
                RuntimeData runtimeData = this.getRuntimeData();
                RuntimeAPI runtimeAPI = new RuntimeAPIImpl(runtimeData);
                this.activityLauncher.setRuntimeData(runtimeData);
                this.activityLauncher.setRuntimeAPI(runtimeAPI);
            }
        }

        return this.activityLauncher;
    }

    /**
     * Begin a runtime attempt
     */
    public void beginAttempt() {
        //  ... setup the runtime data model
        try {
            // DataModelException is checked, so it is wrapped to keep the method signature
            // unchecked.
            this.prepareRuntimeData();
        } catch (DataModelException ex) {
            throw new RuntimeException(ex);
        }

        //  ... setup the active learner session
        this.beginLearnerSession();
    }


    /**
     * End a runtime attempt
     */
    public void endAttempt() {
        //  ... end the active learner session
        this.endLearnerSession();

        //  ... update the runtime data model
        try {
            this.concludeRuntimeData();
        } catch (DataModelException ex) {
            throw new RuntimeException(ex);
        }
    }


    public boolean wasSuspended() {
        RuntimeData runtimeData = this.getRuntimeData();
        String exit = runtimeData.getValue("cmi.exit", "");

        // Any other exit value, or an absent one defaulting to "", counts as not suspended.
        return exit.equals("suspend");
    }


    /**
     * Begin a learner session
     */
    public void beginLearnerSession() {
        //  ... create new learner session
        LearnerSessionImpl learnerSession = new LearnerSessionImpl(this);

        //  ... set the current session to this one
        this.setCurrentSession(learnerSession);

        //  ... begin active presentation
        learnerSession.beginSession();
    }


    /**
     * End a learner session
     */
    public void endLearnerSession() {
        //  ... get the current session
        LearnerSessionImpl learnerSession = this.getCurrentSession();

        //  ... end the active presentation
        learnerSession.endSession();

        //  ... set the current learner session to null
        this.setCurrentSession(null);

        //  ... dispose of the activity launcher, too
        this.setActivityLauncher(null);
    }


    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Example output: "Intro[Attempt 2]"; throws if no activity is set.
        return this.getActivity().getTitle() + "[Attempt " + this.getActivity().getActivityProgress().getAttemptCount() + "]";
    }


    /**
     * Prepare the runtime data model for the activity
     *
     * @throws DataModelException
     */
    protected void prepareRuntimeData() throws DataModelException {
        //  ... initialize the runtime data for the attempt
        //  ... only do this if a runtime data model has been provided
        RuntimeData runtimeData = this.getRuntimeData();
        // With no runtime data the attempt runs without a data model.
        if (runtimeData != null) {
            runtimeData.setLearner(this.getLearner());
            runtimeData.setActivity(this.getActivity());
            runtimeData.setObjectives(this.getActivity().getSequencing().getObjectives().getObjectives());
        }
    }


    /**
     * Conclude the runtime data model for the activity
     *
     * @throws DataModelException
     */
    protected void concludeRuntimeData() throws DataModelException {
        RuntimeData runtimeData = this.getRuntimeData();
        if (runtimeData != null) {
            // Each objective found in the data is looked up by id in the activity's local
            // objectives; an id not there is skipped.
            int objectiveCount = runtimeData.getIntValue("cmi.objectives._count", new Integer(0));
            for (int n = 0; n < objectiveCount; n++) {
                String objectiveID = runtimeData.getValue("cmi.objectives." + n + ".id");
                String successStatus = runtimeData.getValue("cmi.objectives." + n + ".success_status", "unknown");
                String scaledScore = runtimeData.getValue("cmi.objectives." + n + ".score.scaled");

                Objective localObjective = null;
                for (Objective objective : this.getActivity().getSequencing().getObjectives().getObjectives()) {
                    if (objectiveID != null && objectiveID.equals(objective.getObjectiveID())) {
                        localObjective = objective;
                    }
                }
                if (localObjective == null) {
                    continue;
                }

                // "passed" and "failed" set a known status; any other value, "unknown" included,
                // marks status unknown but leaves satisfied as it was.
                if (successStatus.equals("passed")) {
                    localObjective.getObjectiveProgress().setProgressStatus(true);
                    localObjective.getObjectiveProgress().setSatisfiedStatus(true);
                } else if (successStatus.equals("failed")) {
                    localObjective.getObjectiveProgress().setProgressStatus(true);
                    localObjective.getObjectiveProgress().setSatisfiedStatus(false);
                } else {
                    localObjective.getObjectiveProgress().setProgressStatus(false);
                }

                // A missing scaled score clears measure status; text that is not a number throws
                // from parseFloat.
                if (scaledScore != null) {
                    localObjective.getObjectiveProgress().setMeasureStatus(true);
                    localObjective.getObjectiveProgress().setNormalizedMeasure(Float.parseFloat(scaledScore));
                } else {
                    localObjective.getObjectiveProgress().setMeasureStatus(false);
                }
            }

            // The completion the SCO reported reaches the activity's attempt, its success and
            // score the activity's primary objective (a default one where none is declared).
            String completionStatus = runtimeData.getValue("cmi.completion_status", "unknown");
            if (completionStatus.equals("completed") || completionStatus.equals("incomplete")) {
                this.getActivity().getAttemptProgress().setProgressStatus(true);
                this.getActivity().getAttemptProgress().setCompletionStatus(completionStatus.equals("completed"));
            }
            {
                Objective primary = this.getActivity().getSequencing().getObjectives().getPrimaryObjective();
                String success = runtimeData.getValue("cmi.success_status", "unknown");
                if (success.equals("passed") || success.equals("failed")) {
                    primary.getObjectiveProgress().setProgressStatus(true);
                    primary.getObjectiveProgress().setSatisfiedStatus(success.equals("passed"));
                }
                String scaled = runtimeData.getValue("cmi.score.scaled");
                if (scaled != null && scaled.length() > 0) {
                    primary.getObjectiveProgress().setMeasureStatus(true);
                    primary.getObjectiveProgress().setNormalizedMeasure(Float.parseFloat(scaled));
                }
            }
            // the objectives' write maps pass what is known on to the global objectives
            this.honorObjectiveMaps();
            String exit = runtimeData.getValue("cmi.exit", "");
            // time-out ends everything and logout suspends everything; suspend only flags this
            // activity, and the navigation request waits for a caller to process it.
            if (exit.equals("time-out")) {
                NavigationRequest navRequest = new NavigationRequest(
                        NavigationRequestType.EXIT_ALL,
                        NavigationRequestSource.SCO
                );
                this.setPendingNavigationRequest(navRequest);
            } else if (exit.equals("suspend")) {
                this.getActivity().getActivityState().setIsSuspended(true);
            } else if (exit.equals("logout")) {
                NavigationRequest navRequest = new NavigationRequest(
                        NavigationRequestType.SUSPEND_ALL,
                        NavigationRequestSource.SCO
                );
                this.setPendingNavigationRequest(navRequest);
            } else if (exit.equals("")) {
                // normal exit
            }
        }
    }


    /**
     * Update the activity's global objective progress per the objective maps
     */
    protected void honorObjectiveMaps() {
        // Writes local progress to global objectives only when status is known and a write mapping
        // exists; unknown values never overwrite global ones.
        List<Objective> objectives = this.getActivity().getSequencing().getObjectives().getObjectives();
        for (Objective localObjective : objectives) {
            GlobalObjective globalObjective = null;

            //  ... deal with satisfied status
            ObjectiveMap objectiveMap = null;
            if (localObjective.getObjectiveProgress().getProgressStatus() == true) {
                objectiveMap = localObjective.getWriteSatisfiedStatusMap();
                if (objectiveMap != null) {
                    // A target id with no global objective in the tree throws.
                    globalObjective = this.getActivity().getActivityTree().getGlobalObjective(objectiveMap.getTargetObjectiveID());
                    globalObjective.getObjectiveProgress().setProgressStatus(localObjective.getObjectiveProgress().getProgressStatus());
                    globalObjective.getObjectiveProgress().setSatisfiedStatus(localObjective.getObjectiveProgress().getSatisfiedStatus());
                }
            }

            //  ... deal with measure
            if (localObjective.getObjectiveProgress().getMeasureStatus() == true) {
                objectiveMap = localObjective.getWriteNormalizedMeasureMap();
                if (objectiveMap != null) {
                    globalObjective = this.getActivity().getActivityTree().getGlobalObjective(objectiveMap.getTargetObjectiveID());
                    globalObjective.getObjectiveProgress().setMeasureStatus(localObjective.getObjectiveProgress().getMeasureStatus());
                    globalObjective.getObjectiveProgress().setNormalizedMeasure(localObjective.getObjectiveProgress().getNormalizedMeasure());
                }
            }
        }
    }


    /**
     * @return the activity
     */
    public Activity getActivity() {
        return activity;
    }


    /**
     * @param activity the activity to set
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * @return the learner
     */
    public Learner getLearner() {
        return learner;
    }


    /**
     * @param learner the learner to set
     */
    public void setLearner(Learner learner) {
        this.learner = learner;
    }


    /**
     * @return the runtimeData
     */
    public RuntimeData getRuntimeData() {
        return runtimeData;
    }


    /**
     * @param runtimeData the runtimeData to set
     */
    public void setRuntimeData(RuntimeData runtimeData) {
        this.runtimeData = runtimeData;
    }


    /**
     * @return the pendingNavigationRequest
     */
    public NavigationRequest getPendingNavigationRequest() {
        return pendingNavigationRequest;
    }


    /**
     * @param pendingNavigationRequest the pendingNavigationRequest to set
     */
    public void setPendingNavigationRequest(
            NavigationRequest pendingNavigationRequest) {
        this.pendingNavigationRequest = pendingNavigationRequest;
    }


    /**
     * @return the currentSession
     */
    public LearnerSessionImpl getCurrentSession() {
        return currentSession;
    }


    /**
     * @param currentSession the currentSession to set
     */
    public void setCurrentSession(LearnerSessionImpl currentSession) {
        this.currentSession = currentSession;
    }


    /**
     * @return the runtimeSession
     */
    public RuntimeSessionImpl getRuntimeSession() {
        return runtimeSession;
    }


    /**
     * @param runtimeSession the runtimeSession to set
     */
    public void setRuntimeSession(RuntimeSessionImpl runtimeSession) {
        this.runtimeSession = runtimeSession;
    }


    /**
     * @param activityLauncher the activityLauncher to set
     */
    public void setActivityLauncher(ActivityLauncherImpl activityLauncher) {
        this.activityLauncher = activityLauncher;
    }


}
