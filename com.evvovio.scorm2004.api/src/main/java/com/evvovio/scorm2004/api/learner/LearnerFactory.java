/*
 * Builds a Learner from a caller-supplied id and display name.
 */
package com.evvovio.scorm2004.api.learner;

public interface LearnerFactory {
  Learner createLearner(String learnerId, String learnerName);
}
