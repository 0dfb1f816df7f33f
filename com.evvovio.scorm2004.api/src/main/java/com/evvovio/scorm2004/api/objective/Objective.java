package com.evvovio.scorm2004.api.objective;

import com.evvovio.scorm2004.api.sequencing.model.ObjectiveMap;

import java.util.List;

/**
 * {@link Objective} objects are created when a SCORM 2004 IMS Manifest is
 * parsed.
 */
public interface Objective {
  /**
   * Map entries that link this local objective to global objectives.
   */
  public List<ObjectiveMap> getObjectiveMaps();
	/**
	 * A satisfied status can be derived from the measure when this is true, against the minimum
	 * normalized measure.
	 */
	public String getObjectiveID(); // Local for this activity, Maps to Global
	public boolean getSatisfiedByMeasure();
	public float getMinNormalizedMeasure();
	public boolean getContributesToRollup();

	/**
	 * Read and write maps decide which global values this objective takes in or pushes out.
	 */
	public ObjectiveMap getReadSatisfiedStatusMap();
	public ObjectiveMap getReadNormalizedMeasureMap();
	public ObjectiveMap getWriteSatisfiedStatusMap();
	public ObjectiveMap getWriteNormalizedMeasureMap();

	public ObjectiveProgress getObjectiveProgress();

	/**
    * Sets the maps values in the objective.
	 */
	public void initializeProgress();

  /**
    * Clears all progress data.
    * WARNING: does not affect rollup.
	 */
	public void clearProgress();
	
	/**
	 * Snapshot and restore of the objective's progress values.
	 */
	public ObjectiveMemento getMemento();
	public void setMemento(ObjectiveMemento memento);
}
