/*
 * Read-only view of two boolean choice flags: constrain choice and prevent activation.
 */
package com.evvovio.scorm2004.api.sequencing.model;

public interface ChoiceControls {

    public boolean getConstrainChoice();
    public boolean getPreventActivation();
    
}
