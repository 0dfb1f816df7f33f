/*
 * Empty concrete implementation of ValidationContext, adding no state or behavior.
 */
package com.evvovio.scorm2004.conformance.validation;

public class AbstractValidationContext
	implements ValidationContext
{
}
