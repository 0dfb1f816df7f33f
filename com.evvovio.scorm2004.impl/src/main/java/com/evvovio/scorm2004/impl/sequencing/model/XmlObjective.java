/*
 * Wraps one objective element of a sequencing model and reads its ID, measure settings and rollup
 * flag from the DOM on each call. Its objective maps are built once from the imsss:mapInfo
 * children and then kept, and each map holds a reference back to this objective. Global objectives
 * are looked up through the owning sequencing model's activity and activity tree, so both must be
 * reachable when this objective is asked for one.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.objective.GlobalObjective;
import com.evvovio.scorm2004.api.sequencing.model.ObjectiveMap;
import com.evvovio.scorm2004.impl.objective.AbstractObjective;
import com.evvovio.scorm2004.impl.util.DomHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/**
 * XML Objective
 *
 */
public class XmlObjective extends AbstractObjective {

	private Element element = null;
	private XmlSequencingModel sequencing = null;
	
	/**
	 * Null until getObjectiveMaps first runs; after that the built list is reused.
	 */
	private List<ObjectiveMap> objectiveMaps = null;
	
	/**
	 * Constructor
	 */
	public XmlObjective(XmlSequencingModel sequencing, Element element) {
		setElement(element);
		setSequencing(sequencing);
	}
	
	/**
	 * @see Objective#getObjectiveMaps()
	 */
	public List<ObjectiveMap> getObjectiveMaps() {
		if (objectiveMaps == null) {
			// Built on first use only, so later changes to the mapInfo children are not seen.
			objectiveMaps = createObjectiveMaps();
		}
		return (objectiveMaps);
	}

	/**
	 * @see Objective#getObjectiveID()
	 */
	public String getObjectiveID() {
		// Gives null when the objectiveID attribute is absent.
		return DomHelper.getAttr(getElement(), "objectiveID", null);
	}
	
	/**
	 * @see Objective#getSatisfiedByMeasure()
	 */
	public boolean getSatisfiedByMeasure() {
		return DomHelper.getAttr(getElement(), "satisfiedByMeasure", false);
	}

	/**
	 * @see Objective#getMinNormalizedMeasure()
	 */
	public float getMinNormalizedMeasure() {
		// Read from the text of the imsss:minNormalizedMeasure child element rather than from an
		// attribute, with 0 as the fallback.
		return DomHelper.getText(getElement(), "imsss:minNormalizedMeasure", 0f);
	}

	/**
	 * @see Objective#getContributesToRollup()
	 */
	public boolean getContributesToRollup() {
		// A primary objective always contributes to rollup, whatever its attribute says; other
		// objectives contribute only when contributesToRollup is true.
		if (getElement().getNodeName().equals("imsss:primaryObjective")) {
			return (true);
		}
		return DomHelper.getAttr(getElement(), "contributesToRollup", false);
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "XmlObjective[" + getObjectiveID() + "]";
	}
	
	/**
	 * @see com.evvovio.scorm2004.impl.objective.AbstractObjective#getGlobalObjective(java.lang.String)
	 */
	@Override
	protected GlobalObjective getGlobalObjective(String identifier) {
		return getSequencing().getActivity().getActivityTree().getGlobalObjective(identifier);
	}

	/**
	 * Builds the objective maps from the imsss:mapInfo child elements.
	 */
	@SuppressWarnings("unchecked")
	protected List<ObjectiveMap> createObjectiveMaps() {
		List<ObjectiveMap> mapInfos = new ArrayList<ObjectiveMap>();
		Iterator it = DomHelper.getChildElementIterator(getElement(), "imsss:mapInfo");
		ObjectiveMap mapInfo = null;
		Element elm = null;
		while(it.hasNext()) {
			elm = (Element) it.next();
			mapInfo = new XmlObjectiveMap(this, elm);
			mapInfos.add(mapInfo);
		}
		return (mapInfos);
	}

	/**
	 * @return Returns the sequencing.
	 */
	public XmlSequencingModel getSequencing() {
		return this.sequencing;
	}

	/**
	 * @param sequencing The sequencing to set.
	 */
	public void setSequencing(XmlSequencingModel sequencing) {
		this.sequencing = sequencing;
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
