/*
 * Read-only view of the three boolean delivery flags returned by SequencingModel.
 */
package com.evvovio.scorm2004.api.sequencing.model;

public interface DeliveryControls {

    public boolean getTracked();
    public boolean getCompletionSetByContent();
    public boolean getObjectiveSetByContent();
}
