/*
 * Wraps one imsss:mapInfo element that links an activity objective to a target objective, reading
 * its IDs and read/write flags from the element's attributes on every call. The owning
 * XmlObjective is kept alongside, but none of the getters use it. Read flags default to true and
 * write flags to false, so a mapInfo without these attributes reads both values and writes
 * neither.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.sequencing.model.ObjectiveMap;
import com.evvovio.scorm2004.impl.util.DomHelper;

import org.w3c.dom.Element;

/**
 * XML Objective Map
 *
 */
public class XmlObjectiveMap implements ObjectiveMap {

	private Element element = null;
	private XmlObjective objective = null;
	/**
	 * Constructor
	 */
	public XmlObjectiveMap(XmlObjective objective, Element element) {
		setElement(element);
		setObjective(objective);
	}
	
	/**
	 * @see ObjectiveMap#getActivityObjectiveID()
	 */
	public String getActivityObjectiveID() {
		// No fallback is passed here, so an absent ID yields whatever the two-argument form of
		// DomHelper.getAttr returns.
		return DomHelper.getAttr(getElement(), "activityObjectiveID");
	}

	/**
	 * @see ObjectiveMap#getTargetObjectiveID()
	 */
	public String getTargetObjectiveID() {
		return DomHelper.getAttr(getElement(), "targetObjectiveID");
	}

	/**
	 * @see ObjectiveMap#getReadSatisfiedStatus()
	 */
	public boolean getReadSatisfiedStatus() {
		return DomHelper.getAttr(getElement(), "readSatisfiedStatus", true);
	}

	/**
	 * @see ObjectiveMap#getWriteSatisfiedStatus()
	 */
	public boolean getWriteSatisfiedStatus() {
		return DomHelper.getAttr(getElement(), "writeSatisfiedStatus", false);
	}

	/**
	 * @see ObjectiveMap#getReadNormalizedMeasure()
	 */
	public boolean getReadNormalizedMeasure() {
		return DomHelper.getAttr(getElement(), "readNormalizedMeasure", true);
	}

	/**
	 * @see ObjectiveMap#getWriteNormalizedMeasure()
	 */
	public boolean getWriteNormalizedMeasure() {
		return DomHelper.getAttr(getElement(), "writeNormalizedMeasure", false);
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		// Only the target ID and the two read flags appear; the activity ID and the write flags
		// are left out, for example "XmlObjectiveMap[target: g1, readSatisfiedStatus: true,
		// readNormalizedMeasure: true]".
		s.append(XmlObjectiveMap.class.getSimpleName()).append("[");
		s.append("target: ").append(getTargetObjectiveID()).append(", ");
		s.append("readSatisfiedStatus: ").append(getReadSatisfiedStatus()).append(", ");
		s.append("readNormalizedMeasure: ").append(getReadNormalizedMeasure()).append("]");
		return s.toString();
	}
	/**
	 * @return Returns the objective.
	 */
	public XmlObjective getObjective() {
		return this.objective;
	}

	/**
	 * @param objective The objective to set.
	 */
	public void setObjective(XmlObjective objective) {
		this.objective = objective;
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
