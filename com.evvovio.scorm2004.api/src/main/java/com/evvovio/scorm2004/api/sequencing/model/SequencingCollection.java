/*
 * Looks up a SequencingModel by its string identifier.
 */
package com.evvovio.scorm2004.api.sequencing.model;

public interface SequencingCollection {

    public SequencingModel getSequencing(String identifier);
}
