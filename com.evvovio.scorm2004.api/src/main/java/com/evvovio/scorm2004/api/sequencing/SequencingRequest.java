/*
 * Carries one sequencing request: a type given at construction that setType can replace, and an
 * optional target identifier that stays null until set. isOfType and toString both read the stored
 * type.
 */
package com.evvovio.scorm2004.api.sequencing;

public class SequencingRequest{

    /***************************************************************************
     * 
     * Constructors
     * 
     **************************************************************************/
    
    public SequencingRequest(SequencingRequestType type) {
        setType(type);
    }

    /***************************************************************************************************
     * Implemented Methods
     **************************************************************************************************/

    public boolean isOfType(SequencingRequestType type) {
        // Calls equals on the stored type, so it throws NullPointerException if the type was set
        // to null.
        return getType().equals(type);
    }

    @Override
    public String toString() {
        // The type is rendered by its own toString inside the brackets; a null type prints as
        // SequencingRequest[null] through string concatenation.
        return "SequencingRequest[" + getType() + "]";
    }

    /***************************************************************************************************
     * Accessors & Modifiers
     **************************************************************************************************/

    public SequencingRequestType getType() {
        return type;
    }

    public void setType(SequencingRequestType type) {
        this.type = type;
    }

    public String getTargetIdentifier() {
        return targetIdentifier;
    }

    public void setTargetIdentifier(String targetIdentifier) {
        this.targetIdentifier = targetIdentifier;
    }

    /***************************************************************************************************
     * Class Variables
     **************************************************************************************************/

    private SequencingRequestType type = null;

    /**
     * The constructor does not set this, so requests built from rule actions carry null here until
     * a caller sets a target.
     */
    private String targetIdentifier = null;

}
