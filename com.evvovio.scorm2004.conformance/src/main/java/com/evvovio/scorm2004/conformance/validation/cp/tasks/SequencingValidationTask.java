package com.evvovio.scorm2004.conformance.validation.cp.tasks;

import com.evvovio.scorm2004.conformance.validation.ValidationCanceledException;
import com.evvovio.scorm2004.conformance.validation.ValidationException;
import com.evvovio.scorm2004.conformance.validation.ValidationProgress;
import com.evvovio.scorm2004.conformance.validation.ValidationResult;
import com.evvovio.scorm2004.conformance.validation.cp.ManifestValidationContext;

import org.w3c.dom.Element;

public class SequencingValidationTask extends ElementValidationTask {

	public SequencingValidationTask(ManifestValidationContext context, Element elmSequencing) {
		super(context, elmSequencing);
		setTitle("Validate <imsss:sequencing>");
	}
	
	public ValidationResult validate(ValidationProgress progress) throws ValidationException, ValidationCanceledException {
		ManifestValidationContext context = (ManifestValidationContext)getContext();
		ValidationResult result = new ValidationResult();
		
		try {
			progress.beginTask(this, 1);
			Element elmSequencing = getElement();
			// The parent is cast to Element, which assumes the sequencing element is never the
			// document root.
			Element elmParent = (Element)elmSequencing.getParentNode();
			
			// Determine if the <imsss:sequencing> element is type 3 or type 4
			boolean isInCollection = elmParent.getNodeName().endsWith("sequencingCollection");
			
			if (isInCollection) {
				// If <imsss:sequencing> is type 3 then...
				// <imsss:sequencing> must have an ID attribute specified for it
				if (!elmSequencing.hasAttribute("ID")) {
					// Insert violation RTE 31.3.3
					result.violatesRequirements(
							getElementLocation(), "31.3.3");
				}
				
				// <imsss:sequencing> may not have an IDRef attribute specified
				if (elmSequencing.hasAttribute("IDRef")) {
					// Insert violation RTE 32.1.2
					result.violatesRequirements(
							getElementLocation(), "32.1.2");
				}
			} else {
				// If <imsss:sequencing> is type 4 then...
				// <imsss:sequencing> may not have an ID attribute specified for it
				if (elmSequencing.hasAttribute("ID")) {
					// Insert violation RTE 31.3.4
					result.violatesRequirements(
							getElementLocation(), "31.3.4");
				}
				
				// If an IDRef attribute is specified, it must reference a known sequencing
				if (elmSequencing.hasAttribute("IDRef")) {
					String idRef = elmSequencing.getAttribute("IDRef");
					// The IDRef is checked against the sequencing IDs known to the shared context,
					// so those IDs must be registered before this task runs.
					if (!context.hasSequencing(idRef)) {
						// Insert violation RTE 32.4.3
						result.violatesRequirements(
								getElementLocation(), "32.4.3");
					}
				}
			}
			// The single unit of work is reported only when no check throws; done still runs from
			// finally.
			progress.worked(1);
		} finally {
			progress.done(result);
		}
		return result;
	}

}
