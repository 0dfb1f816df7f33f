/*
 * Wraps a sequencing element, exposing its ID and IDRef attributes and its fixed set of optional
 * child elements. Each child has a slot number from the INDEX constants, and the accessors pass
 * that slot and the qualified child name to getTemplateChildElement along with the create flag.
 * getChildTemplateArray reads all ten slots at once with create=false. Factory methods build
 * objective, sequencing rule and rollup rule elements. When told to attach, they append them to
 * the container child fetched with create=true.
 */
package com.evvovio.eclipse.ide.core.manifest.xml;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SequencingElementWrapper extends AbstractElementWrapper {
	
	/**
	 * Slot numbers 0 to 9 for the child elements. getChildTemplateArray sizes its array to 10, so
	 * adding a slot means enlarging that array too.
	 */
	public final static int INDEX_CONTROL_MODE = 0;
	public final static int INDEX_SEQUENCING_RULES = 1;
	public final static int INDEX_LIMIT_CONDITIONS = 2;
	public final static int INDEX_AUX_RESOURCES = 3;
	public final static int INDEX_ROLLUP_RULES = 4;
	public final static int INDEX_OBJECTIVES = 5;
	public final static int INDEX_RANDOM_CONTROLS = 6;
	public final static int INDEX_DELIVERY_CONTROLS = 7;
	public final static int INDEX_CONSTRAIN_CHOICE = 8;
	public final static int INDEX_ROLLUP_CONSIDER = 9;
	
	public static final String ATTR_ID = "ID";
	public static final String ATTR_ID_REF = "IDRef";
	
	public static final String CM_CHOICE = "choice";
	public static final String CM_CHOICE_EXIT = "choiceExit";
	public static final String CM_FLOW = "flow";
	public static final String CM_FWD_ONLY = "forwardOnly";
	public static final String CM_UCA_OBJECTIVE = "useCurrentAttemptObjectiveInfo";
	public static final String CM_UCA_PROGRESS = "useCurrentAttemptProgressInfo";
	
	public static final String LIM_ATTEMPT_LIMIT = "attemptLimit";
	public static final String LIM_ATTEMPT_ABS_DUR_LIMIT = "attemptAbsoluteDurationLimit";
	
	public static final String OBJ_ID = "objectiveID";
	public static final String OBJ_SATISFIED_MEASURE = "satisfiedByMeasure";
	public static final String OBJ_MIN_NORM_MEASURE = "minNormalizedMeasure";
	public static final String OBJ_MAP_TARGET_ID = "targetObjectiveID";
	public static final String OBJ_MAP_READ_SATISFIED = "readSatisfiedStatus";
	public static final String OBJ_MAP_READ_MEASURE = "readNormalizedMeasure";
	public static final String OBJ_MAP_WRITE_SATISFIED = "writeSatisfiedStatus";
	public static final String OBJ_MAP_WRITE_MEASURE = "writeNormalizedMeasure";
	
	public static final String RND_RANDOM_TIMING = "randomizationTiming";
	public static final String RND_SELECT_COUNT = "selectCount";
	public static final String RND_REORDER_CHILDREN = "reorderChildren";
	public static final String RND_SELECT_TIMING = "selectionTiming";
	
	public static final String DEL_TRACKED = "tracked";
	public static final String DEL_COMPLETE_CONTENT = "completionSetByContent";
	public static final String DEL_OBJECTIVE_CONTENT = "objectiveSetByContent";
	
	public static final String CON_PREVENT_ACTIVATION = "preventActivation";
	public static final String CON_CONSTRAIN_CHOICE = "constrainChoice";
	
	public static final String ROL_REQ_FOR_SAT = "requiredForSatisfied";
	public static final String ROL_REQ_FOR_NOT_SAT = "requiredForNotSatisfied";
	public static final String ROL_REQ_FOR_COMP = "requiredForCompleted";
	public static final String ROL_REQ_FOR_INCOMP = "requiredForIncomplete";
	public static final String ROL_MEASURE_SATISFACTION = "measureSatisfactionIfActive";
	
	public SequencingElementWrapper(Element element) {
		super(element);
	}

	public String getID() {
		return getAttribute(ATTR_ID, "");
	}

	public String getID(String defaultValue) {
		return getAttribute(ATTR_ID, defaultValue);
	}

	public void setID(String id) {
		setAttribute(ATTR_ID, id);
	}

	public String getIDRef() {
		return getAttribute(ATTR_ID_REF, "");
	}

	public String getIDRef(String defaultValue) {
		return getAttribute(ATTR_ID_REF, defaultValue);
	}

	public void setIDRef(String idRef) {
		setAttribute(ATTR_ID_REF, idRef); 
	}

	public Element getControlModeElement(boolean create) {
		return getTemplateChildElement(INDEX_CONTROL_MODE, "imsss:controlMode", create);
	}

	public Element getSequencingRulesElement(boolean create) {
		return getTemplateChildElement(INDEX_SEQUENCING_RULES, "imsss:sequencingRules", create);
	}

	public Element getLimitConditionsElement(boolean create) {
		return getTemplateChildElement(INDEX_LIMIT_CONDITIONS, "imsss:limitConditions", create);
	}

	public Element getRandomControlsElement(boolean create) {
		return getTemplateChildElement(INDEX_RANDOM_CONTROLS, "imsss:randomizationControls", create);
	}

	public Element getDeliveryControlsElement(boolean create) {
		return getTemplateChildElement(INDEX_DELIVERY_CONTROLS, "imsss:deliveryControls", create);
	}

	public Element getConstrainedChoiceElement(boolean create) {
		return getTemplateChildElement(INDEX_CONSTRAIN_CHOICE, "adlseq:constrainedChoiceConsiderations", create);
	}

	public Element getRollupConsiderationsElement(boolean create) {
		return getTemplateChildElement(INDEX_ROLLUP_CONSIDER, "adlseq:rollupConsiderations", create);
	}

	public Element getRollupRulesElement(boolean create) {
		return getTemplateChildElement(INDEX_ROLLUP_RULES, "imsss:rollupRules", create);
	}

	public Element getObjectivesElement(boolean create) {
		return getTemplateChildElement(INDEX_OBJECTIVES, "imsss:objectives", create);
	}

	/**
	 * The first objective is a primary one: the result is imsss:primaryObjective when the
	 * objectives element is missing or has no child nodes, and imsss:objective otherwise. Example:
	 * with no objectives yet, the first call returns a primaryObjective; once that is appended,
	 * the next call returns an objective. With append false nothing is added, so repeated calls
	 * keep returning primary objectives.
	 */
	public Element newObjectiveElement(boolean append) {
		Element objectives = null;
		boolean primary = true;
		objectives = getObjectivesElement(false);
		if (objectives != null) {
			// getChildNodes counts every node, including whitespace text, so an objectives element
			// holding only whitespace is not treated as empty.
			NodeList nl = objectives.getChildNodes();
			primary = (nl.getLength() == 0);
		}
		Element objective = null;
		if (primary) {
			objective = createChildElement("imsss:primaryObjective");
		}
		else {
			objective = createChildElement("imsss:objective");
		}
		if (append) {
			addObjectiveElement(objective);
		}
		return objective;
	}	

	/**
	 * Appends at the end of the objectives container fetched with create=true, whatever kind of
	 * objective is passed.
	 */
	public void addObjectiveElement(Element objective) {
		Element objectives = getObjectivesElement(true);
		objectives.appendChild(objective);
	}

	/**
	 * The element name is built from the category, so "pre" gives imsss:preConditionRule and
	 * "exit" gives imsss:exitConditionRule. With attach true it is appended to the sequencing
	 * rules container.
	 */
	public Element newSequencingRuleElement(String category, boolean attach) {
		Element rule = getElement().getOwnerDocument().createElement("imsss:"+category+"ConditionRule");
		if (attach) {
			addSequencingRuleElement(rule);
		}
		return rule;
	}

	public void addSequencingRuleElement(Element rule) {
		Element rules = getSequencingRulesElement(true);
		rules.appendChild(rule);
	}

	/**
	 * Works like newSequencingRuleElement, but the name is always imsss:rollupRule and the element
	 * goes under imsss:rollupRules when attach is true.
	 */
	public Element newRollupRuleElement(boolean attach) {
		Element rollupRule = getElement().getOwnerDocument().createElement("imsss:rollupRule");
		if (attach) {
			addRollupRuleElement(rollupRule);
		}
		return rollupRule;
	}

	public void addRollupRuleElement(Element rollupRule) {
		Element rollupRules = getRollupRulesElement(true);
		rollupRules.appendChild(rollupRule);
	}

	/**
	 * Looks up each child by name without creating any, so absent children leave null slots. The
	 * auxiliary resources slot has no per-child getter in this class and is filled only here.
	 */
	public Element[] getChildTemplateArray() {
		Element[] children = new Element[10];
		children[INDEX_CONTROL_MODE] = getChildElement("imsss:controlMode", false);
		children[INDEX_SEQUENCING_RULES] = getChildElement("imsss:sequencingRules", false);
		children[INDEX_LIMIT_CONDITIONS] = getChildElement("imsss:limitConditions", false);
		children[INDEX_AUX_RESOURCES] = getChildElement("imsss:auxiliaryResources", false);
		children[INDEX_ROLLUP_RULES] = getChildElement("imsss:rollupRules", false);
		children[INDEX_OBJECTIVES] = getChildElement("imsss:objectives", false);
		children[INDEX_RANDOM_CONTROLS] = getChildElement("imsss:randomizationControls", false);
		children[INDEX_DELIVERY_CONTROLS] = getChildElement("imsss:deliveryControls", false);
		children[INDEX_CONSTRAIN_CHOICE] = getChildElement("adlseq:constrainedChoiceConsiderations", false);
		children[INDEX_ROLLUP_CONSIDER] = getChildElement("adlseq:rollupConsiderations", false);
		return children;
	}

	/**
	 * The parent element must exist. The test uses endsWith, so any namespace prefix before
	 * sequencingCollection matches, for example imsss:sequencingCollection.
	 */
	public boolean isInCollection() {
		Element parentElement = getParentElement();
		String name = parentElement.getNodeName();
		if (name.endsWith("sequencingCollection")) {
			return true;
		}
		return false;
	}

	// TODO finish HERE
	public boolean canAddChild() {
		return false;
	}

	public Element addChild() {
		return null;
	}

	public boolean canMoveUp() {
		return false;
	}

	public boolean canMoveDown() {
		return false;
	}
}
