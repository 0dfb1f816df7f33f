/*
 * Reads six control-mode flags from the attributes of a sequencing element on every call. When an
 * attribute is absent, the getter falls back to a fixed default, and that default differs by flag.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.sequencing.model.ControlModes;
import com.evvovio.scorm2004.impl.util.DomHelper;

import org.w3c.dom.Element;

/**
 * XML Control Modes
 *
 */
public class XmlControlModes extends AbstractXmlSequencingModelChild implements ControlModes {

	/**
	 * Constructor
	 */
	public XmlControlModes(XmlSequencingModel sequencing, Element element) {
		super(sequencing, element);
	}

	/**
	 * @see ControlModes#getChoice()
	 */
	public boolean getChoice() {
		// choice and choiceExit both default to true, so they are on unless the element turns them
		// off.
		return DomHelper.getAttr(getElement(), "choice", true);
	}

	/**
	 * @see ControlModes#getChoiceExit()
	 */
	public boolean getChoiceExit() {
		return DomHelper.getAttr(getElement(), "choiceExit", true);
	}

	/**
	 * @see ControlModes#getFlow()
	 */
	public boolean getFlow() {
		// flow and forwardOnly default to false.
		return DomHelper.getAttr(getElement(), "flow", false);
	}

	/**
	 * @see ControlModes#getForwardOnly()
	 */
	public boolean getForwardOnly() {
		return DomHelper.getAttr(getElement(), "forwardOnly", false);
	}

	/**
	 * @see ControlModes#getUseCurrentAttemptObjectiveInfo()
	 */
	public boolean getUseCurrentAttemptObjectiveInfo() {
		// Both use-current-attempt flags default to true, unlike flow and forwardOnly.
		return DomHelper.getAttr(getElement(), "useCurrentAttemptObjectiveInfo", true);
	}

	/**
	 * @see ControlModes#getUseCurrentAttemptProgressInfo()
	 */
	public boolean getUseCurrentAttemptProgressInfo() {
		return DomHelper.getAttr(getElement(), "useCurrentAttemptProgressInfo", true);
	}
	
}
