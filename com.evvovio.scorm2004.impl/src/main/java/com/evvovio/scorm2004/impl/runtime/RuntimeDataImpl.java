/*
 * Holds a learner attempt's SCORM run-time values in a DataModel and fills them from the learner,
 * activity and objective objects. setLearner, setActivity and setObjectives copy those objects
 * into cmi elements. updateObjectives rewrites only the status and score of objectives already
 * present, matching them by ID. All reads and writes go through getValue and setValue, which turn
 * DataModelException into an unchecked RuntimeException, and the typed getters parse the stored
 * strings.
 */
package com.evvovio.scorm2004.impl.runtime;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.learner.Learner;
import com.evvovio.scorm2004.api.learner.LearnerPreferences;
import com.evvovio.scorm2004.api.objective.Objective;
import com.evvovio.scorm2004.api.runtime.RuntimeData;
import com.evvovio.scorm2004.api.runtime.data.DataModel;
import com.evvovio.scorm2004.api.runtime.data.DataModelException;
import com.evvovio.scorm2004.impl.runtime.data.DataModelDefinition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An implementation of the RuntimeData interface.
 * 
 *
 */
public class RuntimeDataImpl implements RuntimeData {

	private DataModel dataModel = null;

	private Learner learner = null;

	private Activity activity = null;

	public RuntimeDataImpl() {
		// Without an argument, a fresh data model comes from the DataModelDefinition singleton.
		this(DataModelDefinition.getInstance().createDataModel());
	}

	public RuntimeDataImpl(DataModel dataModel) {
		setDataModel(dataModel);
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeData#setLearner(com.evvovio.scorm2004.api.learner.Learner)
	 */
	public void setLearner(Learner learner) throws DataModelException {
		this.learner = learner;
		// Learner and preferences must be non-null. Numeric preferences are written in their Java
		// string form; for example, an audio level of 1.0f becomes "1.0".
		setValue("cmi.learner_id", learner.getLearnerId());
		setValue("cmi.learner_name", learner.getLearnerName());
		LearnerPreferences learnerPrefs = learner.getPreferences();
		setValue("cmi.learner_preference.audio_level", Float.toString(learnerPrefs.getAudioLevel()));
		setValue("cmi.learner_preference.language", learnerPrefs.getLanguage());
		setValue("cmi.learner_preference.delivery_speed", Float.toString(learnerPrefs.getDeliverySpeed()));
		setValue("cmi.learner_preference.audio_captioning", Short.toString(learnerPrefs.getAudioCaptioning()));
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeData#setActivity(com.evvovio.scorm2004.api.activity.Activity)
	 */
	public void setActivity(Activity activity) throws DataModelException {
		this.activity = activity;
		// Each of the three values is optional and written only when the activity supplies it; a
		// missing one leaves that element as it was.
		if (activity.getCompletionThreshold() != null)
			setValue("cmi.completion_threshold", activity.getCompletionThreshold().toString());
		if (activity.getDataFromLMS() != null)
			setValue("cmi.launch_data", activity.getDataFromLMS());
		if (activity.getTimeLimitAction() != null)
			setValue("cmi.time_limit_action", activity.getTimeLimitAction());
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeData#setObjectives(java.util.List)
	 */
	public void setObjectives(List<Objective> objectives) throws DataModelException {
		// add the cmi.objectives elements
		int n = 0;
		// n advances only for objectives with an ID, so indices stay contiguous: objective A, then
		// one without an ID, then B are stored at cmi.objectives.0 and cmi.objectives.1.
		for (Objective objective : objectives) {
			// DON'T REPORT OBJECTIVES WITHOUT IDENTIFIERS!
			if (objective.getObjectiveID() != null) {
				String objectivePrefix = "cmi.objectives." + n;
				// objectiveID
				setValue(objectivePrefix + ".id", objective.getObjectiveID());
				// success_status
				setValue(objectivePrefix + ".success_status", toSuccessStatus(objective));
				// score.scaled
				if (objective.getObjectiveProgress().getMeasureStatus())
					setValue(objectivePrefix + ".score.scaled", Float.toString(objective.getObjectiveProgress().getNormalizedMeasure()));

				n++;
			}
		}
		// set the scaled passing score
		if (objectives.size() > 0) {
			// The passing score comes from the first objective in the list, even if it has no ID
			// and was skipped above. It is written only when that objective is satisfied by
			// measure.
			Objective primaryObjective = objectives.get(0);
			if (primaryObjective.getSatisfiedByMeasure())
				setValue("cmi.scaled_passing_score", Float.toString(primaryObjective.getMinNormalizedMeasure()));
		}
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeData#updateObjectives(java.util.List)
	 */
	public void updateObjectives(List<Objective> objectives) throws DataModelException {
		if (objectives.size() > 0) {
			// Objectives are keyed by ID, so with duplicate IDs the later one in the list wins.
			Map<String, Objective> objectiveMap = new HashMap<String, Objective>();
			for (Objective objective : objectives) {
				objectiveMap.put(objective.getObjectiveID(), objective);
			}
			// Walks the objectives already in the data model. An unset count reads as 0, in which
			// case nothing is updated, and objectives not yet stored are never added here.
			int objectiveCount = getIntValue("cmi.objectives._count", 0);
			String objectivePrefix = null;
			String objectiveID = null;
			Objective objective = null;
			for (int n = 0; n < objectiveCount; n++) {
				objectivePrefix = "cmi.objectives." + n;
				objectiveID = getValue(objectivePrefix + ".id");
				// Stored entries without a matching ID are left as they are.
				if (objectiveID != null && objectiveMap.containsKey(objectiveID)) {
					objective = objectiveMap.get(objectiveID);
					// update success_status
					setValue(objectivePrefix + ".success_status", toSuccessStatus(objective));
					// update score.scaled
					if (objective.getObjectiveProgress().getMeasureStatus())
						setValue(objectivePrefix + ".score.scaled", Float.toString(objective.getObjectiveProgress().getNormalizedMeasure()));
				}
			}
		}
	}

	/**
	 * passed, failed, or unknown while the objective's status is not known.
	 */
	protected String toSuccessStatus(Objective objective) {
		// Example: a progress status of false gives unknown whatever the satisfied status is; a
		// progress status of true with satisfied true gives passed.
		if (!objective.getObjectiveProgress().getProgressStatus())
			return "unknown";
		return objective.getObjectiveProgress().getSatisfiedStatus() ? "passed" : "failed";
	}

	public String getValue(String name) {
		try {
			return getDataModel().getValue(name);
		} catch (DataModelException ex) {
			throw new RuntimeException(ex);
		}
	}

	public String getValue(String name, String defaultValue) {
		try {
			return getDataModel().getValue(name, defaultValue);
		} catch (DataModelException ex) {
			throw new RuntimeException(ex);
		}
	}

	public void setValue(String name, String value) throws DataModelException {
		try {
			getDataModel().setValue(name, value);
		} catch (DataModelException ex) {
			throw new RuntimeException(ex);
		}
	}

	public Float getFloatValue(String name, Float defaultValue) {
		String value = getValue(name);
		// Null or empty values return the default; any other text goes to Float.parseFloat, which
		// throws NumberFormatException when it is not a number.
		if (value != null && value.length() > 0)
			return Float.parseFloat(value);
		else
			return defaultValue;
	}

	public Integer getIntValue(String name, Integer defaultValue) {
		String value = getValue(name);
		// Same rule as getFloatValue, parsing with Integer.parseInt.
		if (value != null && value.length() > 0)
			return Integer.parseInt(value);
		else
			return defaultValue;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * @return the learner
	 */
	public Learner getLearner() {
		return learner;
	}

	/**
	 * @return the dataModel
	 */
	public DataModel getDataModel() {
		return dataModel;
	}

	/**
	 * @param dataModel the dataModel to set
	 */
	public void setDataModel(DataModel dataModel) {
		this.dataModel = dataModel;
	}


}
