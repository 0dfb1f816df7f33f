/*
 * Wraps one manifest element as an activity. The constructor builds a child activity for each
 * child "item" element, and each child builds its own children, so the whole subtree exists once
 * the constructor returns. Most getters read attributes or child text again on every call. The
 * sequencing and presentation models are created on the first call and then cached. The tree,
 * parent and element are fixed at creation.
 */
package com.evvovio.scorm2004.impl.activity;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityList;
import com.evvovio.scorm2004.api.activity.PresentationModel;
import com.evvovio.scorm2004.api.sequencing.model.SequencingModel;
import com.evvovio.scorm2004.impl.sequencing.model.XmlSequencingModel;
import com.evvovio.scorm2004.impl.util.DomHelper;

import java.util.Iterator;

import org.w3c.dom.Element;

/**
 * Activity backed by a manifest element: the root activity is the &lt;organization&gt;, every other
 * activity an &lt;item&gt;. Children are built when the activity is created.
 */
public class XmlActivity extends AbstractActivity {

    public static final String NS_IMSSS = "http://www.imsglobal.org/xsd/imsss";
    public static final String NS_ADLNAV = "http://www.adlnet.org/xsd/adlnav_v1p3";

    private final XmlActivityTree activityTree;
    private final XmlActivity parent;
    private final Element element;
    private final ActivityListImpl children = new ActivityListImpl();
    private XmlSequencingModel sequencing = null;
    private PresentationModel presentation = null;

    public XmlActivity(XmlActivityTree activityTree, XmlActivity parent, Element element) {
	super();
	if (element == null) {
	    throw new IllegalArgumentException("Element is null.");
	}
	this.activityTree = activityTree;
	this.parent = parent;
	this.element = element;
	// Recursive: creating the organization activity builds every item below it, in document order,
	// depth-first.
	for (Iterator<?> i = DomHelper.getChildElementIterator(element, "item"); i.hasNext();) {
	    children.add(new XmlActivity(activityTree, this, (Element) i.next()));
	}
    }

    public String getIdentifier() {
	// DOM getAttribute returns an empty string, not null, when the identifier attribute is
	// missing.
	return element.getAttribute("identifier");
    }

    public boolean getIsVisible() {
	return DomHelper.getAttr(element, "isvisible", true);
    }

    /**
     * Null for an activity without a resource (a cluster or the organization).
     */
    public String getIdentifierRef() {
	return element.hasAttribute("identifierref") ? element.getAttribute("identifierref") : null;
    }

    public String getParameters() {
	// A missing attribute gives an empty string, unlike getIdentifierRef, which gives null.
	return element.hasAttribute("parameters") ? element.getAttribute("parameters") : "";
    }

    public String getTitle() {
	return DomHelper.getText(element, "title", null);
    }

    public XmlActivityTree getActivityTree() {
	return activityTree;
    }

    public Activity getParent() {
	return parent;
    }

    public ActivityList getChildren() {
	return children;
    }

    /**
     * The imsss:sequencing child; an activity without one gets an empty (detached) element, so
     * every value comes from the defaults.
     */
    public SequencingModel getSequencing() {
	if (sequencing == null) {
	    Element elm = DomHelper.getChildElement(element, "imsss:sequencing");
	    if (elm == null) {
		// createElementNS does not insert the new element into the document, so the manifest DOM
		// stays unchanged.
		elm = element.getOwnerDocument().createElementNS(NS_IMSSS, "imsss:sequencing");
	    }
	    // Cached, so every later call returns this same model object.
	    sequencing = new XmlSequencingModel(this, elm);
	}
	return sequencing;
    }

    public PresentationModel getPresentation() {
	if (presentation == null) {
	    Element elm = DomHelper.getChildElement(element, "adlnav:presentation");
	    if (elm == null) {
		// Like the sequencing fallback, this element stays detached from the manifest.
		elm = element.getOwnerDocument().createElementNS(NS_ADLNAV, "adlnav:presentation");
	    }
	    presentation = new XmlPresentationModel(elm);
	}
	return presentation;
    }

    public String getTimeLimitAction() {
	return DomHelper.getText(element, "adlcp:timeLimitAction", null);
    }

    public String getDataFromLMS() {
	return DomHelper.getText(element, "adlcp:dataFromLMS", null);
    }

    /**
     * The text of adlcp:completionThreshold (3rd edition), or its minProgressMeasure attribute when
     * completedByMeasure is true (4th edition); null when not given.
     */
    public Float getCompletionThreshold() {
	Element elm = DomHelper.getChildElement(element, "adlcp:completionThreshold");
	if (elm == null) {
	    return null;
	}
	// Example: text " 0.75 " gives 0.75f after the trim below. An empty element with
	// completedByMeasure="true" and minProgressMeasure="0.8" gives 0.8f.
	String text = DomHelper.getText(elm, null);
	if (text == null || text.length() == 0) {
	    // completedByMeasure must be exactly "true"; any other value, or a missing
	    // minProgressMeasure, gives null.
	    if ("true".equals(elm.getAttribute("completedByMeasure")) && elm.hasAttribute("minProgressMeasure")) {
		text = elm.getAttribute("minProgressMeasure");
	    } else {
		return null;
	    }
	}
	// Float.valueOf throws NumberFormatException for non-numeric text.
	return Float.valueOf(text.trim());
    }

    public Element getElement() {
	return element;
    }

}
