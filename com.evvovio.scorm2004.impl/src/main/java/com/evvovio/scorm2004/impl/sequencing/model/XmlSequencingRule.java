/*
 * Reads one sequencing rule element: how its conditions combine, the list of those conditions, and
 * the action named in its imsss:ruleAction child. The condition list and the action are built on
 * first request and then reused. The combination is read again from the DOM on each call. Each
 * condition gets a link back to this rule.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.sequencing.model.ConditionCombination;
import com.evvovio.scorm2004.api.sequencing.model.SequencingRule;
import com.evvovio.scorm2004.api.sequencing.model.SequencingRuleAction;
import com.evvovio.scorm2004.api.sequencing.model.SequencingRuleCondition;
import com.evvovio.scorm2004.impl.util.DomHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

public class XmlSequencingRule implements SequencingRule {

    private Element element = null;
    private List<SequencingRuleCondition> conditions = null;
    private SequencingRuleAction ruleAction = null;
    
    public XmlSequencingRule(Element element) {
	super();
	setElement(element);	
    }

    public ConditionCombination getConditionCombination() {
	// Looks up conditionCombination through the imsss:ruleConditions child, with null as the
	// default.
	String combination = DomHelper.getAttr(this.getElement(), "imsss:ruleConditions", "conditionCombination", null);
	// A missing or empty value gives any. Any other value must match an enum constant name
	// exactly, case included, or valueOf throws IllegalArgumentException.
	if (combination != null && combination.length() > 0)
	    return ConditionCombination.valueOf(combination);

	return ConditionCombination.any;
    }

    public List<SequencingRuleCondition> getConditions() {
	if (this.conditions == null) {
	    this.conditions = createConditions();
	}
	return this.conditions;
    }

    public SequencingRuleAction getAction() {
	// A missing imsss:ruleAction leaves this field null, so the lookup is repeated on every call
	// and null is returned each time.
	if (this.ruleAction == null) {
	    this.ruleAction = createAction("imsss:ruleAction");
	}

	return this.ruleAction;
    }

    /**
     * Returns an empty list, not null, when there is no imsss:ruleConditions child; otherwise the
     * conditions appear in the order the iterator yields them.
     */
    protected List<SequencingRuleCondition> createConditions() {
	List<SequencingRuleCondition> conditions = new ArrayList<SequencingRuleCondition>();
	

	Element elmConditions = DomHelper.getChildElement(getElement(), "imsss:ruleConditions");
	if (elmConditions != null) {
	    Iterator it = DomHelper.getChildElementIterator(elmConditions, "imsss:ruleCondition");
	    Element elm = null;
	    while (it.hasNext()) {
		elm = (Element) it.next();

		SequencingRuleCondition condition = new XmlSequencingRuleCondition(elm, this);
		
		conditions.add(condition);
	    }
	}

	return conditions;
    }

    protected SequencingRuleAction createAction(String path) {
	Element elm = DomHelper.getChildElement(getElement(), path);
	if (elm != null) {
	    // DOM getAttribute returns an empty string rather than null for a missing attribute, and
	    // that string is passed on unchanged.
	    String action = elm.getAttribute("action");
	    return new SequencingRuleAction(action);
	}
	return null;
    }

    public Element getElement() {
	return element;
    }

    public void setElement(Element element) {
	this.element = element;
    }

}
