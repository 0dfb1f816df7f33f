/*
 * Read-only view of the six boolean control-mode flags that SequencingModel.getControlModes
 * returns.
 */
package com.evvovio.scorm2004.api.sequencing.model;

public interface ControlModes {

    public boolean getFlow();
    public boolean getChoice();
    public boolean getChoiceExit();
    public boolean getForwardOnly();
    public boolean getUseCurrentAttemptObjectiveInfo();
    public boolean getUseCurrentAttemptProgressInfo();
}
