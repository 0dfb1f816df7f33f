package com.evvovio.scorm2004.api.objective;

/**
 * {@link GlobalObjective} objects are created when an Activity
 * is parsed from a SCORM 2004 IMS Manifest and has Global Objectives
 * identifiers specified within its
 * {@link com.evvovio.scorm2004.api.sequencing.model.SequencingModel}.
 * Therefore, they are correlated with
 * {@link com.evvovio.scorm2004.api.activity.Activity} objects
 * through the related manifest data.
 */
public interface GlobalObjective {
  /**
   * Identifier that local objectives map onto through their ObjectiveMap entries.
   */
  public String getIdentifier();
	/**
	 * True when the objective is shared across the system rather than within one tree.
	 */
	public boolean isSystemGlobal();
	
	public ObjectiveProgress getObjectiveProgress();
	
	public ObjectiveMemento getMemento();
	public void setMemento(ObjectiveMemento memento);
}
