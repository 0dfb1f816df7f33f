/*
 * Marker interface with no methods, returned by ValidationTask.getContext.
 */
package com.evvovio.scorm2004.conformance.validation;

public interface ValidationContext
{
}
