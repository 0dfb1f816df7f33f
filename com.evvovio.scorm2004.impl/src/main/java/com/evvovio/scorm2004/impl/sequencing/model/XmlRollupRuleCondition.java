/*
 * Wraps one imsss:rollupCondition element inside a rollup rule and keeps a reference to the owning
 * XmlRollupRule. Its operator and condition attributes are turned into enum values on every call.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.sequencing.model.ConditionOperator;
import com.evvovio.scorm2004.api.sequencing.model.RollupRuleCondition;
import com.evvovio.scorm2004.impl.util.DomHelper;

import org.w3c.dom.Element;

/**
 * XML Rollup Rule Condition
 *
 */
public class XmlRollupRuleCondition extends AbstractRollupRuleCondition {

	private Element element = null;
	private XmlRollupRule rollupRule = null;
	
	/**
	 * Constructor
	 */
	public XmlRollupRuleCondition (Element element, XmlRollupRule rollupRule) {
		setElement(element);
		setRollupRule(rollupRule);
		// Checked after both setters run, so a null element fails with a NullPointerException on
		// getNodeName.
		if (!"imsss:rollupCondition".equals(element.getNodeName())) {
			throw new IllegalArgumentException("Element not named 'imsss:rollupCondition'.");
		}
	}
	
	/**
	 * @see RollupRuleCondition#getOperator ()
	 */
	@Override
	public ConditionOperator getOperator () {
		String operator = DomHelper.getAttr(getElement(), "operator", null);
		// A missing or empty value gives noOp; any other text must match a ConditionOperator name
		// exactly, or valueOf throws.
		if (operator != null && operator.length() > 0) {
			return Enum.valueOf(ConditionOperator.class, operator);
		}
		return ConditionOperator.noOp;
	}

	/* (non-Javadoc)
	 * @see RollupRuleCondition#getCondition()
	 */
	public RollupRuleCondition.Condition getCondition() {
		String attr = DomHelper.getAttr(getElement(), "condition", null);
		// Only a missing attribute gives null; unlike the operator, an empty value is not screened
		// and goes straight to valueOf.
		if (attr == null) return null;
		return RollupRuleCondition.Condition.valueOf(attr);
	}

	/**
	 * @return Returns the element.
	 */
	public Element getElement() {
		return this.element;
	}

	/**
	 * @param element The element to set.
	 */
	public void setElement(Element element) {
		this.element = element;
	}

	/**
	 * @return Returns the rollupRule.
	 */
	public XmlRollupRule getRollupRule() {
		return this.rollupRule;
	}

	/**
	 * @param rollupRule The rollupRule to set.
	 */
	public void setRollupRule(XmlRollupRule rollupRule) {
		this.rollupRule = rollupRule;
	}

	
}
