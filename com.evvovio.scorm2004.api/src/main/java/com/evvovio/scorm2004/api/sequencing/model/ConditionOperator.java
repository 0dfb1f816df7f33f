package com.evvovio.scorm2004.api.sequencing.model;

/**
 * Sets if the rule condition is evaluated as negated.
 * <p>
 * In other words:<br>
 * &lt;b&gt;<tt>NoOp</tt>&lt;/b&gt; - The condition evaluates normally.<br>
 * &lt;b&gt;<tt>Not</tt>&lt;/b&gt; - The condition evaluation is negated.<br>
 */
public enum ConditionOperator {
    /**
     * The rule condition to be evaluated is negated by a preceding NOT boolean operator.
     */
	not,
	/**
	 * The rule condition is evaluated as is.
	 */
	noOp
}
