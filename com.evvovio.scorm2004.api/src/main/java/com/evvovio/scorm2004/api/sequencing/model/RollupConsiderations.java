/*
 * Four string "required for" settings, one for each rollup status, plus a boolean
 * measure-satisfaction flag.
 */
package com.evvovio.scorm2004.api.sequencing.model;

public interface RollupConsiderations {

    public boolean getMeasureSatisfactionIfActive();
    public String getRequiredForSatisfied();
    public String getRequiredForNotSatisfied();
    public String getRequiredForCompleted();
    public String getRequiredForIncomplete();
}
