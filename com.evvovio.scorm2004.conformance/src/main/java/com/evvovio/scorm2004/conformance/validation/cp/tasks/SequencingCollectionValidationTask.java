/*
 * Validates an <imsss:sequencingCollection> element by running a SequencingValidationTask on each
 * <imsss:sequencing> element beneath it and merging every child result into one ValidationResult.
 * Progress is sized to the number of matches, and each child task gets a sub-progress of one unit.
 */
package com.evvovio.scorm2004.conformance.validation.cp.tasks;

import com.evvovio.scorm2004.conformance.validation.ValidationCanceledException;
import com.evvovio.scorm2004.conformance.validation.ValidationException;
import com.evvovio.scorm2004.conformance.validation.ValidationProgress;
import com.evvovio.scorm2004.conformance.validation.ValidationResult;
import com.evvovio.scorm2004.conformance.validation.cp.ManifestValidationContext;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SequencingCollectionValidationTask extends ElementValidationTask {

	public SequencingCollectionValidationTask(ManifestValidationContext context, Element elmSequencingCollection) {
		super(context, elmSequencingCollection);
		setTitle("Validate <imsss:sequencingCollection>");
	}
	
	public ValidationResult validate(ValidationProgress progress) throws ValidationException, ValidationCanceledException {
		ManifestValidationContext context = (ManifestValidationContext)getContext();
		ValidationResult result = new ValidationResult();
		
		try {
			Element elmSequencingCollection = getElement();
			// getElementsByTagName matches the qualified tag name across all descendants, not only
			// direct children, so the prefix must be exactly "imsss"; no matches leaves the result
			// empty.
			NodeList elmsSequencing = elmSequencingCollection.getElementsByTagName("imsss:sequencing");
			progress.beginTask(this, elmsSequencing.getLength());
			
			for (int i=0; i<elmsSequencing.getLength(); i++) {
				// The counter is zero-based, so three elements report "0 of 3" through "2 of 3".
				progress.subTask("Validating <imsss:sequencing> " + i + " of " + elmsSequencing.getLength());
				Element elmSeq = (Element)elmsSequencing.item(i);
				SequencingValidationTask seqTask = new SequencingValidationTask(context, elmSeq);
				ValidationResult subResult = seqTask.validate(progress.createSubProgress(1));
				result.addResult(subResult);
			}
		} finally {
			// Done is reported in the finally block so progress closes even if a child task throws
			// or is canceled, carrying whatever results were merged so far.
			progress.done(result);
		}
		return result;
	}

}
