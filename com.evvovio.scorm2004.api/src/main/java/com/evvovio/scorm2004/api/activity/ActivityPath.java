package com.evvovio.scorm2004.api.activity;

/**
 * Abstract Data Type encapsulating a path through the Activity Tree.
 * Paths are gathered using searches, these searches are carried out
 * in a standardized way, so "the" path is clearly generated.
 * Therefore, paths are gathered as the whole tree is searched.
 * So we'd expect "less-shallow-than" relationships. This allows for
 * strict determination of direction of the two endpoints within the path,
 * as well as the intermediate direction of each Activity.
 * One endpoint starts lower (deeper) in the tree structure,
 * and one starts "higher" (more shallow), so one Activity is an ancestor
 * of the other, and there is a single path <p>
 * ---OR---
 * Two Activities start at "the same height" as each other,
 * and at the same time, so they share a parent and have a sibling relationship
 */
public interface ActivityPath extends ActivityList {
  /**
   * Adds an Activity at the start of the path, for example when walking upward toward the root.
   */
  void prependActivity(Activity head);
	/**
	 * Adds an Activity at the end of the path, keeping traversal order.
	 */
	void appendActivity(Activity tail);
}
