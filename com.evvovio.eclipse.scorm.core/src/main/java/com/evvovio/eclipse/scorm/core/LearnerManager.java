/*
 * Keeps one lazily built manager whose only learner is a fixed default with id "learner". Callers
 * reach it through getInstance, and any lookup falls back to that learner, so a launch always gets
 * a Learner back.
 */
package com.evvovio.eclipse.scorm.core;

import com.evvovio.scorm2004.api.learner.Learner;
import com.evvovio.scorm2004.api.learner.LearnerPreferences;

/**
 * Singleton that holds the learners a package can be launched for. There is one, the default
 * learner.
 */
public class LearnerManager {

	private static LearnerManager instance = null;

	private Learner defaultLearner = new DefaultLearner("learner", "Default Learner");

	private LearnerManager() {
		super();
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static LearnerManager getInstance() {
		if (instance == null) {
			instance = new LearnerManager();
		}
		return instance;
	}

	public Learner getDefaultLearner() {
		return defaultLearner;
	}

	/**
	 * An unknown or null id gives the default learner.
	 */
	public Learner getLearner(String learnerId) {
		// Searches the array that getLearners builds fresh on each call; since that array holds
		// only the default learner, the loop matches the id "learner" alone.
		Learner[] learners = getLearners();
		for (int i = 0; i < learners.length; i++) {
			if (learners[i].getLearnerId().equals(learnerId)) {
				return learners[i];
			}
		}
		return getDefaultLearner();
	}

	public Learner[] getLearners() {
		return new Learner[] { defaultLearner };
	}

	private static class DefaultLearner implements Learner {
		private String learnerId = null;
		private String learnerName = null;
		/**
		 * One preferences object per learner, returned by getPreferences as the field itself, so
		 * changes a caller makes to it stay with this learner.
		 */
		private LearnerPreferences preferences = new LearnerPreferences();

		DefaultLearner(String learnerId, String learnerName) {
			this.learnerId = learnerId;
			this.learnerName = learnerName;
			// The SCORM 2004 defaults of cmi.learner_preference.
			preferences.setAudioLevel(1.0f);
			preferences.setDeliverySpeed(1.0f);
			preferences.setLanguage("");
		}

		public String getLearnerId() {
			return learnerId;
		}

		public String getLearnerName() {
			return learnerName;
		}

		public LearnerPreferences getPreferences() {
			return preferences;
		}
	}
}
