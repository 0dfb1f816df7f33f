package com.evvovio.eclipse.product.core.license.internal;

import com.evvovio.eclipse.product.core.license.ILicense;
import com.evvovio.eclipse.product.core.license.LicenseType;

import java.util.Calendar;
import java.util.Date;

/**
 * Abstract base class for a valid ILicense type. Handles most of the interface.
 * To simply maintain the abstraction between interface and implementation.
 * 
 */
abstract class BaseLicense implements ILicense {

	/**
	 * These checks rely on getLicenseType never returning null; PropertiesLicense maps a missing
	 * type to NULL.
	 */
	public boolean isTrial() {
		return this.getLicenseType().equals(LicenseType.TRIAL);
	}

	public boolean isPreRelease() {
		return this.getLicenseType().equals(LicenseType.PRE_RELEASE);
	}

	public boolean isPurchased() {
		return this.getLicenseType().equals(LicenseType.PURCHASED);
	}

	public boolean isComplimentary() {
		return this.getLicenseType().equals(LicenseType.COMPLIMENTARY);
	}

	public boolean isSubscription() {
		return this.getLicenseType().equals(LicenseType.SUBSCRIPTION);
	}

	/**
	 * The comparison is to the millisecond. An expiry parsed from yyyyMMdd is midnight at the
	 * start of that day, so the license already counts as expired throughout its expiry day.
	 */
	public boolean isExpired() {
		Date compare = getExpiresDate();
		if (compare != null) {
			Calendar current = Calendar.getInstance();
			current.setTime(new Date());
			Calendar expiry = Calendar.getInstance();
			expiry.setTime(compare);
			/* if the current date is after expiry date, true */
			return current.after(expiry);
		}
		return false;
	}
}
