/*
 * Carries the content package under validation; the package-level task reads it here, and the
 * manifest context reaches it through this object as its parent. The package is stored as given,
 * with no null check.
 */
package com.evvovio.scorm2004.conformance.validation.cp;

import com.evvovio.scorm2004.api.content.ContentPackage;
import com.evvovio.scorm2004.conformance.validation.AbstractValidationContext;

public class ContentPackageValidationContext extends AbstractValidationContext {

	private ContentPackage contentPackage = null;

	public ContentPackageValidationContext(ContentPackage contentPackage)
	{
		setContentPackage(contentPackage);
	}

	public ContentPackage getContentPackage() {
		return contentPackage;
	}

	public void setContentPackage(ContentPackage contentPackage) {
		this.contentPackage = contentPackage;
	}
	
	
}
