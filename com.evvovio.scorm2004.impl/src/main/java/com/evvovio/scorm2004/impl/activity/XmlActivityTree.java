/*
 * Builds the activity tree for one organization element. It looks up the optional
 * imsss:sequencingCollection under the manifest root, reads objectivesGlobalToSystem, builds the
 * whole activity hierarchy from the organization, and then collects the global objectives. That
 * order matters, because each created ValueGlobalObjective is given the flag already stored by
 * setObjectivesGlobalToSystem. createCopy rebuilds a tree from the same element and transfers
 * state through a memento.
 */
package com.evvovio.scorm2004.impl.activity;

import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.objective.GlobalObjective;
import com.evvovio.scorm2004.api.sequencing.model.SequencingCollection;
import com.evvovio.scorm2004.impl.objective.ValueGlobalObjective;
import com.evvovio.scorm2004.impl.sequencing.model.XmlSequencingCollection;
import com.evvovio.scorm2004.impl.util.DomHelper;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Activity tree of one &lt;organization&gt; of a manifest DOM. The root activity is the
 * organization; the global objectives are the targetObjectiveIDs of the objective maps in the
 * organization and in the manifest's imsss:sequencingCollection.
 */
public class XmlActivityTree extends AbstractActivityTree {

    public static final String NS_ADLSEQ = "http://www.adlnet.org/xsd/adlseq_v1p3";

    private final Element organizationElement;
    private SequencingCollection sequencingCollection = null;

    public XmlActivityTree(Element organizationElement) {
	super();
	if (organizationElement == null) {
	    throw new IllegalArgumentException("Organization element is null.");
	}
	this.organizationElement = organizationElement;

	// The collection is looked up under the manifest's root element, not under the organization.
	Element root = organizationElement.getOwnerDocument().getDocumentElement();
	Element elmCollection = DomHelper.getChildElement(root, "imsss:sequencingCollection");
	if (elmCollection != null) {
	    sequencingCollection = new XmlSequencingCollection(elmCollection);
	}

	// Must run before createGlobalObjectives, which reads getObjectivesGlobalToSystem for every
	// objective it creates.
	setObjectivesGlobalToSystem(readObjectivesGlobalToSystem());
	setRootActivity(new XmlActivity(this, null, organizationElement));
	setGlobalObjectives(createGlobalObjectives(elmCollection));
    }

    /**
     * adlseq:objectivesGlobalToSystem of the organization; true when absent.
     */
    protected boolean readObjectivesGlobalToSystem() {
	String value = null;
	if (organizationElement.hasAttribute("adlseq:objectivesGlobalToSystem")) {
	    value = organizationElement.getAttribute("adlseq:objectivesGlobalToSystem");
	} else if (organizationElement.hasAttributeNS(NS_ADLSEQ, "objectivesGlobalToSystem")) {
	    value = organizationElement.getAttributeNS(NS_ADLSEQ, "objectivesGlobalToSystem");
	}
	// An absent attribute gives true. parseBoolean ignores case, so " TRUE " gives true, while
	// "yes" or "1" gives false.
	return value == null || Boolean.parseBoolean(value.trim());
    }

    protected Set<GlobalObjective> createGlobalObjectives(Element elmCollection) {
	Map<String, GlobalObjective> map = new LinkedHashMap<String, GlobalObjective>();
	addGlobalObjectives(map, organizationElement);
	if (elmCollection != null) {
	    addGlobalObjectives(map, elmCollection);
	}
	// The set keeps first-seen order: organization targets first, then any new ones from the
	// collection.
	return new LinkedHashSet<GlobalObjective>(map.values());
    }

    private void addGlobalObjectives(Map<String, GlobalObjective> map, Element scope) {
	// Matches the qualified name "imsss:mapInfo" at any depth below the scope element, so the
	// elements must use that exact prefix.
	NodeList mapInfos = scope.getElementsByTagName("imsss:mapInfo");
	for (int i = 0; i < mapInfos.getLength(); i++) {
	    Element mapInfo = (Element) mapInfos.item(i);
	    String target = mapInfo.getAttribute("targetObjectiveID");
	    // Empty targets are skipped and the first occurrence wins. If "g1" appears in both the
	    // organization and the collection, only one objective is made, during the organization
	    // pass.
	    if (target.length() > 0 && !map.containsKey(target)) {
		map.put(target, new ValueGlobalObjective(target, getObjectivesGlobalToSystem()));
	    }
	}
    }

    public SequencingCollection getSequencingCollection() {
	return sequencingCollection;
    }

    public String getIdentifier() {
	return organizationElement.getAttribute("identifier");
    }

    public String getTitle() {
	return DomHelper.getText(organizationElement, "title", null);
    }

    public Element getOrganizationElement() {
	return organizationElement;
    }

    /**
     * A new tree over the same organization element, holding this tree's state.
     */
    public ActivityTree createCopy() {
	// The copy builds fresh activity objects over the same DOM element, so both trees share the
	// element but not their activities; state is carried over only through the memento.
	XmlActivityTree copy = new XmlActivityTree(organizationElement);
	copy.setMemento(getMemento());
	return copy;
    }

    @Override
    public String toString() {
	return "ActivityTree[" + getIdentifier() + "]";
    }

}
