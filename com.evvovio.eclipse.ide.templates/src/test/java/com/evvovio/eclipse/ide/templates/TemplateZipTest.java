/*
 * Loads the single-SCO template zip from the build output as a content package and requires CAM
 * conformance validation to succeed with no messages.
 */
package com.evvovio.eclipse.ide.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvovio.scorm2004.conformance.validation.DebugValidationProgress;
import com.evvovio.scorm2004.conformance.validation.ValidationResult;
import com.evvovio.scorm2004.conformance.validation.cp.ContentPackageValidator;
import com.evvovio.scorm2004.impl.content.ContentPackageFactoryImpl;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

/**
 * The content package template that plugin.xml contributes (the zip the build puts into the bundle)
 * passes the CAM conformance validation.
 */
public class TemplateZipTest {

	@Test
	public void testSingleScoTemplateValidates() throws Exception {
		// The relative path resolves against the working directory, so the test must run from the
		// module's folder after target/classes is built.
		File zip = new File("target/classes/templates/single_sco.zip");
		assertTrue(zip.isFile());
		ValidationResult result = ContentPackageValidator.validate(
				new ContentPackageFactoryImpl().createContentPackage(zip), new DebugValidationProgress());
		assertTrue(result.toString(), result.isSuccess());
		// Any message fails the test even when validation succeeds, and the assertion failure
		// lists the messages.
		assertEquals(Arrays.asList(), Arrays.asList(result.getMessages()));
	}
}
