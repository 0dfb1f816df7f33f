package com.evvovio.eclipse.product.core.license;

/**
 * Listeners are called one after another on the thread that loads the license.
 */
public interface ILicenseListener {

	/**
	 * fired when a new/valid license is loaded
	 * 
	 * @param license
	 */
	public void onLicenseLoaded(ILicense license);

	/**
	 * fired when an exception occurs in loading the license
	 * 
	 * @param exception
	 */
	public void onLicenseException(LicenseException exception);

}
