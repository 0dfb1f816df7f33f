/*
 * Holds one shared instance that carries the content package, activity tree and learner factories,
 * so callers reach them without naming an implementation class. Each factory stays null until its
 * setter is called, so setup code must set them before other code asks for them.
 */
package com.evvovio.scorm2004.api;

import com.evvovio.scorm2004.api.activity.ActivityTreeFactory;
import com.evvovio.scorm2004.api.content.ContentPackageFactory;
import com.evvovio.scorm2004.api.learner.LearnerFactory;

/**
 * Singleton Factory for Base SCORM 2004 objects.
 * Enables implementation agnostic retrieval of certain objects and factories.
 */
public class Scorm2004Implementation {
  private ContentPackageFactory contentPackageFactory = null;
  private ActivityTreeFactory activityTreeFactory = null;
  private LearnerFactory learnerFactory = null;
  private static Scorm2004Implementation _instance = null;

	/**
	 * Creates a bare instance on the first call when none has been set; later calls return that
	 * same object.
	 */
	public static Scorm2004Implementation getInstance(){
		if (_instance == null){
			_instance = new Scorm2004Implementation();
		}
		return _instance;
	}
	
	/**
	 * Replaces the shared instance; passing null makes the next getInstance build a fresh one with
	 * no factories.
	 */
	public static void setInstance(Scorm2004Implementation instance){
		_instance = instance;
	}

  public ActivityTreeFactory getActivityTreeFactory() {
    return activityTreeFactory;
  }

  public void setActivityTreeFactory(ActivityTreeFactory activityTreeFactory) {
    this.activityTreeFactory = activityTreeFactory;
  }

  public ContentPackageFactory getContentPackageFactory() {
    return contentPackageFactory;
  }

  public void setContentPackageFactory(ContentPackageFactory contentPackageFactory) {
    this.contentPackageFactory = contentPackageFactory;
  }

  public LearnerFactory getLearnerFactory() {
    return learnerFactory;
  }

  public void setLearnerFactory(LearnerFactory learnerFactory) {
    this.learnerFactory = learnerFactory;
  }
}
