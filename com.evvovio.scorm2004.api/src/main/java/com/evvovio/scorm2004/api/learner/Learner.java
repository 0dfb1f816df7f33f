package com.evvovio.scorm2004.api.learner;

/**
 * Interface which identifies a Learner.
 * Learners are associated with Flexible Sequencing on two levels:
 * <ol>
 * 	<li>Learner Preference - data collected from and reported
 * 	by each learner, which is used by Sequencing Collection to perform
 *  learner-specific adaptive sequencing</li>
 * <li>Learner Performance - data collected from and reported by each
 * learner, which is stored in Activity State of Activities for that
 * Learner in the Activity Tree</li>
 * </ol>
 *
 * Instances of Learner are retrieved from a secondary source,
 * so they are authenticated outside of this engine.
 */
public interface Learner {
	/**
	 * Identifier and name come from an external source and are used as given.
	 */
	String getLearnerId();
	String getLearnerName();
	
	/**
	 * Preferences are held by the learner and read by sequencing for adaptive behaviour.
	 */
	LearnerPreferences getPreferences();
}
