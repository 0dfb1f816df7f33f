/*
 * Wraps a rollup rules element with three attributes on the element and imsss:rollupRule children.
 * getValueMap collects the three attribute values and the rule count, keyed by the attribute names
 * and ruleCount. The setters take each value either as text or as a Boolean or Float object.
 */
package com.evvovio.eclipse.ide.core.manifest.xml;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RollupRulesElementWrapper extends AbstractElementWrapper {
	
	public static final String ATTR_ROLLUP_OBJECTIVE_SATISFIED = "rollupObjectiveSatisfied";
	public static final String ATTR_ROLLUP_PROGRESS_COMPLETION = "rollupProgressCompletion";
	public static final String ATTR_OBJECTIVE_MEASURE_WEIGHT = "objectiveMeasureWeight";
	public static final String KEY_RULE_COUNT = "ruleCount";

	public RollupRulesElementWrapper(Element element) {
		super(element);
	}

	/**
	 * Values can be null, since the attribute getters pass null as their default. ruleCount is
	 * boxed and is 0 when there are no rules.
	 */
	public Map getValueMap() {
		Map map = new HashMap();
		map.put(ATTR_ROLLUP_OBJECTIVE_SATISFIED, getRollupObjectiveSatisfied());
		map.put(ATTR_ROLLUP_PROGRESS_COMPLETION, getRollupProgressCompletion());
		map.put(ATTR_OBJECTIVE_MEASURE_WEIGHT, getObjectiveMeasureWeight());
		map.put(KEY_RULE_COUNT, new Integer(getRuleCount()));
		return map;
	}

	public NodeList getRuleElements() {
		return getChildElements("imsss:rollupRule");
	}

	/**
	 * Returns null when there are no rule children; otherwise it uses the DOM item lookup, which
	 * yields null for an index past the end.
	 */
	public Element getRuleElement(int index) {
		Element element = null;
		NodeList nl = getRuleElements();
		if ((nl != null) && (nl.getLength() > 0)) {
			element = (Element)nl.item(index);
		}
		return element;
	}

	/**
	 * A null list counts as zero rules, so callers such as getValueMap need no null check.
	 */
	public int getRuleCount() {
		NodeList nl = getRuleElements();
		if (nl != null) {
			return nl.getLength();
		}
		return 0;
	}

	public Boolean getRollupObjectiveSatisfied() {
		return getBooleanAttribute(ATTR_ROLLUP_OBJECTIVE_SATISFIED, null);
	}

	public void setRollupObjectiveSatisfied(Boolean value) {
		setAttribute(ATTR_ROLLUP_OBJECTIVE_SATISFIED, value);
	}

	public void setRollupObjectiveSatisfied(String value) {
		setAttribute(ATTR_ROLLUP_OBJECTIVE_SATISFIED, value);
	}

	public Boolean getRollupProgressCompletion() {
		return getBooleanAttribute(ATTR_ROLLUP_PROGRESS_COMPLETION, null);
	}

	public void setRollupProgressCompletion(Boolean value) {
		setAttribute(ATTR_ROLLUP_PROGRESS_COMPLETION, value);
	}

	public void setRollupProgressCompletion(String value) {
		setAttribute(ATTR_ROLLUP_PROGRESS_COMPLETION, value);
	}

	public String getObjectiveMeasureWeight() {
		return getAttribute(ATTR_OBJECTIVE_MEASURE_WEIGHT, null);
	}

	public void setObjectiveMeasureWeight(String value) {
		setAttribute(ATTR_OBJECTIVE_MEASURE_WEIGHT, value);
	}

	public void setObjectiveMeasureWeight(Float value) {
		setAttribute(ATTR_OBJECTIVE_MEASURE_WEIGHT, value);
	}

	// TODO finish HERE
	public boolean canAddChild() {
		return false;
	}

	public Element addChild() {
		return null;
	}

	public boolean canRemove() {
		return false;
	}

	public boolean canMoveUp() {
		return false;
	}

	public void moveUp() {}

	public boolean canMoveDown() {
		return false;
	}

	public void moveDown() {}
}
