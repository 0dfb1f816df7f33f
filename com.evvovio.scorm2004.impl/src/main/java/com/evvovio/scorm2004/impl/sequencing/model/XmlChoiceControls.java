/*
 * Answers the two choice-control questions of a sequencing model by reading attributes of its DOM
 * element on each call; nothing is stored in this class.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.sequencing.model.ChoiceControls;
import com.evvovio.scorm2004.impl.util.DomHelper;

import org.w3c.dom.Element;

/**
 * XML Choice Controls
 *
 */
public class XmlChoiceControls extends AbstractXmlSequencingModelChild implements ChoiceControls {

	/**
	 * Constructor
	 */
	public XmlChoiceControls (XmlSequencingModel sequencing, Element element) {
		super(sequencing, element);
	}

	/**
	 * @see ChoiceControls#getConstrainChoice()
	 */
	public boolean getConstrainChoice() {
		// Off unless the element sets constrainChoice.
		return DomHelper.getAttr(getElement(), "constrainChoice", false);
	}

	/**
	 * @see ChoiceControls#getPreventActivation()
	 */
	public boolean getPreventActivation() {
		// Also off by default.
		return DomHelper.getAttr(getElement(), "preventActivation", false);
	}
	
}
