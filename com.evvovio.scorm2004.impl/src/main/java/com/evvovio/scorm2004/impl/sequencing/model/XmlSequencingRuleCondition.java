/*
 * Wraps one imsss:ruleCondition element and reads its operator, condition, referenced objective
 * and measure threshold from attributes on every call, with no caching. It also keeps a link to
 * the rule that created it.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.sequencing.model.ConditionOperator;
import com.evvovio.scorm2004.api.sequencing.model.SequencingRuleCondition;
import com.evvovio.scorm2004.impl.util.DomHelper;

import org.w3c.dom.Element;

public class XmlSequencingRuleCondition extends AbstractSequencingRuleCondition {
    
	private Element element= null;
	private XmlSequencingRule sequencingRule = null;
		
	
	public XmlSequencingRuleCondition(Element element,
			XmlSequencingRule sequencingRule) {
		super();
		setElement(element);
		setSequencingRule(sequencingRule);
		
		// The fields are assigned before the check, so a wrongly named element still throws before
		// the object is usable; a null element throws NullPointerException here.
		if (!"imsss:ruleCondition".equals(element.getNodeName())) {
		    throw new IllegalArgumentException("Element not named 'imsss:ruleCondition'.");
		}
	}

	
	public ConditionOperator getOperator() {
		
		String  operator = DomHelper.getAttr(getElement(), "operator", (String)null);
		// A missing or empty operator means noOp; any other value must match a constant name
		// exactly or valueOf throws.
		if (operator != null && operator.length() > 0)
			return ConditionOperator.valueOf(operator);
		
		return ConditionOperator.noOp;
	}


	
	public SequencingRuleCondition.Condition getCondition() {
	    String attr = DomHelper.getAttr(getElement(), "condition", (String) null);
	    // A missing condition gives null rather than a default, but an empty attribute still
	    // reaches valueOf and throws IllegalArgumentException.
	    if (attr == null) return null;
	    
	    return SequencingRuleCondition.Condition.valueOf(attr);
	}

	public String getReferencedObjectiveIdentifier() {
		return DomHelper.getAttr(getElement(), "referencedObjective", (String)null);
	}

	
	public float getMeasureThreshold() {
		// Falls back to 0.0 when the element has no measureThreshold attribute.
		return DomHelper.getAttr(getElement(), "measureThreshold", (float)0.0);
	}

	public Element getElement() {
		return element;
	}

	public void setElement(Element element) {
		this.element = element;
	}

	public XmlSequencingRule getSequencingRule() {
		return sequencingRule;
	}

	public void setSequencingRule(XmlSequencingRule sequencingRule) {
		this.sequencingRule = sequencingRule;
	}

}
