/*
 * Wraps one imsss:sequencing DOM element and turns each group of sequencing settings into an
 * object, built the first time it is asked for. Each getter looks for its own child element of the
 * sequencing element. If the child is there, it builds an Xml reader over that child and this
 * model; if not, it takes the superclass's referenced value. The result is kept in a field, so
 * later calls return the same object. getSequencingCollection gives the superclass the activity
 * tree's collection, or null when the model has no activity.
 */
package com.evvovio.scorm2004.impl.sequencing.model;

import com.evvovio.scorm2004.api.sequencing.model.ChoiceControls;
import com.evvovio.scorm2004.api.sequencing.model.ControlModes;
import com.evvovio.scorm2004.api.sequencing.model.DeliveryControls;
import com.evvovio.scorm2004.api.sequencing.model.LimitConditions;
import com.evvovio.scorm2004.api.sequencing.model.Objectives;
import com.evvovio.scorm2004.api.sequencing.model.RandomizationControls;
import com.evvovio.scorm2004.api.sequencing.model.RollupConsiderations;
import com.evvovio.scorm2004.api.sequencing.model.RollupControls;
import com.evvovio.scorm2004.api.sequencing.model.RollupRules;
import com.evvovio.scorm2004.api.sequencing.model.SelectionControls;
import com.evvovio.scorm2004.api.sequencing.model.SequencingCollection;
import com.evvovio.scorm2004.api.sequencing.model.SequencingRules;
import com.evvovio.scorm2004.impl.activity.XmlActivity;
import com.evvovio.scorm2004.impl.util.DomHelper;

import org.w3c.dom.Element;

public class XmlSequencingModel extends AbstractSequencingModel {

	/**
	 * The imsss:sequencing element that every getter reads from; the constructors set it before
	 * the name check runs.
	 */
	private Element element = null;
	/**
	 * Null when the one-argument constructor is used, and that makes getSequencingCollection
	 * return null.
	 */
	private XmlActivity activity = null;
	/**
	 * This and the fields below stay null until their getter first runs. If the referenced
	 * fallback also yields null, the field stays null and the lookup is repeated on each later
	 * call.
	 */
	private ControlModes controlModes = null;
	private ChoiceControls choiceControls = null;
	private SequencingRules sequencingRules = null;
	private LimitConditions limitConditions = null;
	private RollupRules rollupRules = null;
	private RollupControls rollupControls = null;
	private RollupConsiderations rollupConsiderations = null;
	private Objectives objectives = null;
	private SelectionControls selectionControls = null;
	private RandomizationControls randomizationControls = null;
	private DeliveryControls deliveryControls = null;

	public XmlSequencingModel(XmlActivity activity, Element element) {
		super();
		// The name check compares the qualified node name, so the element must carry the imsss
		// prefix literally; a null element fails here with a NullPointerException on getNodeName.
		setElement(element);
		setActivity(activity);
		if (!"imsss:sequencing".equals(element.getNodeName())) {
			throw new IllegalArgumentException(
					"Element not named 'imsss:sequencing'.");
		}

	}

	/**
	 * Builds a model with no activity, so getSequencingCollection returns null for it.
	 */
	public XmlSequencingModel(Element element) {
		super();
		setElement(element);
		if (!"imsss:sequencing".equals(element.getNodeName())) {
			throw new IllegalArgumentException(
					"Element not named 'imsss:sequencing'.");
		}

	}

	/**
	 * Read from the DOM on every call rather than cached; null is passed as the default for a
	 * missing attribute.
	 */
	public String getID() {
		return DomHelper.getAttr(getElement(), "ID", (String) null);
	}

	public String getIDRef() {
		return DomHelper.getAttr(getElement(), "IDRef", (String) null);
	}

	/**
	 * Only a direct imsss:controlMode child counts. Without one, the referenced controls are used
	 * instead.
	 */
	public ControlModes getControlModes() {
		if (this.controlModes == null) {
			Element elm = DomHelper.getChildElement(getElement(),
					"imsss:controlMode");
			if (elm != null) {
				this.controlModes = new XmlControlModes(this, elm);
			} else {
				this.controlModes = super.getReferencedControlModes();
			}
		}
		return controlModes;
	}

	/**
	 * Choice controls come from the adlseq-prefixed constrainedChoiceConsiderations child rather
	 * than an imsss element, unlike most groups here.
	 */
	public ChoiceControls getChoiceControls() {
		if (this.choiceControls == null) {
			Element elm = DomHelper.getChildElement(getElement(),
					"adlseq:constrainedChoiceConsiderations");
			if (elm != null) {
				this.choiceControls = new XmlChoiceControls(this, elm);
			} else {
				this.choiceControls = super.getReferencedChoiceControls();
			}
		}
		return choiceControls;
	}

	public SequencingRules getSequencingRules() {
		if (this.sequencingRules == null) {
			Element elm = DomHelper.getChildElement(getElement(),
					"imsss:sequencingRules");
			if (elm != null) {
				this.sequencingRules = new XmlSequencingRules(this, elm);
			} else {
				this.sequencingRules = super.getReferencedSequencingRules();
			}
		}
		return sequencingRules;
	}

	public LimitConditions getLimitConditions() {
		if (this.limitConditions == null) {
			Element elm = DomHelper.getChildElement(getElement(),
					"imsss:limitConditions");
			if (elm != null) {
				this.limitConditions = new XmlLimitConditions(this, elm);
			} else {
				this.limitConditions = super.getReferencedLimitConditions();
			}
		}
		return limitConditions;
	}

	public RollupRules getRollupRules() {
		if (this.rollupRules == null) {
			Element elm = DomHelper.getChildElement(getElement(),
					"imsss:rollupRules");
			if (elm != null) {
				this.rollupRules = new XmlRollupRules(this, elm);
			} else {
				this.rollupRules = super.getReferencedRollupRules();
			}
		}
		return rollupRules;
	}

	/**
	 * An imsss:rollupRules child yields both the rollup rules and these controls. When that child
	 * is missing, both fall back to their referenced values.
	 */
	public RollupControls getRollupControls() {
		if (this.rollupControls == null) {
			// rollup controls are read from the rollupRules element
			Element elm = DomHelper.getChildElement(getElement(),
					"imsss:rollupRules");
			if (elm != null) {
				this.rollupControls = new XmlRollupControls(this, elm);
			} else {
				this.rollupControls = super.getReferencedRollupControls();
			}
		}
		return rollupControls;
	}

	public RollupConsiderations getRollupConsiderations() {
		if (this.rollupConsiderations == null) {
			Element elm = DomHelper.getChildElement(getElement(),
					"adlseq:rollupConsiderations");
			if (elm != null) {
				this.rollupConsiderations = new XmlRollupConsiderations(this,
						elm);
			} else {
				this.rollupConsiderations = super
						.getReferencedRollupConsiderations();
			}
		}
		return rollupConsiderations;
	}

	/**
	 * Objectives are the only group with a second fallback, so a model with nothing declared and
	 * nothing referenced still gets a non-empty result here.
	 */
	public Objectives getObjectives() {
		if (this.objectives == null) {
			Element elm = DomHelper.getChildElement(getElement(),
					"imsss:objectives");
			if (elm != null) {
				this.objectives = new XmlObjectives(this, elm);
			} else {
				this.objectives = super.getReferencedObjectives();
				// none declared here or in the referenced sequencing: a default primary objective of this activity's own
				if (this.objectives.getObjectives().isEmpty()) this.objectives = new XmlObjectives(this, null);
			}
		}
		return objectives;
	}

	/**
	 * Selection and randomization controls are built over the same imsss:randomizationControls
	 * child, each as its own object. That child's absence sends both to the referenced values.
	 */
	public SelectionControls getSelectionControls() {
		if (this.selectionControls == null) {
			// selection controls are read from the randomizationControls element
			Element elm = DomHelper.getChildElement(getElement(),
					"imsss:randomizationControls");
			if (elm != null) {
				this.selectionControls = new XmlSelectionControls(this, elm);
			} else {
				this.selectionControls = super.getReferencedSelectionControls();
			}
		}
		return selectionControls;
	}

	public RandomizationControls getRandomizationControls() {
		if (this.randomizationControls == null) {
			Element elm = DomHelper.getChildElement(getElement(),
					"imsss:randomizationControls");
			if (elm != null) {
				this.randomizationControls = new XmlRandomizationControls(this,
						elm);
			} else {
				this.randomizationControls = super
						.getReferencedRandomizationControls();
			}
		}
		return randomizationControls;
	}

	
	/**
	 * Delivery controls follow the same pattern: a local imsss:deliveryControls child wins, and
	 * otherwise the referenced value is used.
	 */
	public DeliveryControls getDeliveryControls() {
		if (this.deliveryControls == null) {
			Element elm = DomHelper.getChildElement(getElement(),
					"imsss:deliveryControls");
			if (elm != null) {
				this.deliveryControls = new XmlDeliveryControls(this,
						elm);
			} else {
				this.deliveryControls = super.getReferencedDeliveryControls();
			}
		}
		return deliveryControls;
	}

	@Override
	protected SequencingCollection getSequencingCollection() {
		// Requires a non-null activity; the cast assumes the tree's collection is a
		// SequencingCollection and throws ClassCastException otherwise.
		// A model taken from the sequencing collection has no activity: it falls back to the
		// defaults.
		if (getActivity() == null) {
			return null;
		}
		// Walks from the activity to its tree and then to the tree's collection on every call;
		// nothing is cached here.
		return getActivity().getActivityTree()
				.getSequencingCollection();

	}

	public XmlActivity getActivity() {
		return activity;
	}

	public void setActivity(XmlActivity activity) {
		this.activity = activity;
	}

	public Element getElement() {
		return element;
	}

	public void setElement(Element element) {
		this.element = element;
	}

}
