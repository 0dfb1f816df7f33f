/*
 * Checks the manifest root in a fixed order: the format of its xml:base, then the metadata
 * schemaversion value. It then delegates metadata, organizations, resources and an optional
 * imsss:sequencingCollection to their own tasks and merges each sub-result into one result.
 * Progress is budgeted at 100 units, with 40 each going to organizations and resources. The
 * finally block reports the result to progress even when a sub-task throws.
 */
package com.evvovio.scorm2004.conformance.validation.cp.tasks;

import com.evvovio.scorm2004.conformance.validation.ValidationCanceledException;
import com.evvovio.scorm2004.conformance.validation.ValidationException;
import com.evvovio.scorm2004.conformance.validation.ValidationProgress;
import com.evvovio.scorm2004.conformance.validation.ValidationResult;
import com.evvovio.scorm2004.conformance.validation.cp.ManifestValidationContext;
import com.evvovio.scorm2004.conformance.validation.util.DomHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ManifestValidationTask extends ElementValidationTask {

	public ManifestValidationTask(ManifestValidationContext context, Element elmManifest) {
		super(context, elmManifest);
		setTitle("Validate Manifest");
	}

	/**
	 * The manifest identifier is appended so the title names the manifest being checked.
	 */
	@Override
	public String getTitle() {
		return super.getTitle() + ": " + getElement().getAttribute("identifier");
	}
	
	/**
	 * Throws before any check runs when the document has no organizations element anywhere,
	 * because isAggregationManifest rejects such a manifest.
	 */
	public ValidationResult validate(ValidationProgress progress) throws ValidationException, ValidationCanceledException {
		ManifestValidationContext context = (ManifestValidationContext)getContext();
		if (isAggregationManifest(context.getManifestDocument())) {
			return validateAggregation(progress);
		}
		else {
			return validateAggregation(progress);
		}
	}

	public ValidationResult validateAggregation(ValidationProgress progress) throws ValidationException, ValidationCanceledException {
		ManifestValidationContext context = (ManifestValidationContext)getContext();
		
		ValidationResult result = new ValidationResult();
		
		try {
			progress.beginTask(this, 100);

			Element elmManifest = getElement();
			
			progress.subTask("Validating xml:base");
			// xml:base must use forward slashes, must not start with a slash and must end with
			// one; for example, "content\lesson" records both the backslash violation and the
			// trailing-slash violation.
			if (elmManifest.hasAttribute("xml:base")) {
				String xmlBase = elmManifest.getAttribute("xml:base");
				if (xmlBase.contains("\\")) {
					result.violatesRequirements(getElementLocation(), "30.3.2");
				}
				if (xmlBase.startsWith("/")) {
					result.violatesRequirements(getElementLocation(), "30.3.3");
				}
				if (!xmlBase.endsWith("/")) {
					result.violatesRequirements(getElementLocation(), "30.3.4");
				}
			}

			progress.subTask("Validating <metadata> schema/version");
			Element elmMetadata = DomHelper.getChildElement(elmManifest, "metadata");
			if (elmMetadata != null) {
				Element elmSchemaVersion = DomHelper.getChildElement(elmMetadata, "schemaversion");
				if (elmSchemaVersion != null) {
					// The text is compared exactly, without trimming, so surrounding whitespace
					// makes an otherwise accepted version fail.
					String schemaVersion = elmSchemaVersion.getTextContent();
					if (schemaVersion != null) {
						if (!schemaVersion.equals("2004 3rd Edition") &&
							!schemaVersion.equals("CAM 1.3")) {
							result.violatesRequirements(getElementLocation(elmSchemaVersion), "30.5.3.1");
						}
					}
					else {
						result.violatesRequirements(getElementLocation(elmSchemaVersion), "30.5.3.1");
					}
				}
				else {
					result.violatesRequirements(getElementLocation(elmSchemaVersion), "30.5.3");
				}
			}			
			else {
				result.violatesRequirements(getElementLocation(elmMetadata), "30.5");
			}
			
			// Metadata content checks run only when metadata exists; otherwise its single unit of
			// progress is counted directly.
			if (elmMetadata != null) {
				MetadataValidationTask subTask = new MetadataValidationTask(context, elmMetadata);
				ValidationResult subResult = subTask.validate(progress.createSubProgress(1));
				result.addResult(subResult);
			}
			else {
				progress.worked(1);
			}

			progress.subTask("Validating <organizations>");
			Element elmOrganizations = DomHelper.getChildElement(elmManifest, "organizations");
			OrganizationsValidationTask orgTask = new OrganizationsValidationTask(context, elmOrganizations);
			ValidationResult orgResult = orgTask.validate(progress.createSubProgress(40));
			result.addResult(orgResult);

			progress.subTask("Validating <resources>");
			Element elmResources = DomHelper.getChildElement(elmManifest, "resources");
			ResourcesValidationTask resTask = new ResourcesValidationTask(context, elmResources);
			ValidationResult resResult = resTask.validate(progress.createSubProgress(40));
			result.addResult(resResult);
			
			progress.subTask("Validating <imsss:sequencingCollection>");
			Element elmSequencingCollection = DomHelper.getChildElement(elmManifest, "imsss:sequencingCollection");
			if (elmSequencingCollection != null) {
				SequencingCollectionValidationTask seqColTask = new SequencingCollectionValidationTask(context, elmSequencingCollection);
				ValidationResult seqResult = seqColTask.validate(progress.createSubProgress(10));
				result.addResult(seqResult);
			}
			else {
				progress.worked(20);
			}

		}
		finally {
			progress.done(result);
		}
		
		return result;
	}

	/**
	 * Uses the first organizations element found anywhere in the document and treats any child
	 * node as content; whitespace text nodes count too, because getChildNodes includes text nodes.
	 */
	protected boolean isAggregationManifest(Document manifestDoc) throws ValidationException {
		Element elmManifest = manifestDoc.getDocumentElement();
		Element elmOrganizations = (Element)elmManifest.getElementsByTagName("organizations").item(0);
		if (elmOrganizations != null) {
			NodeList elmsOrganization = elmOrganizations.getChildNodes();
			if (elmsOrganization != null && elmsOrganization.getLength() > 0) {
				return true;
			}
			else {
				return false;
			}
		}
		else {
			throw new ValidationException("Manifest does not contain an <organizations> element.");
		}
	}
	

}
