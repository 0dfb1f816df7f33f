/*
 * Builds a package-level validation context around a content package; the package passes through
 * unchecked, so a null package yields a context holding null.
 */
package com.evvovio.scorm2004.conformance.validation.cp;

import com.evvovio.scorm2004.api.content.ContentPackage;

public class ContentPackageValidationFactory {
	public static ContentPackageValidationContext createValidationContext(ContentPackage contentPackage) {
		ContentPackageValidationContext packageContext = new ContentPackageValidationContext(contentPackage);
		return packageContext;
	}
}
