/*
 * Turns a sequencing rule action keyword into one of eleven shared constants. For exit, retry,
 * continue and previous actions, it also derives the termination and sequencing requests to issue.
 * Each instance wraps a single string. fromString matches text without regard to case, the is*
 * checks compare it exactly, and the request builders branch on those checks. The PRE, POST and
 * EXIT arrays group the constants into three sets.
 */
package com.evvovio.scorm2004.api.sequencing.model;

import com.evvovio.scorm2004.api.sequencing.SequencingRequest;
import com.evvovio.scorm2004.api.sequencing.SequencingRequestType;
import com.evvovio.scorm2004.api.sequencing.TerminationRequest;
import com.evvovio.scorm2004.api.sequencing.TerminationRequestType;

/*******************************************************************************
 * @fileoverview
 *
 * Sets the sequencing action to take based on the evaluation of the rule conditions.
 *
 ******************************************************************************/
public class SequencingRuleAction {

    /**
     * The is* checks compare these keywords exactly, and fromString compares them without regard
     * to case. Each one backs one shared instance below.
     */
    protected static final String ACTION_SKIP = "skip";
    protected static final String ACTION_DISABLED = "disabled";
    protected static final String ACTION_HIDDEN_FROM_CHOICE = "hiddenFromChoice";
    protected static final String ACTION_STOP_FORWARD_TRAVERSAL = "stopForwardTraversal";
    protected static final String ACTION_EXIT_PARENT = "exitParent";
    protected static final String ACTION_EXIT_ALL = "exitAll";
    protected static final String ACTION_RETRY = "retry";
    protected static final String ACTION_RETRY_ALL = "retryAll";
    protected static final String ACTION_CONTINUE = "continue";
    protected static final String ACTION_PREVIOUS = "previous";
    protected static final String ACTION_EXIT = "exit";

    /**
     * fromString returns these shared instances. The is* checks compare action text, so an
     * instance built with new and holding the same text also matches.
     */
    public static final SequencingRuleAction SKIP = new SequencingRuleAction(ACTION_SKIP);
    public static final SequencingRuleAction DISABLED = new SequencingRuleAction(ACTION_DISABLED);
    public static final SequencingRuleAction HIDDEN_FROM_CHOICE = new SequencingRuleAction(ACTION_HIDDEN_FROM_CHOICE);
    public static final SequencingRuleAction STOP_FORWARD_TRAVERSAL
            = new SequencingRuleAction(ACTION_STOP_FORWARD_TRAVERSAL);
    public static final SequencingRuleAction EXIT_PARENT = new SequencingRuleAction(ACTION_EXIT_PARENT);
    public static final SequencingRuleAction EXIT_ALL = new SequencingRuleAction(ACTION_EXIT_ALL);
    public static final SequencingRuleAction RETRY = new SequencingRuleAction(ACTION_RETRY);
    public static final SequencingRuleAction RETRY_ALL = new SequencingRuleAction(ACTION_RETRY_ALL);
    public static final SequencingRuleAction CONTINUE = new SequencingRuleAction(ACTION_CONTINUE);
    public static final SequencingRuleAction PREVIOUS = new SequencingRuleAction(ACTION_PREVIOUS);
    public static final SequencingRuleAction EXIT = new SequencingRuleAction(ACTION_EXIT);

    /**
     * The four pre actions. The arrays are static, so all instances and callers share the same
     * array objects.
     */
    public static final SequencingRuleAction[] PRE_ACTIONS = { SKIP, DISABLED,
                    HIDDEN_FROM_CHOICE, STOP_FORWARD_TRAVERSAL };

    /**
     * The six post actions. All except exitParent yield a sequencing request from
     * toSequencingRequest. exitParent, exitAll and retryAll also yield a termination request.
     */
    public static final SequencingRuleAction[] POST_ACTIONS = { EXIT_PARENT, EXIT_ALL,
                    RETRY, RETRY_ALL, CONTINUE, PREVIOUS };

    /**
     * The single exit action. Neither toTerminationRequest nor toSequencingRequest maps it, so
     * both return null for it.
     */
    public static final SequencingRuleAction[] EXIT_ACTIONS = { EXIT };

    /***************************************************************************************************
     * Constructors
     **************************************************************************************************/
    public SequencingRuleAction(String action) {
        // Stores the text as given, with no check and no case folding. A null here makes every
        // is*, isAction and equals call on this instance throw NullPointerException.
        this.action = action;
    }


    /**
     * Returns the static PRE_ACTIONS array whatever action this instance holds; the post and exit
     * getters below work the same way.
     */
    public SequencingRuleAction[] getPreActions() {

        return PRE_ACTIONS;
    }

    public SequencingRuleAction[] getPostActions() {

        return POST_ACTIONS;
    }

    public SequencingRuleAction[] getExitActions() {

        return EXIT_ACTIONS;
    }

	public boolean isAction(String action) {
		
		// Exact, case-sensitive match on the raw text, the same test as equals(String); new
		// SequencingRuleAction("Skip").isAction("skip") is false.
		return this.action.equals(action);
	}

	/**
	 * exitParent gives EXIT_PARENT, and exitAll and retryAll both give EXIT_ALL. Every other
	 * action gives null, so callers must check for null before using the result.
	 */
	public TerminationRequest toTerminationRequest() {

	    TerminationRequestType termType = null;
	    TerminationRequest termRequest = null;

	    if (isExitParent()) {

	    	termType = TerminationRequestType.EXIT_PARENT;
	    }
	    else if (isExitAll()) {

	        termType = TerminationRequestType.EXIT_ALL;
	    }
	    else if (isRetryAll()) {

	    	// retryAll ends all activities first, then toSequencingRequest gives a retry request
	    	// to begin again.
	    	termType = TerminationRequestType.EXIT_ALL;
	    }

	    if (termType != null) {

	        termRequest = new TerminationRequest(termType);
	    }

	    return termRequest;
	}

	/**
	 * exitAll gives EXIT, retry and retryAll give RETRY, continue gives CONTINUE and previous
	 * gives PREVIOUS. The rest, including exitParent and the pre and exit actions, give null. So
	 * exitAll and retryAll each produce both a termination and a sequencing request.
	 */
	public SequencingRequest toSequencingRequest() {

	    SequencingRequestType seqType = null;
	    SequencingRequest seqRequest = null;

	    if (isExitAll()) {

	    	seqType = SequencingRequestType.EXIT;
	    }
	    else if (isRetry()) {

	    	seqType = SequencingRequestType.RETRY;
	    }
	    else if (isRetryAll()) {

	        // retryAll restarts from the root with a retry request, since exitAll leaves the root
	        // as the current activity.
	        seqType = SequencingRequestType.RETRY;
	    }
	    else if (isContinue()) {

	        seqType = SequencingRequestType.CONTINUE;
	    }
	    else if (isPrevious()) {

	    	seqType = SequencingRequestType.PREVIOUS;
	    }

	    if (seqType != null) {

	        // The new request carries no target identifier, since SequencingRequest's constructor
	        // leaves that field null.
	        seqRequest = new SequencingRequest(seqType);
	    }

	    return seqRequest;
	}

    /***************************************************************************************************
     * Implemented Methods
     **************************************************************************************************/
    public boolean isSkip() {

        // Resolves to equals(SequencingRuleAction) because SKIP is statically typed as this class,
        // so the test compares action text rather than identity; the checks below follow the same
        // pattern.
        return equals(SKIP);
    }

    public boolean isDisabled() {

        return equals(DISABLED);
    }

    public boolean isHiddenFromChoice() {

        return equals(HIDDEN_FROM_CHOICE);
    }

    public boolean isStopForwardTraversal() {

        return equals(STOP_FORWARD_TRAVERSAL);
    }

    public boolean isExitParent() {

        return equals(EXIT_PARENT);
    }

    public boolean isExitAll() {

        return equals(EXIT_ALL);
    }

    public boolean isRetry() {

        return equals(RETRY);
    }

    public boolean isRetryAll() {

        return equals(RETRY_ALL);
    }

    public boolean isContinue() {

        return equals(CONTINUE);
    }

    public boolean isPrevious() {

        return equals(PREVIOUS);
    }

    public boolean isExit() {

        return equals(EXIT);
    }

    public boolean equals(SequencingRuleAction ruleAction) {

        // Takes a SequencingRuleAction, so it overloads Object.equals, and only calls whose
        // argument is statically typed as this class reach it. A null argument throws
        // NullPointerException.
        return action.equals(ruleAction.getAction());
    }

    public boolean equals(String action) {

        return this.action.equals(action);
    }

    /**
     * Case-insensitive lookup that returns one of the shared constants. For example,
     * fromString("RETRYALL") returns RETRY_ALL, whose text is "retryAll". A null argument returns
     * null. Unknown or padded text such as " skip" throws IllegalArgumentException naming the
     * value.
     */
    public static SequencingRuleAction fromString(String value) {

        if (value == null) {

            return null;
        }

        if (value.equalsIgnoreCase(ACTION_SKIP)) {

            return SKIP;
        }

        else if (value.equalsIgnoreCase(ACTION_DISABLED)) {

            return DISABLED;
        }

        else if (value.equalsIgnoreCase(ACTION_HIDDEN_FROM_CHOICE)) {

            return HIDDEN_FROM_CHOICE;
        }

        else if (value.equalsIgnoreCase(ACTION_STOP_FORWARD_TRAVERSAL)) {

            return STOP_FORWARD_TRAVERSAL;
        }

        else if (value.equalsIgnoreCase(ACTION_EXIT_PARENT)) {

            return EXIT_PARENT;
        }

        else if (value.equalsIgnoreCase(ACTION_EXIT_ALL)) {

            return EXIT_ALL;
        }

        else if (value.equalsIgnoreCase(ACTION_RETRY)) {

            return RETRY;
        }

        else if (value.equalsIgnoreCase(ACTION_RETRY_ALL)) {

            return RETRY_ALL;
        }

        else if (value.equalsIgnoreCase(ACTION_CONTINUE)) {

            return CONTINUE;
        }

        else if (value.equalsIgnoreCase(ACTION_PREVIOUS)) {

            return PREVIOUS;
        }
        else if (value.equalsIgnoreCase(ACTION_EXIT)) {

            return EXIT;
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

    protected String getAction() {

        // Protected accessor that equals uses to read another instance's text; toString returns
        // the same value.
        return action;
    }

    /***************************************************************************************************
     * Class VAriables
     **************************************************************************************************/
    private String action = null;
};
