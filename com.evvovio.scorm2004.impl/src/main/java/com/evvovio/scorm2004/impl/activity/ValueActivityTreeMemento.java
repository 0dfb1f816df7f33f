/*
 * Keeps the saved state of a whole activity tree: the current and suspended activity ids, activity
 * mementos keyed by activity id, and global objective mementos keyed by objective id.
 * toSerializable creates a new instance whose nested mementos are each replaced by their own
 * serializable form, so the result can pass through Java serialization. createCopyInstance gives
 * the base class a blank instance of this type.
 */
package com.evvovio.scorm2004.impl.activity;

import com.evvovio.scorm2004.api.activity.ActivityMemento;
import com.evvovio.scorm2004.api.activity.ActivityTreeMemento;
import com.evvovio.scorm2004.api.objective.ObjectiveMemento;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plain field-backed activity tree memento; activity mementos are kept in preorder (insertion)
 * order. toSerializable gives a copy that Java serialization can store.
 */
public class ValueActivityTreeMemento extends AbstractActivityTreeMemento implements Serializable {

    /**
     * Uses the same fixed serial version as the activity memento; changing it breaks reading
     * previously written streams.
     */
    private static final long serialVersionUID = 20061201L;

    /**
     * Null means no current activity; suspendedActivityId likewise stays null when nothing is
     * suspended.
     */
    private String currentActivityId = null;
    private String suspendedActivityId = null;
    /**
     * Insertion order is kept, and re-setting an existing id keeps its first position, so
     * getActivityIds returns ids in the order they were first stored.
     */
    private Map<String, ActivityMemento> activityMementos = new LinkedHashMap<String, ActivityMemento>();
    private Map<String, ObjectiveMemento> globalObjectiveMementos = new LinkedHashMap<String, ObjectiveMemento>();

    public ValueActivityTreeMemento() {
	super();
    }

    /**
     * Copies after the field initializers have run, so the copied values are kept.
     */
    public ValueActivityTreeMemento(ActivityTreeMemento copy) {
	super();
	copyFrom(copy);
    }

    @Override
    protected AbstractActivityTreeMemento createCopyInstance() {
	return new ValueActivityTreeMemento();
    }

    public ActivityTreeMemento toSerializable() {
	ValueActivityTreeMemento copy = new ValueActivityTreeMemento();
	// The id strings are copied by reference.
	copy.setCurrentActivityId(currentActivityId);
	copy.setSuspendedActivityId(suspendedActivityId);
	// Null entries stay null, and keys keep their order in the copy.
	for (Map.Entry<String, ActivityMemento> e : activityMementos.entrySet()) {
	    ActivityMemento m = e.getValue();
	    copy.setActivityMemento(e.getKey(), m == null ? null : m.toSerializable());
	}
	for (Map.Entry<String, ObjectiveMemento> e : globalObjectiveMementos.entrySet()) {
	    ObjectiveMemento m = e.getValue();
	    copy.setGlobalObjectiveMemento(e.getKey(), m == null ? null : m.toSerializable());
	}
	return copy;
    }

    public String getCurrentActivityId() {
	return currentActivityId;
    }

    @Override
    public void setCurrentActivityId(String currentActivityId) {
	this.currentActivityId = currentActivityId;
    }

    public String getSuspendedActivityId() {
	return suspendedActivityId;
    }

    @Override
    public void setSuspendedActivityId(String suspendedActivityId) {
	this.suspendedActivityId = suspendedActivityId;
    }

    public String[] getActivityIds() {
	// Both id getters return a snapshot array; an empty map gives a zero-length array.
	return activityMementos.keySet().toArray(new String[activityMementos.size()]);
    }

    public ActivityMemento getActivityMemento(String activityId) {
	// Returns null both for an unknown id and for an id stored with a null memento.
	return activityMementos.get(activityId);
    }

    @Override
    public void setActivityMemento(String activityId, ActivityMemento activityMemento) {
	activityMementos.put(activityId, activityMemento);
    }

    public String[] getGlobalObjectiveIds() {
	return globalObjectiveMementos.keySet().toArray(new String[globalObjectiveMementos.size()]);
    }

    public ObjectiveMemento getGlobalObjectiveMemento(String objectiveId) {
	return globalObjectiveMementos.get(objectiveId);
    }

    @Override
    public void setGlobalObjectiveMemento(String objectiveId, ObjectiveMemento objectiveMemento) {
	globalObjectiveMementos.put(objectiveId, objectiveMemento);
    }

}
