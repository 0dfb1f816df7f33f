/*
 * Wraps one imsss:rollupRule element and exposes its condition combination, conditions, action,
 * child activity set and thresholds. Conditions and the action are built from child elements on
 * first request and then kept; the other values are read from attributes on each call. String
 * settings become enum values through valueOf, so a value the enum does not name throws
 * IllegalArgumentException instead of falling back.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.sequencing.model.ConditionCombination;
import com.evvovio.scorm2004.api.sequencing.model.RollupRule;
import com.evvovio.scorm2004.api.sequencing.model.RollupRuleAction;
import com.evvovio.scorm2004.api.sequencing.model.RollupRuleCondition;
import com.evvovio.scorm2004.impl.util.DomHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/**
 * XML Rollup Rule
 *
 */
public class XmlRollupRule implements RollupRule {

	private Element element = null;
	private List<RollupRuleCondition> conditions = null;
	private RollupRuleAction ruleAction = null;
	
	/**
	 * Constructor
	 */
	public XmlRollupRule (Element element) {
		// A null element fails on getNodeName with a NullPointerException. Only the exact
		// qualified name imsss:rollupRule passes, so the same element under a different namespace
		// prefix is rejected.
		setElement(element);
		if (!"imsss:rollupRule".equals(element.getNodeName())) {
			throw new IllegalArgumentException("Element not named 'imsss:rollupRule'.");
		}
	}
	
	/**
	 * @see RollupRule#getConditionCombination ()
	 */
	public ConditionCombination getConditionCombination () {
		// Reads conditionCombination from the imsss:rollupConditions child, not from the rule
		// element itself; a missing or empty value gives any.
		String combination = DomHelper.getAttr(getElement(), "imsss:rollupConditions", "conditionCombination", null);
		if (combination != null && combination.length() > 0) {
			return Enum.valueOf(ConditionCombination.class, combination);
		}
		return ConditionCombination.any;
	}

	/**
	 * @see RollupRule#getConditions()
	 */
	public List<RollupRuleCondition> getConditions() {
		if (conditions == null) {
			conditions = createConditions();
		}
		return (conditions);
	}

	/**
	 * @see RollupRule#getAction ()
	 */
	public RollupRuleAction getAction () {
		if (ruleAction == null) {
			// When the rule has no rollupAction child, createAction returns null, the cache stays
			// null, and the child lookup repeats on every call.
			ruleAction = createAction("imsss:rollupAction");
		}
		return (ruleAction);
	}

	/**
	 * @see RollupRule#getChildActivitySet ()
	 */
	public ChildActivitySet getChildActivitySet () {
		String childActivitySet = DomHelper.getAttr(getElement(), "childActivitySet", ChildActivitySet.all.name());
		// Defaults to the all constant; any other text must match a constant name exactly.
		return ChildActivitySet.valueOf(childActivitySet);
	}
	
	/**
	 * @see RollupRule#isChildActivitySet (java.lang.String)
	 */
	public boolean isChildActivitySet (String childActivitySet) {
		return (getChildActivitySet() != null && getChildActivitySet().name().equals(childActivitySet));
	}

	/**
	 * @see RollupRule#getMinimumCount ()
	 */
	public int getMinimumCount () {
		return DomHelper.getAttr(getElement(), "minimumCount", 0);
	}

	/**
	 * @see RollupRule#getMinimumPercent ()
	 */
	public float getMinimumPercent () {
		return DomHelper.getAttr(getElement(), "minimumPercent", 0f);
	}

	/**
	 * Builds the conditions from the imsss:rollupCondition elements.
	 */
	@SuppressWarnings("unchecked")
	protected List<RollupRuleCondition> createConditions() {
		List<RollupRuleCondition> conditions = new ArrayList<RollupRuleCondition>();
		Element elmConditions = DomHelper.getChildElement(getElement(), "imsss:rollupConditions");
		// Without an imsss:rollupConditions child, the list is empty, not null.
		if (elmConditions != null) {
			Iterator it = DomHelper.getChildElementIterator(elmConditions, "imsss:rollupCondition");
			RollupRuleCondition condition = null;
			Element elm = null;
			while(it.hasNext()) {
				elm = (Element) it.next();
				// Each condition holds a reference back to this rule.
				condition = new XmlRollupRuleCondition(elm, this);
				conditions.add(condition);
			}
		}
		return (conditions);
	}

	/**
	 * Reads the action of the given child element, or null if there is none.
	 */
	protected RollupRuleAction createAction(String path) {
		Element elm = DomHelper.getChildElement(getElement(), path);
		if (elm != null) {
			// getAttribute returns an empty string when the attribute is absent, so the action is
			// still created, holding that empty value.
			String action = elm.getAttribute("action");
			return new RollupRuleAction(action);
		}
		return null;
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
}
