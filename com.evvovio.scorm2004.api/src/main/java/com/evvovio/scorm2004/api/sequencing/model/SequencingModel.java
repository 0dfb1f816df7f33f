/*
 * Root of one sequencing definition. It holds an ID and an ID reference, plus one getter for each
 * settings group, from control modes and rules through objectives to delivery controls.
 */
package com.evvovio.scorm2004.api.sequencing.model;

public interface SequencingModel {

	/**
	 * Keyword constants for the model's String-typed settings. Compare against them with equals,
	 * not ==, because strings read from elsewhere need not be the same objects.
	 */
	public static final String TIMING_NEVER = "never";
	public static final String TIMING_ONCE = "once";
	public static final String TIMING_ON_EACH = "onEachNewAttempt";
	public static final String CONTRIBUTES_ALWAYS = "always";
	public static final String CONTRIBUTES_IF_NOT_SUSPENDED = "ifNotSuspended";
	public static final String CONTRIBUTES_IF_ATTEMPTED = "ifAttempted";
	public static final String CONTRIBUTES_IF_NOT_SKIPPED = "ifNotSkipped";
	
    public String getID();
    public String getIDRef();
    public ControlModes getControlModes();
    public ChoiceControls getChoiceControls();
    public SequencingRules getSequencingRules();
    public LimitConditions getLimitConditions();
    public RollupRules getRollupRules();
    public RollupControls getRollupControls();
    public RollupConsiderations getRollupConsiderations();
    public Objectives getObjectives();
    public SelectionControls getSelectionControls();
    public RandomizationControls getRandomizationControls();
    public DeliveryControls getDeliveryControls();
}
