package com.evvovio.eclipse.product.core.license;

/**
 * Defines the interface for accessing and maintaining a product license.
 * 
 */
public interface ILicenseProxy {
	
	/**
	 * returns the current ILicense instance, null if not loaded
	 * 
	 * @return current ILicense instance
	 */
	public ILicense getLicense();

	/**
	 * returns true if the license is currently loaded
	 * 
	 * @return boolean - true or false
	 */
	public boolean isLoaded();

	/**
	 * loads the license
	 * 
	 * @return ILicense reference
	 * @throws LicenseException
	 */
	public ILicense load() throws LicenseException;

	/**
	 * unloads the license
	 * 
	 * @throws LicenseException
	 */
	public void unload() throws LicenseException;

	/**
	 * Registering the same listener twice delivers each event to it twice.
	 */
	public void addLicenseListener(ILicenseListener listener);

	/**
	 * Removes one registration of the listener; an unknown listener is ignored.
	 */
	public void removeLicenseListener(ILicenseListener listener);
}
