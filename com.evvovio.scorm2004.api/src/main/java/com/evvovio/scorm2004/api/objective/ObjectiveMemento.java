/*
 * Snapshot of an objective's progress, satisfied and measure flags plus normalized measure, with
 * copy and serializable conversions.
 */
package com.evvovio.scorm2004.api.objective;

public interface ObjectiveMemento {
	public boolean getObjectiveProgressStatus();
	
	public boolean getObjectiveSatisfiedStatus();

	public boolean getObjectiveMeasureStatus();
	
	public float getObjectiveNormalizedMeasure();

  public ObjectiveMemento createCopy();
  public ObjectiveMemento toSerializable();
}
