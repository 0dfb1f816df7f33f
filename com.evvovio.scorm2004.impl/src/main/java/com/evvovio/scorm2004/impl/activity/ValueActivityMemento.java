/*
 * Holds one activity's saved state in plain fields, plus a map of objective mementos keyed by
 * objective id, so that Java serialization can store it. Setters store values exactly as given.
 * Getters return them, except that a null children-id array reads back as an empty one.
 * toSerializable builds a fresh instance field by field and swaps each objective memento for its
 * own serializable form. createCopyInstance hands the base class a blank instance of this type.
 */
package com.evvovio.scorm2004.impl.activity;

import com.evvovio.scorm2004.api.activity.ActivityMemento;
import com.evvovio.scorm2004.api.objective.ObjectiveMemento;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plain field-backed activity memento that Java serialization can store directly (its objective
 * mementos are made serializable by toSerializable).
 */
public class ValueActivityMemento extends AbstractActivityMemento implements Serializable {

    /**
     * A fixed value keeps serialized forms readable while the field layout stays compatible;
     * changing it makes previously written streams fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 20061201L;

    private boolean isActive = false;
    private boolean isSuspended = false;
    /**
     * Starts as an empty array, but the setter also accepts null, which getAvailableChildrenIds
     * turns back into a fresh empty array.
     */
    private String[] availableChildrenIds = new String[0];
    private boolean activityProgressStatus = false;
    private float activityAbsoluteDuration = 0.0f;
    private float activityExperiencedDuration = 0.0f;
    private int activityAttemptCount = 0;
    private boolean attemptProgressStatus = false;
    private float attemptCompletionAmount = 0.0f;
    private boolean attemptCompletionStatus = false;
    private float attemptAbsoluteDuration = 0.0f;
    private float attemptExperiencedDuration = 0.0f;
    /**
     * LinkedHashMap keeps objective ids in insertion order, so getObjectiveIds and toSerializable
     * walk them in the order they were first set. Setting an existing id again replaces its value
     * but keeps its original position.
     */
    private Map<String, ObjectiveMemento> objectiveMementos = new LinkedHashMap<String, ObjectiveMemento>();

    public ValueActivityMemento() {
	super();
    }

    /**
     * Copies after the field initializers have run, so the copied values are kept.
     */
    public ValueActivityMemento(ActivityMemento copy) {
	super();
	copyFrom(copy);
    }

    @Override
    protected AbstractActivityMemento createCopyInstance() {
	return new ValueActivityMemento();
    }

    /**
     * A copy whose objective mementos are serializable too.
     */
    public ActivityMemento toSerializable() {
	// The copy starts from the field defaults, and each default is overwritten by the setter calls
	// below.
	ValueActivityMemento copy = new ValueActivityMemento();
	copy.setIsActive(isActive);
	copy.setIsSuspended(isSuspended);
	// The array is cloned, so later changes to this memento's array do not reach the copy; the id
	// strings themselves are shared.
	copy.setAvailableChildrenIds(availableChildrenIds == null ? null : availableChildrenIds.clone());
	copy.setActivityProgressStatus(activityProgressStatus);
	copy.setActivityAbsoluteDuration(activityAbsoluteDuration);
	copy.setActivityExperiencedDuration(activityExperiencedDuration);
	copy.setActivityAttemptCount(activityAttemptCount);
	copy.setAttemptProgressStatus(attemptProgressStatus);
	copy.setAttemptCompletionAmount(attemptCompletionAmount);
	copy.setAttemptCompletionStatus(attemptCompletionStatus);
	copy.setAttemptAbsoluteDuration(attemptAbsoluteDuration);
	copy.setAttemptExperiencedDuration(attemptExperiencedDuration);
	// Null objective mementos stay null, and every other one is replaced by its serializable form.
	// Keys keep their order, so with ids "o1" then "o2" the copy also lists "o1" first.
	for (Map.Entry<String, ObjectiveMemento> e : objectiveMementos.entrySet()) {
	    ObjectiveMemento m = e.getValue();
	    copy.setObjectiveMemento(e.getKey(), m == null ? null : m.toSerializable());
	}
	return copy;
    }

    public boolean getIsActive() {
	return isActive;
    }

    @Override
    public void setIsActive(boolean isActive) {
	this.isActive = isActive;
    }

    public boolean getIsSuspended() {
	return isSuspended;
    }

    @Override
    public void setIsSuspended(boolean isSuspended) {
	this.isSuspended = isSuspended;
    }

    public String[] getAvailableChildrenIds() {
	// Returns the stored array itself, not a copy, so writing into the result changes this
	// memento.
	return availableChildrenIds == null ? new String[0] : availableChildrenIds;
    }

    @Override
    public void setAvailableChildrenIds(String[] availableChildrenIds) {
	this.availableChildrenIds = availableChildrenIds;
    }

    public boolean getActivityProgressStatus() {
	return activityProgressStatus;
    }

    @Override
    public void setActivityProgressStatus(boolean progressStatus) {
	this.activityProgressStatus = progressStatus;
    }

    public float getActivityAbsoluteDuration() {
	return activityAbsoluteDuration;
    }

    @Override
    public void setActivityAbsoluteDuration(float absoluteDuration) {
	this.activityAbsoluteDuration = absoluteDuration;
    }

    public float getActivityExperiencedDuration() {
	return activityExperiencedDuration;
    }

    @Override
    public void setActivityExperiencedDuration(float experiencedDuration) {
	this.activityExperiencedDuration = experiencedDuration;
    }

    public int getActivityAttemptCount() {
	return activityAttemptCount;
    }

    @Override
    public void setActivityAttemptCount(int attemptCount) {
	this.activityAttemptCount = attemptCount;
    }

    public boolean getAttemptProgressStatus() {
	return attemptProgressStatus;
    }

    @Override
    public void setAttemptProgressStatus(boolean progressStatus) {
	this.attemptProgressStatus = progressStatus;
    }

    public float getAttemptCompletionAmount() {
	return attemptCompletionAmount;
    }

    @Override
    public void setAttemptCompletionAmount(float completionAmount) {
	this.attemptCompletionAmount = completionAmount;
    }

    public boolean getAttemptCompletionStatus() {
	return attemptCompletionStatus;
    }

    @Override
    public void setAttemptCompletionStatus(boolean completionStatus) {
	this.attemptCompletionStatus = completionStatus;
    }

    public float getAttemptAbsoluteDuration() {
	return attemptAbsoluteDuration;
    }

    @Override
    public void setAttemptAbsoluteDuration(float absoluteDuration) {
	this.attemptAbsoluteDuration = absoluteDuration;
    }

    public float getAttemptExperiencedDuration() {
	return attemptExperiencedDuration;
    }

    @Override
    public void setAttemptExperiencedDuration(float experiencedDuration) {
	this.attemptExperiencedDuration = experiencedDuration;
    }

    public String[] getObjectiveIds() {
	// A snapshot of the keys in insertion order; an empty map gives a zero-length array.
	return objectiveMementos.keySet().toArray(new String[objectiveMementos.size()]);
    }

    public ObjectiveMemento getObjectiveMemento(String objectiveId) {
	// Returns null both for an unknown id and for an id stored with a null memento.
	return objectiveMementos.get(objectiveId);
    }

    @Override
    public void setObjectiveMemento(String objectiveId, ObjectiveMemento objectiveMemento) {
	// LinkedHashMap accepts null keys and values, so neither is rejected here.
	objectiveMementos.put(objectiveId, objectiveMemento);
    }

}
