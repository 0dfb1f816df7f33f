package com.evvovio.scorm2004.api.activity;

import com.evvovio.scorm2004.api.objective.GlobalObjective;
import com.evvovio.scorm2004.api.sequencing.model.SequencingCollection;

import java.util.List;
import java.util.Set;

/**
 * {@link ActivityTree} objects are created when a SCORM 2004 IMS Manifest is
 * parsed. Depending on the IMS Manifest, there may be one or more Organization
 * nodes, each of which is described by one Activity Tree.
 */
public interface ActivityTree {
	/**
	 * Gets the root {@link Activity} of this Tree.
   *
   * @return the root Activity of the tree.
	 */
	Activity getRootActivity();
	
  /**
   * Sets the root {@link Activity} of this Tree.
	 * WARNING: should only be used for createCopy().
   *
   * @param rootActivity the root Activity of the tree.
	 */
	void setRootActivity(Activity rootActivity);

	/**
	 * Determines if the objectives associated with activities in the tree
   * are global to system, or global to activity tree.
	 * @return true if global to system, false if global to tree.
   */
	boolean getObjectivesGlobalToSystem();
	
	/**
	 * Gets the {@link GlobalObjective} that matches the identifier value
   * passed in.
	 * @param globalObjectiveId the id string.
	 * @return the matching GlobalObjective.
   */
	GlobalObjective getGlobalObjective(String globalObjectiveId);
	
	/**
	 * Sets the global objectives for this ActivityTree.
   *
	 * @param globalObjectives the globalObjectives collection to set.
   */
	void setGlobalObjectives(Set<? extends GlobalObjective> globalObjectives);
	
	/**
	 * Gets the Current Activity from this tree.
   *
   * @return the current Activity, can be null.
	 */
	Activity getCurrentActivity();

  /**
    * Sets the Current Activity for this tree.
    *
    * @param currentActivity the current Activity.
    */
  void setCurrentActivity(Activity currentActivity);

	/**
	 * Gets the Suspended Activity from this tree.
   *
   * @return the suspended Activity, can be null.
	 */
	Activity getSuspendedActivity();

  /**
    * Sets the Suspended Activity for this tree.
    *
    * @param suspendedActivity the suspended Activity, can be null (if cleared).
    */
  void setSuspendedActivity(Activity suspendedActivity);
	
	/**
	 * Gets the {@link Activity} in this tree that matches the identifier.
   * 
	 * @param identifier the activity identifier.
	 * @return the matching Activity.
	 */
	Activity getActivity(String identifier);
	
	/**
	* Gets the {@link SequencingCollection} contained by this tree.
  *
	* @return the SequencingCollection bound to this tree.
	*/
	SequencingCollection getSequencingCollection();

  /**
   * Returns a {@link ActivityPath} that contains all Activities sorted by the preorder traversal order
   * (i.e. flattens the tree, so a Tree is no longer needed to store or navigate it)
   * @return activityPath the activityPath that has all Activities sorted by preorder traversal order
   */
  ActivityPath getPreorderTraversalPath();

  /**
   * Returns every Activity in the tree as a plain List, with no stated order, unlike
   * getPreorderTraversalPath.
   */
  List<Activity> getAllActivities();
	
  /**
    * Sets the maps values in all the activities of the tree.
    */
  void initializeProgress();

  /**
    * Clears all progress data.
    * WARNING: does not affect rollup.
    */
  void clearAllProgress();
	
	/**
	 * Gets a snapshot of all the runtime data from an {@link ActivityTree} into
   * a {@link ActivityTreeMemento}...
   *
   * @return the ActivityTreeMemento bound to this ActivityTree.
	 */
	ActivityTreeMemento getMemento();

	/**
	 * Applies all the runtime data from an {@link ActivityTreeMemento}
   * into this {@link ActivityTree}.
   *
   * @param memento the ActivityTreeMemento to bind to this ActivityTree.
	 */
	void setMemento(ActivityTreeMemento memento);

  /** The activity tree implementation may need to be copied. Rather than requiring subprocesses
   *  to verify correct containment within the tree, whenever this is necessary the engine should
   *  be the only subprocess capable of requesting it (therefore verification is easier).
   * @return a copy of this ActivityTree.
   */
  ActivityTree createCopy();
}
