/*
 * Checks one organization item, applying leaf or cluster rules depending on whether the item has
 * nested items. A leaf must reference an existing resource, and the adlcp time-limit,
 * data-from-LMS and completion-threshold elements are allowed only when that resource's
 * adlcp:scormType is "sco". A cluster must not reference a resource. Both kinds have their own
 * imsss:sequencing child, if present, checked by a nested SequencingValidationTask whose result is
 * merged into the item's.
 */
package com.evvovio.scorm2004.conformance.validation.cp.tasks;

import com.evvovio.scorm2004.conformance.validation.ValidationCanceledException;
import com.evvovio.scorm2004.conformance.validation.ValidationException;
import com.evvovio.scorm2004.conformance.validation.ValidationProgress;
import com.evvovio.scorm2004.conformance.validation.ValidationResult;
import com.evvovio.scorm2004.conformance.validation.cp.ManifestValidationContext;
import com.evvovio.scorm2004.conformance.validation.util.DomHelper;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ItemValidationTask extends ElementValidationTask {
	public static final String ATTR_IDENTIFIER_REF = "identifierref";
	public static final String ATTR_PARAMETERS = "parameters";
	public static final String ATTR_SCORM_TYPE = "adlcp:scormType";
	
	public ItemValidationTask(ManifestValidationContext context, Element elmItem) {
		super(context, elmItem);
		setTitle("Validate <item>");
	}
	
	/**
	 * The identifier is appended so the title names the specific item being checked.
	 */
	@Override
	public String getTitle() {
		return super.getTitle() + ": " + getElement().getAttribute("identifier");
	}

	public ValidationResult validate(ValidationProgress progress) throws ValidationException, ValidationCanceledException {
		ManifestValidationContext context = (ManifestValidationContext)getContext();
		ValidationResult result = new ValidationResult();

		try {
			progress.beginTask(this, 1);

			Element elmItem = getElement();
			if (isLeaf(elmItem)) {
				ValidationResult subResult = validateLeaf(progress);
				result.addResult(subResult);
			}
			else {
				ValidationResult subResult = validateCluster(progress);
				result.addResult(subResult);
			}
			progress.worked(1);
		} finally {
			// done is reported even when a sub-task throws; there is no catch, so the exception
			// still propagates.
			progress.done(result);
		}
		return result;
	}

	protected ValidationResult validateLeaf(ValidationProgress progress) throws ValidationException, ValidationCanceledException {
		ValidationResult result = new ValidationResult();
		ManifestValidationContext context = (ManifestValidationContext)getContext();
		
		Element elmItem = getElement();
		Element elmResource = null;
		
		// A leaf gets its resource only when identifierref resolves; a dangling reference and a
		// missing attribute record different requirements, and in both cases elmResource stays
		// null.
		if (elmItem.hasAttribute(ATTR_IDENTIFIER_REF)) {
			String identifierRef = elmItem.getAttribute(ATTR_IDENTIFIER_REF);
			if (!context.hasResource(identifierRef)) {
				result.violatesRequirements(getElementLocation(), "30.6.3.6.2.2");
			}
			else {
				elmResource = context.getResourceElement(identifierRef);
			}
		}
		else {
			result.violatesRequirements(getElementLocation(), "30.6.3.6.2.4");
		}
		
		if (elmItem.hasAttribute(ATTR_PARAMETERS)) {
			String parameters = elmItem.getAttribute(ATTR_PARAMETERS);
			if (!isValidParameters(parameters)) {
				result.violatesRequirements(getElementLocation(), "30.6.3.6.4.2");
			}
		}
		
		String scormType = null;
		// With no resolved resource, scormType stays null, which the next test treats as not
		// "sco". A resource without the attribute yields an empty string, which also fails the
		// test.
		if (elmResource != null) {
			scormType = elmResource.getAttribute(ATTR_SCORM_TYPE);
		}
		
		Element elmTimeLimitAction = DomHelper.getChildElement(elmItem, "adlcp:timeLimitAction");
		Element elmDataFromLMS = DomHelper.getChildElement(elmItem, "adlcp:dataFromLMS");
		Element elmCompletionThreshold = DomHelper.getChildElement(elmItem, "adlcp:completionThreshold");
		
		// Example: identifierref points to a resource with adlcp:scormType="asset", and the item
		// has an adlcp:dataFromLMS child; only the dataFromLMS violation is recorded.
		if (scormType == null || !scormType.equals("sco")) {
			if (elmTimeLimitAction != null) {
				result.violatesRequirements(getElementLocation(), "30.6.3.6.9.1");
			}
			if (elmDataFromLMS != null) {
				result.violatesRequirements(getElementLocation(), "30.6.3.6.10.1");
			}
			if (elmCompletionThreshold != null) {
				result.violatesRequirements(getElementLocation(), "30.6.3.6.13.1");
			}
		}
		
		
		Element elmSequencing = DomHelper.getChildElement(elmItem, "imsss:sequencing");
		if (elmSequencing != null) {
			SequencingValidationTask seqTask = new SequencingValidationTask(context, elmSequencing);
			ValidationResult seqResult = seqTask.validate(progress.createSubProgress(1));
			result.addResult(seqResult);
		}

		
		
		return result;
	}
	
	protected ValidationResult validateCluster(ValidationProgress progress) throws ValidationException, ValidationCanceledException {
		ValidationResult result = new ValidationResult();
		ManifestValidationContext context = (ManifestValidationContext)getContext();
		
		Element elmItem = getElement();
		// getAttribute returns an empty string for an absent attribute, so the length test is what
		// flags a reference; an attribute that is present but empty is accepted.
		String identifierRef = elmItem.getAttribute(ATTR_IDENTIFIER_REF);
		if (identifierRef != null && identifierRef.length() > 0) {
			result.violatesRequirements(getElementLocation(), "30.6.3.6.2.3"); 
		}

		Element elmSequencing = DomHelper.getChildElement(elmItem, "imsss:sequencing");
		if (elmSequencing != null) {
			SequencingValidationTask seqTask = new SequencingValidationTask(context, elmSequencing);
			ValidationResult seqResult = seqTask.validate(progress.createSubProgress(1));
			result.addResult(seqResult);
		}
		
		return result;
	}
	
	protected boolean isLeaf(Element elmItem) {
		// Counts nested items at any depth; zero means the item is a leaf.
		NodeList elmsItems = elmItem.getElementsByTagName("item");
		return (elmsItems.getLength() == 0);
	}
	
	protected boolean isValidParameters(String parameters) {
		if (parameters == null || parameters.equals(""))
			return true;
		
		return true;
	}
	
}
