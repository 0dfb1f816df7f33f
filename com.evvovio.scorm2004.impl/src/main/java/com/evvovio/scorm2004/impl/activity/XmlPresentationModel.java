/*
 * Wraps an adlnav:presentation DOM element and reads from it the text of each hideLMSUI entry
 * found under its navigationInterface child.
 */
package com.evvovio.scorm2004.impl.activity;

import com.evvovio.scorm2004.api.activity.PresentationModel;
import com.evvovio.scorm2004.impl.util.DomHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Presentation Model.
 */
public class XmlPresentationModel implements PresentationModel {
	/** element */
	private Element element = null;
	
/**
 * Constructor
 * @param element
 */
public XmlPresentationModel(Element element) {
	super();
	setElement(element);
	// The check compares the literal node name, prefix included, so the same element under another
	// namespace prefix is rejected; a null element fails here with a NullPointerException.
	if (! "adlnav:presentation".equals(element.getNodeName())) {
		throw new IllegalArgumentException("Element not named 'adlnav:presentation'.");
	}
}

/**
 * @see PresentationModel#getHideLMSUI()
 */
public List<String> getHideLMSUI() {
	// A fresh list is built on each call, and it stays empty when there is no navigationInterface
	// child or it holds no hideLMSUI children.
	List<String> hideLMSUI = new ArrayList<String>();
	
	Element elmNavigation = DomHelper.getChildElement(getElement(), "adlnav:navigationInterface");
	if (elmNavigation != null) {
		Iterator it = DomHelper.getChildElementIterator(elmNavigation, "adlnav:hideLMSUI");
		Element elmHide = null;
		while (it != null && it.hasNext()) {
			elmHide = (Element)it.next();
			// Entries keep document order, and duplicates are kept.
			hideLMSUI.add(DomHelper.getText(elmHide, null));
		}
	}
	
	return hideLMSUI;
}

	/**
	 * Gets the element.
	 * 
	 * @return the element
	 */
	public Element getElement() {
		return element;
	}

	/**
	 * Sets the element.
	 * 
	 * @param element the element to set
	 */
	public void setElement(Element element) {
		this.element = element;
	}

}
