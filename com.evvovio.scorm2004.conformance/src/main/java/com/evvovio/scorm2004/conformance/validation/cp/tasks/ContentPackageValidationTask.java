/*
 * Runs the package-level checks in a fixed order and stops at the first stage that fails: locate
 * imsmanifest.xml, parse it into a DocumentIndex, validate it against the schemas it declares,
 * then build a ManifestValidationContext and hand the root element to ManifestValidationTask. An
 * early exit records the violated requirement in the result and returns it rather than throwing.
 * Progress is budgeted at 100 units: 10 for each of the first three stages and a 70-unit
 * sub-progress for the manifest checks.
 */
package com.evvovio.scorm2004.conformance.validation.cp.tasks;

import com.evvovio.scorm2004.api.content.ContentEntry;
import com.evvovio.scorm2004.api.content.ContentException;
import com.evvovio.scorm2004.api.content.ContentPackage;
import com.evvovio.scorm2004.conformance.validation.AbstractValidationTask;
import com.evvovio.scorm2004.conformance.validation.ValidationCanceledException;
import com.evvovio.scorm2004.conformance.validation.ValidationException;
import com.evvovio.scorm2004.conformance.validation.ValidationLocation;
import com.evvovio.scorm2004.conformance.validation.ValidationMessage;
import com.evvovio.scorm2004.conformance.validation.ValidationProgress;
import com.evvovio.scorm2004.conformance.validation.ValidationResult;
import com.evvovio.scorm2004.conformance.validation.cp.ContentPackageValidationContext;
import com.evvovio.scorm2004.conformance.validation.cp.ManifestValidationContext;
import com.evvovio.scorm2004.conformance.validation.util.ContentPackageResourceResolver;
import com.evvovio.scorm2004.conformance.validation.util.DocumentIndex;
import com.evvovio.scorm2004.conformance.validation.util.DocumentIndexFactory;
import com.evvovio.scorm2004.conformance.validation.util.DocumentSchemaFactory;
import com.evvovio.scorm2004.conformance.validation.util.ValidationMessageErrorHandler;

import java.io.InputStream;
import java.util.Map;

import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXParseException;

public class ContentPackageValidationTask extends AbstractValidationTask {
	public ContentPackageValidationTask(ContentPackageValidationContext context) {
		super(context);
		setTitle("Validate Content Package");
	}

	public ValidationResult validate(ValidationProgress progress) throws  ValidationException, ValidationCanceledException {
		ContentPackageValidationContext context = (ContentPackageValidationContext)getContext();
		ContentPackage contentPackage = context.getContentPackage();
		
		ValidationResult result = new ValidationResult();
		// The manifest name serves as the system ID and as the location of every message, so
		// schema errors point at this file.
		String manifestUri = "imsmanifest.xml";
		
		try {

			progress.beginTask(this, 100);

			ContentEntry manifestEntry = null;
			
			DocumentIndex manifestIndex = null;

			try {
				progress.subTask("Checking " + manifestUri);
				manifestEntry = contentPackage.getManifestEntry();
				progress.worked(10);
			} catch (ContentException ex) {
				result.violatesRequirements("28.1", "28.1.1");
				return result;
			}

			try {
				progress.subTask("Parsing " + manifestUri);
				InputStream manifestStream = manifestEntry.getContentStream();
				manifestIndex = DocumentIndexFactory.newInstance().createDocumentIndex(manifestUri, manifestStream);
				progress.worked(10);
			} catch (SAXParseException ex) {
				result.violatesRequirements(new ValidationLocation(manifestUri, ex), "28.1.2");
				return result;
			}
			
			Document manifestDoc = manifestIndex.getDocument();
			
			try {
				progress.subTask("Validating " + manifestUri + " against schemas");
				// The resolver is given both the package and the schema locations the manifest
				// declares, so schema lookups during validation go through it.
				Map<String, String> schemaLocationMap = DocumentSchemaFactory.getSchemaLocationMap(manifestDoc);
				ContentPackageResourceResolver resourceResolver = new ContentPackageResourceResolver(contentPackage, schemaLocationMap);
				ValidationMessageErrorHandler errorHandler = new ValidationMessageErrorHandler(manifestUri);
				Validator validator = DocumentSchemaFactory.createValidator(manifestDoc, resourceResolver, errorHandler);
				// The schema validator reads the file again from a fresh stream instead of reusing
				// the parsed DOM.
				InputStream manifestStream = manifestEntry.getContentStream();
				StreamSource manifestSource = new StreamSource(manifestStream);
				// Setting the system ID gives relative references and error locations a base to
				// resolve against.
				manifestSource.setSystemId(manifestUri);
				validator.validate(manifestSource);
				
				ValidationResult validatorResult = errorHandler.getValidationResult();
				result.addResult(validatorResult);

				// The handler collects schema errors instead of throwing them, so a failure is
				// detected here and stops validation before the conformance checks run.
				if (validatorResult.isFailure()) {
					result.violatesRequirements(new ValidationLocation(manifestUri, 1, 0), "28.1.3");
					return result;
				}
				
				progress.worked(10);
			} catch (ValidationException ex) {
				ValidationMessage message = ex.getValidationMessage();
				// When the exception carries no message of its own, one is built from the
				// exception and given a location in the manifest.
				if (message == null) {
					message = new ValidationMessage(ex);
					message.setLocation(new ValidationLocation(manifestUri, 1, 0));
				}
				result.addMessage(message);
				return result;
			}

			progress.subTask("Validating " + manifestUri + " Conformance Requirements");
			ManifestValidationContext manifestContext = new ManifestValidationContext(context, manifestIndex);
			
			Element elmManifest = manifestDoc.getDocumentElement();
			ManifestValidationTask manifestTask = new ManifestValidationTask(manifestContext, elmManifest);
			ValidationResult manifestResult = manifestTask.validate(progress.createSubProgress(70));
			result.addResult(manifestResult);
	
			return result;
			
		} catch (ValidationCanceledException ex) {
			result.setStatus(-1);
			return result;
		} catch (ValidationException ex) {
			result.setStatus(10);
			throw ex;
		} catch (Exception ex) {
			result.setStatus(10);
			ValidationException valEx = new ValidationException(ex);
			throw valEx;
		}
		finally {
			// Runs on every exit path, including early returns and throws, so the progress
			// listener receives the result even when none is returned.
			progress.done(result);
		}
		
	}

}
