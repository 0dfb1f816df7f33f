/*
 * Selection settings: a string timing keyword, an int count, and a boolean flag for that count.
 */
package com.evvovio.scorm2004.api.sequencing.model;

public interface SelectionControls {

    public String getSelectionTiming();
    public boolean getSelectionCountStatus();
    public int getSelectionCount();
}
