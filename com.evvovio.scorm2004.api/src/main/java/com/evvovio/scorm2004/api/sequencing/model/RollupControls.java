/*
 * Rollup switches for objective satisfaction and progress completion, plus a float measure weight.
 */
package com.evvovio.scorm2004.api.sequencing.model;

public interface RollupControls {

    public boolean getRollupObjectiveSatisfied();
    public float getRollupObjectiveMeasureWeight();
    public boolean getRollupProgressCompletion();
}
