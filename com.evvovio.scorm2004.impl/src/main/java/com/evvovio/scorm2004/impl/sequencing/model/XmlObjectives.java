/*
 * Turns the child elements of an objectives element into XmlObjective instances, builds them once
 * and caches them, and answers lookups by ID and requests for the primary objective. When there
 * are no child elements, or no element at all, a ValueObjective created with true is returned as
 * the primary objective instead.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.objective.Objective;
import com.evvovio.scorm2004.api.sequencing.model.Objectives;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML Objectives
 *
 */
public class XmlObjectives extends AbstractXmlSequencingModelChild implements Objectives {

	private List<Objective> objectives = null;
	
	/**
	 * Set only as a side effect of createObjectives: either the first built objective or the
	 * ValueObjective.
	 */
	private Objective primaryObjective = null;
	
	/**
	 * Constructor
	 */
	public XmlObjectives(XmlSequencingModel sequencing, Element element) {		
		super(sequencing, element);
	}

	/**
	 * @see Objectives#getObjectives()
	 */
	public List<Objective> getObjectives() {
		if (objectives == null) {
			objectives = createObjectives();
		}
		return objectives;
	}

	/**
	 * @see Objectives#getObjective(java.lang.String)
	 */
	public Objective getObjective(String objectiveID) {
		Objective objective = null;
		List<Objective> objectives = getObjectives();
		for(Objective myObjective : objectives) {
			// A stored objective without an ID is skipped; an unknown ID throws a RuntimeException
			// instead of returning null.
			if (objectiveID != null && objectiveID.equals(myObjective.getObjectiveID())) {
				objective = myObjective;
				break;
			}
		}
		if (objective == null) {
			throw new RuntimeException("Local Objective not found: " + objectiveID);
		}
		return (objective);
	}

	/**
	 * @see Objectives#getPrimaryObjective()
	 */
	public Objective getPrimaryObjective() {
		// Calling getObjectives first guarantees that createObjectives has run, so
		// primaryObjective is set even when the list is empty. With no child elements this returns
		// the ValueObjective; with three it returns the first of them.
		if (getObjectives().size() > 0) return getObjectives().get(0);
		return primaryObjective;
	}

	/**
	 * Builds an objective for each child element; without any, a default
	 * primary objective is used.
	 */
	protected List<Objective> createObjectives() {
		List<Objective> objectives = new ArrayList<Objective>();
		Element elmObjectives = getElement();
		if (elmObjectives != null) {
			NodeList childNodes = getElement().getChildNodes();
			Objective objective = null;
			Node childNode = null;
			Element elm = null;
			for(int i=0; i < childNodes.getLength(); i++) {
				childNode = childNodes.item(i);
				// Any element child is taken, whatever its name; text and comment nodes are
				// skipped, and document order decides which objective becomes primary.
				if (childNode instanceof Element) {
					elm = (Element) childNode;
					objective = new XmlObjective(getSequencing(), elm);
					objectives.add(objective);
				}
			}
		}
		if (objectives.size() > 0) {
			primaryObjective = objectives.get(0);
		}
		else {
			primaryObjective = new ValueObjective(getSequencing(), true);
		}
		return (objectives);
	}

}
