/*
 * Checked exception that progress objects throw when work is reported after cancellation.
 */
package com.evvovio.scorm2004.conformance.validation;

public class ValidationCanceledException
	extends InterruptedException
{
}
