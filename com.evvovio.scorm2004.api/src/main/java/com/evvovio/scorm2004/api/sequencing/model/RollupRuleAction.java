/*
 * Wraps one of four rollup action keywords, with a shared constant for each. fromString turns text
 * into those constants without regard to case. The is* checks and equals compare the stored action
 * text exactly.
 */
package com.evvovio.scorm2004.api.sequencing.model;

/*******************************************************************************
 * @fileoverview
 * 
 * Sets sequencing action to take based on the evaluation of the rule conditions.
 * 
 ******************************************************************************/
public class RollupRuleAction {

    protected static final String ACTION_SATISFIED = "satisfied";
    protected static final String ACTION_NOT_SATISFIED = "notSatisfied";
    protected static final String ACTION_COMPLETED = "completed";
    protected static final String ACTION_INCOMPLETE = "incomplete";

    /**
     * isSatisfied and the other checks pass these constants to equals(RollupRuleAction). That
     * compares text, so any instance holding the same text matches, not only the shared object.
     */
    public static final RollupRuleAction SATISFIED = new RollupRuleAction(ACTION_SATISFIED);
    public static final RollupRuleAction NOT_SATISFIED = new RollupRuleAction(ACTION_NOT_SATISFIED);
    public static final RollupRuleAction COMPLETED = new RollupRuleAction(ACTION_COMPLETED);
    public static final RollupRuleAction INCOMPLETE = new RollupRuleAction(ACTION_INCOMPLETE);

    /***************************************************************************************************
     * Constructors
     **************************************************************************************************/
    public RollupRuleAction(String action) {

        // Stores the text unchanged. A null action makes the is* checks and equals throw
        // NullPointerException, and text in another case, such as "Completed", never matches the
        // lowercase constants.
        this.action = action;
    }

    /***************************************************************************************************
     * Implemented Methods
     **************************************************************************************************/
    public boolean isSatisfied() {

        return equals(SATISFIED);
    }

    public boolean isNotSatisfied() {

        return equals(NOT_SATISFIED);
    }

    public boolean isCompleted() {

        return equals(COMPLETED);
    }

    public boolean isIncomplete() {

        return equals(INCOMPLETE);
    }

    public boolean equals(RollupRuleAction ruleAction) {

        return action.equals(ruleAction.getAction());
    }

    public boolean equals(String action) {

        return this.action.equals(action);
    }

    /**
     * fromString("NotSatisfied") returns NOT_SATISFIED, whose text is "notSatisfied". A null
     * argument returns null. Anything else, including padded text such as " completed", throws
     * IllegalArgumentException naming the value.
     */
    public static RollupRuleAction fromString(String value) {

        if (value == null) {

            return null;
        }

        if (value.equalsIgnoreCase(ACTION_SATISFIED)) {

            return SATISFIED;
        }

        else if (value.equalsIgnoreCase(ACTION_NOT_SATISFIED)) {

            return NOT_SATISFIED;
        }

        else if (value.equalsIgnoreCase(ACTION_COMPLETED)) {

            return COMPLETED;
        }

        else if (value.equalsIgnoreCase(ACTION_INCOMPLETE)) {

            return INCOMPLETE;
        }

        else {

            throw new IllegalArgumentException("Invalid action value: " + value);
        }
    }

    /***************************************************************************************************
     * Accessors & Modifiers
     **************************************************************************************************/

    @Override
    public String toString() {

        return action;
    }

    /**
     * Protected so equals can read another instance's text; toString returns the same value.
     */
    protected String getAction() {

        return action;
    }

    /***************************************************************************************************
     * Class VAriables
     **************************************************************************************************/
    private String action = null;
}
