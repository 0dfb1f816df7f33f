package com.evvovio.scorm2004.api.activity;

import com.evvovio.scorm2004.api.sequencing.model.SequencingModel;

/**
 * {@link Activity} objects are created when a SCORM 2004 IMS Manifest is
 * parsed.
 * Activities have relationships with other Activities:
 * they can have parents and/or children, and can be siblings.
 * They also contain Activity State information, along with
 * Activity Progress information and a {@link SequencingModel}.
 * <p>
 * There are three main types of activities:
 * <ol>
 * <li>ROOT activities, which can be identified by a {@code null} parent</li>
 * <li>CLUSTER activities, which have children activities</li>
 * <li>LEAF activities, which have no children activities</li>
 * </ol>
 */
public interface Activity {
	/**
	 * Gets the identifier string that uniquely identifies this Activity object.
   * @return the activity identifier
	 */
	String getIdentifier();
	
	/**
	 * Gets a boolean representing if this is Activity is visible. Visibility
   * is defined by the Activity's ancestors, each of whom may set isVisible to
   * false for all of their descendants. A visible activity must have all visible
   * ancestors, thus requiring each ancestor of this Activity to be visible.
   * Use of this property for UI decisions is outside the scope of the SCORM
   * Specification.
   * @return true if visible, false otherwise
	 */
	boolean getIsVisible();
	
	/**
	 * Gets the identifierRef string that associates this Activity with
   * a Resource within a SCORM Content Package.
   * @return the identifierRef string
	 */
	String getIdentifierRef();
	
	/**
	 * Gets the string representation of the parameters that should be 
	 * appended to the URL of the Resource associated with this Activity.
   * @return the parameters string (may be empty string)
	 */
	String getParameters();
	
	/**
	 * Gets the title of this Activity.
   * @return the title string
	 */
	String getTitle();
	
	/**
	 * Gets the {@link ActivityTree} that contains this Activity.
   * @return the containing ActivityTree object
	 */
	ActivityTree getActivityTree();
	
	/**
	 * Determines if this Activity has a parent.
   * @return true if parent Activity Exists, false otherwise
	 */
	boolean hasParent();
	
	/**
	 * Gets the parent Activity. This will be {@code null} if this is the
   * root Activity.
   * @return the parent Activity (or null)
	 */
	Activity getParent();
	
	/**
	 * Determines if this Activity has children.
   * Equivalent to (!{@link Activity#isLeaf()}).
   * @return true if children exist, false otherwise.
	 */
	boolean hasChildren();
	
	/**
	 * Gets the children of this Activity.
   * @return a list of children Activities
	 */
	ActivityList getChildren();
	
	/**
	 * Determines if this Activity is the root of an Activity Tree.
   * Equivalent to !{@link Activity#hasParent()}.
   * @return true if this Activity has no parent.
	 */
	boolean isRoot();
	
	/**
	 * Determines if this Activity is a leaf, meaning it has no children.
   * @return true if this Activity is a leaf, false otherwise.
	 */
	boolean isLeaf();
	
	/**
	 * Determines if this Activity is a cluster, meaning it has children.
	 * Equivalent to {@link Activity#hasChildren()}.
   * @return true if this Activity is a cluster, false otherwise.
	 */
	boolean isCluster();
	
	/**
	 * Gets the path from this Activity to the root of the Activity Tree.
   * @param includeSelf boolean indicating whether to include this Activity.
   * @return a list of Activities.
	 */
	ActivityPath getPathToRoot(boolean includeSelf);
	
	/**
	 * Gets the path from the root of the Activity Tree to this Activity.
   * @param includeSelf boolean indicating whether to include this Activity.
   * @return a list of Activities.
	 */
	ActivityPath getPathFromRoot(boolean includeSelf);
	
	/**
	 * Searches for a path within the subtree rooted by this Activity.
	 * Consider "this" the fromActivity (pathStart).
   * @param toActivity the target of the path.
   * @param includeSelf boolean indicating whether to include this Activity.
   * @return a list of Activities if a path exists, or null if no path.
	 */
	ActivityPath getPathTo(Activity toActivity, boolean includeSelf);
	
	/**
	 * Determines if the other Activity is a sibling of this Activity.
   * Siblings are Activities which share a parent.
   * @param other the other Activity.
   * @return true if other is a sibling, false otherwise.
	 */
	boolean isSibling(Activity other);
	
	/**
	 * Determines if the other Activity is an ancestor of this Activity.
	 * Ancestors are parents, or parents of ancestors.
   * @param other the other Activity.
   * @return true if other is an ancestor, false otherwise.
	 */
	boolean isAncestor(Activity other);
	
	/**
	 * Determines if the other Activity is a descendant of this Activity.
	 * Descendants are children, or children of descendants.
   * @param other the other Activity.
   * @return true if other is an descendant, false otherwise.
	 */
	boolean isDescendant(Activity other);
	
	/**
	 * Determines the closest common ancestor of two Activities.
   * @param other the other Activity.
   * @return the common ancestor, or the root activity.
	 */
	Activity findCommonAncestor(Activity other);
	
	/**
	 * Gets the Sequencing Model information bound to this Activity.
   * @return the SequencingModel object.
	 */
	SequencingModel getSequencing();
	
	/**
	 * Gets the Presentation Model information bound to this Activity.
   * @return the PresentationModel object.
	 */
	PresentationModel getPresentation();
	
	/**
	 * Gets the time limit action value defined in this Activity's
   * manifest data.
   * @return the time limit action string.
	 */
	String getTimeLimitAction();
	
	/**
	 * Gets the data from lms value defined in this Activity's
   * manifest data.
	 * @return the data from lms string
	 */
	String getDataFromLMS();
	
	/**
	 * Gets the completion threshold value defined in this Activity's
   * manifest data.
	 * @return the completion threshold
	 */
	Float getCompletionThreshold();
	
  /**
    * Sets the maps values in the activity and all of its child activities.
    */
  void initializeProgress();

  /**
    * Clears all progress data.
    * WARNING: does not affect rollup.
    */
  void clearAllProgress();
	
	/**
	 * Gets the {@link ActivityState} or runtime data for this Activity.
   * @return the runtime data object.
	 */
	ActivityState getActivityState();
	
	/**
	 * Gets the overall {@link ActivityProgress} information for this Activity.
   * @return the ActivityProgress object.
	 */
	ActivityProgress getActivityProgress();

  /**
    * Gets the {@link AttemptProgress} information for this Activity.
    * @return the AttemptProgress object for the current attempt.
    */
	AttemptProgress getAttemptProgress();
	
	/**
	 * Sets all the runtime data into a {@link ActivityMemento} for this Activity.
   * @return the ActivityMemento.
	 */
	ActivityMemento getMemento();
	
	/**
	 * Applies all the runtime data from an {@link ActivityMemento}
   * into this Activity.
	 */
	void setMemento(ActivityMemento memento);
}
