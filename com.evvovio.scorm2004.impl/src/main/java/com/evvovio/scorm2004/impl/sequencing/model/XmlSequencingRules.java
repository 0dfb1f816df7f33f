/*
 * Wraps an imsss:sequencingRules element and sorts its rule children into pre-condition,
 * post-condition and exit-condition lists by element name. Each list is built on first request and
 * cached. Each list entry is a new XmlSequencingRule over the matching child element. All three
 * lists come from the same createSequencingRules method, which takes the element name to match.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.sequencing.model.SequencingRule;
import com.evvovio.scorm2004.api.sequencing.model.SequencingRules;
import com.evvovio.scorm2004.impl.util.DomHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

public class XmlSequencingRules extends AbstractXmlSequencingModelChild
	implements SequencingRules {

    private List<SequencingRule> preConditionRules = null;
    private List<SequencingRule> postConditionRules = null;
    private List<SequencingRule> exitConditionRules = null;
    
    
    
    /**
     * The superclass receives the owning model and the element before the name check, so a null
     * element fails with a NullPointerException on getNodeName.
     */
    public XmlSequencingRules(XmlSequencingModel sequencing, Element element) {
	super(sequencing, element);
	if (!"imsss:sequencingRules".equals(element.getNodeName())) {
	    throw new IllegalArgumentException("Element not named 'imsss:sequencingRules'.");
	}

    }

    /**
     * The cached list is never null, since createSequencingRules returns an empty list when
     * nothing matches, so each list is built at most once per instance.
     */
    public List<SequencingRule> getPreConditionRules() {
        if (this.preConditionRules == null) {
    	this.preConditionRules = createSequencingRules("imsss:preConditionRule");
        }
        return preConditionRules;
    }

    public List<SequencingRule> getPostConditionRules() {
        if (this.postConditionRules == null) {
    	this.postConditionRules = createSequencingRules("imsss:postConditionRule");
        }
        return postConditionRules;
    }

    public List<SequencingRule> getExitConditionRules() {
        if (this.exitConditionRules == null) {
    	this.exitConditionRules = createSequencingRules("imsss:exitConditionRule");
        }
        return exitConditionRules;
    }

    /**
     * Collects the children whose name equals type, in the order the iterator yields them. For
     * example, "imsss:exitConditionRule" picks up only exit rules and skips the other two kinds.
     */
    protected List<SequencingRule> createSequencingRules(String type) {
	 List<SequencingRule> seqRules = new ArrayList<SequencingRule>();
	 Element elmSeqRules = getElement();
	 
	if (elmSeqRules != null) {
	    Iterator it = DomHelper.getChildElementIterator(elmSeqRules, type);
	    while(it.hasNext()) {
		Element elm = (Element) it.next();
		// Each rule gets only its element and no link to this collection or to the sequencing
		// model.
		SequencingRule seqRule = new XmlSequencingRule(elm);
		seqRules.add(seqRule);
	    }
	}
	
	return seqRules;
    }	
}
