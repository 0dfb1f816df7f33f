package com.evvovio.scorm2004.api.activity;

import com.evvovio.scorm2004.api.objective.ObjectiveMemento;

/**
 * {@link ActivityMemento} objects returned by the API should be immutable.
 * They are correlated with {@link ActivityState} objects through the
 * parent Manifest data.
 */
public interface ActivityMemento {
  // ACTIVITY STATE 
	boolean getIsActive();
	/**
	 * Suspension flag as captured from the ActivityState when the memento was taken.
	 */
	boolean getIsSuspended();
	/**
	 * Available children are kept as identifiers rather than Activity references, so they can be
	 * resolved again against a tree.
	 */
	String[] getAvailableChildrenIds();

  // ACTIVITY PROGRESS
  boolean getActivityProgressStatus();
  /**
   * The duration and count values mirror ActivityProgress at capture time.
   */
  float getActivityAbsoluteDuration();
  float getActivityExperiencedDuration();
  int getActivityAttemptCount();

  // ATTEMPT PROGRESS
  boolean getAttemptProgressStatus();
  /**
   * These values mirror AttemptProgress for the current attempt at capture time.
   */
  float getAttemptCompletionAmount();
  boolean getAttemptCompletionStatus();
  float getAttemptAbsoluteDuration();
  float getAttemptExperiencedDuration();

  // OBJECTIVE STATE 
  String[] getObjectiveIds();
  /**
   * Looks up objective state by one of the ids returned from getObjectiveIds.
   */
  ObjectiveMemento getObjectiveMemento(String objectiveId);

  /** The activity memento implementation may need to be copied.
   *  If the state or other metadata contained within the Memento,
   *  this can facilitate those situations.
   * @return a copy of this ActivityMemento.
   */
  ActivityMemento createCopy();

  /** The activity memento implementation may need to be made into a true
   *  Memento, so it can be serializable.
   * @return a serializable copy of this ActivityMemento.
   */
  ActivityMemento toSerializable();
}
