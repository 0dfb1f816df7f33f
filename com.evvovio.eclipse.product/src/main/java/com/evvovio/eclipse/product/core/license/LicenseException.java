/*
 * Checked exception for license failures, built from a message, a cause, or both; callers must
 * catch or declare it.
 */
package com.evvovio.eclipse.product.core.license;

/**
 * exception class for license management
 * 
 */
public class LicenseException extends Exception {
	public LicenseException(String message) {
		super(message);
	}

	public LicenseException(Throwable cause) {
		super(cause);
	}

	public LicenseException(String message, Throwable cause) {
		super(message, cause);
	}
}
