package com.evvovio.eclipse.product.core.license;

import java.util.Date;

/**
 * represents the content of a license file.
 * 
 */
public interface ILicense {

	public String getLicenseCode();

	public LicenseType getLicenseType();

	public String getDescription();

	public String getProductCode();

	public String getProductName();

	public String getProductVersion();

	public Date getCreatedDate();

	/**
	 * Null when the license carries no expiry, in which case isExpired() is false.
	 */
	public Date getExpiresDate();

	/**
	 * Trial length in days, counted from the trial start; null when not given.
	 */
	public Integer getActiveLength();

	public String getUserName();

	public String getUserEmail();

	public String getUserOrganization();

	/**
	 * verifies the license. Throws an exception if the license is not valid.
	 * 
	 * @throws LicenseException
	 */
	public void verify() throws LicenseException;

	public boolean isTrial();

	public boolean isPreRelease();

	public boolean isPurchased();

	public boolean isComplimentary();

	public boolean isSubscription();

	/**
	 * returns true if today's date is after this license's expiration date.
	 * Returns false if no expires date was given.
	 * 
	 * @return boolean true or false
	 */
	public boolean isExpired();

}
