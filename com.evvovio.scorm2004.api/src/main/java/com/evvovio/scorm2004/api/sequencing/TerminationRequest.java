/*
 * Wraps a single termination request type, given at construction and replaceable through setType,
 * with isOfType for matching and a bracketed text form from toString.
 */
package com.evvovio.scorm2004.api.sequencing;

public class TerminationRequest {
    /***************************************************************************
     * 
     * Constructors
     * 
     **************************************************************************/
 
    public TerminationRequest(TerminationRequestType type) {
        setType(type);
    }

    /***************************************************************************************************
     * Implemented Methods
     **************************************************************************************************/

    @Override
    public String toString() {
        // Renders as TerminationRequest[...] with the type's own string form inside, or
        // TerminationRequest[null] when no type is held.
        return "TerminationRequest[" + getType() + "]";
    }

    public boolean isOfType(TerminationRequestType type) {
        // Delegates to the stored type's equals, so a request whose type is null throws
        // NullPointerException here.
        return getType().equals(type);
    }

    /***************************************************************************************************
     * Accessors & Modifiers
     **************************************************************************************************/

    public TerminationRequestType getType() {
        return type;
    }

    public void setType(TerminationRequestType type) {
        this.type = type;
    }

    /***************************************************************************************************
     * Class Variables
     **************************************************************************************************/

    private TerminationRequestType type = null;

}
