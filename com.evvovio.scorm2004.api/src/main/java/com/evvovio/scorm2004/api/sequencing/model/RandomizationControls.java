/*
 * Randomization settings: a string timing keyword and a boolean randomize-children flag.
 */
package com.evvovio.scorm2004.api.sequencing.model;

public interface RandomizationControls {

    public String getRandomizationTiming();
    public boolean getRandomizeChildren();
}
