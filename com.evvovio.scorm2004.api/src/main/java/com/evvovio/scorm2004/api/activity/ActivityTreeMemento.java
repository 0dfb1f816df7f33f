package com.evvovio.scorm2004.api.activity;

import com.evvovio.scorm2004.api.objective.ObjectiveMemento;

/**
 * {@link ActivityTreeMemento} objects are created from Activity Tree objects.
 * Therefore, they are correlated with {@link ActivityTree} objects
 * through the related IMS Manifest data.
 */
public interface ActivityTreeMemento {
  /**
   * Activities are referenced by identifier, so restoring the memento needs a tree with matching
   * identifiers.
   */
  String getCurrentActivityId();

  String getSuspendedActivityId();

  /**
   * Each id returned here is a key for getActivityMemento.
   */
  String[] getActivityIds();
  ActivityMemento getActivityMemento(String activityId);

  // Global Objective State 
  String[] getGlobalObjectiveIds();
  /**
   * Global objective state is keyed by the ids from getGlobalObjectiveIds.
   */
  ObjectiveMemento getGlobalObjectiveMemento(String objectiveId);

  /** The activity tree memento implementation may need to be copied.
   *  If the state or other metadata contained within the Memento,
   *  this can facilitate those situations.
   * @return a copy of this ActivityTreeMemento.
   */
  ActivityTreeMemento createCopy();

  /** The activity tree memento implementation may need to be made into a true
   *  Memento, so it can be serializable.
   * @return a serializable copy of this ActivityTreeMemento.
   */
  ActivityTreeMemento toSerializable();
}
