/*
 * Pairs a DOM element with the XmlSequencingModel it belongs to; the constructor sets both, and
 * setters can replace them.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import org.w3c.dom.Element;

public class AbstractXmlSequencingModelChild {

    /**
     * Neither argument is checked, so either field may hold null.
     */
    public AbstractXmlSequencingModelChild(XmlSequencingModel xmlSequencing, Element element) {
        setElement(element);
        setSequencing(xmlSequencing);
    }

    private Element element = null;

    public Element getElement() {
        return element;
    }

    public void setElement(Element element) {
        this.element = element;
    }

    private XmlSequencingModel sequencing = null;

    public XmlSequencingModel getSequencing() {
        return sequencing;
    }

    public void setSequencing(XmlSequencingModel sequencing) {
        this.sequencing = sequencing;
    }


}
