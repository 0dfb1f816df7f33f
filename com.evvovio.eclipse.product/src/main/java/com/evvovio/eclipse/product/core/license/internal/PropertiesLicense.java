package com.evvovio.eclipse.product.core.license.internal;

import com.evvovio.eclipse.product.core.license.LicenseException;
import com.evvovio.eclipse.product.core.license.LicenseType;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * License backed by a Properties map. Every getter reads the map afresh, so setExpiresDate changes
 * what later getters return.
 */
class PropertiesLicense extends BaseLicense {
	/**
	 * Dates are eight digits, year, month and day, in the default time zone, and parse to midnight
	 * at the start of that day.
	 */
	public static final String DATE_PATTERN = "yyyyMMdd";
	/* property key constants */
	public static final String KEY_LICENSE_CODE = "licenseCode";
	public static final String KEY_LICENSE_TYPE = "licenseType";
	public static final String KEY_SHORT_DESCRIPTION = "shortDescription";
	public static final String KEY_PRODUCT_CODE = "productCode";
	public static final String KEY_PRODUCT_NAME = "productName";
	public static final String KEY_PRODUCT_VERSION = "productVersion";
	public static final String KEY_USER_NAME = "userName";
	public static final String KEY_USER_EMAIL = "userEmail";
	public static final String KEY_USER_ORGANIZATION = "userOrganization";
	public static final String KEY_CREATED_DATE = "createdDate";
	public static final String KEY_EXPIRES_DATE = "expiresDate";
	public static final String KEY_ACTIVE_LENGTH = "activeLength";

	/* class fields */
	private Properties properties = null;
	private DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);

	/**
	 * protected constructor
	 */
	protected PropertiesLicense(Properties props) {
		super();
		this.properties = props;
	}

	/**
	 * Checks only that a license code is present and the type is known; expiry is not looked at
	 * here. Unknown type strings map to NULL and fail.
	 */
	public void verify() throws LicenseException {
		String code = getLicenseCode();
		LicenseType type = getLicenseType();
		/* if a license code has not been set, this license is not verified */
		if (code == null) {
			throw new LicenseException("Invalid License.");
		}
		if (type == null || type.equals(LicenseType.NULL)) {
			throw new LicenseException("Invalid License.");
		}
	}

	/**
	 * gets the license code
	 * 
	 * @return String
	 */
	public String getLicenseCode() {
		return properties.getProperty(KEY_LICENSE_CODE);
	}

	/**
	 * gets the licenseType
	 * 
	 * @return LicenseType
	 */
	public LicenseType getLicenseType() {
		return LicenseType.fromString(properties.getProperty(KEY_LICENSE_TYPE));
	}

	/**
	 * gets the String shortDescription
	 * 
	 * @return String
	 */
	public String getDescription() {
		return properties.getProperty(KEY_SHORT_DESCRIPTION);
	}

	/**
	 * gets the String productCode
	 * 
	 * @return String
	 */
	public String getProductCode() {
		return properties.getProperty(KEY_PRODUCT_CODE);
	}

	/**
	 * gets the String productName
	 * 
	 * @return String
	 */
	public String getProductName() {
		return properties.getProperty(KEY_PRODUCT_NAME);
	}

	/**
	 * gets the String productVersion
	 * 
	 * @return String
	 */
	public String getProductVersion() {
		return properties.getProperty(KEY_PRODUCT_VERSION);
	}

	/**
	 * gets the String userName
	 * 
	 * @return String
	 */
	public String getUserName() {
		return properties.getProperty(KEY_USER_NAME);
	}

	/**
	 * gets the String userEmail
	 * 
	 * @return String
	 */
	public String getUserEmail() {
		return properties.getProperty(KEY_USER_EMAIL);
	}

	/**
	 * gets the String userOrganization
	 * 
	 * @return String
	 */
	public String getUserOrganization() {
		return properties.getProperty(KEY_USER_ORGANIZATION);
	}

	/**
	 * getter method for "createdDate"
	 * 
	 * @return Date
	 */
	public Date getCreatedDate() {
		// An empty createdDate goes to parseDate and comes back null. An unparsable date also
		// yields null rather than an error.
		String ndate = properties.getProperty(KEY_CREATED_DATE);
		if (ndate != null) {
			return this.parseDate(ndate);
		}
		return null;
	}

	/**
	 * getter method for "expiresDate"
	 * 
	 * @return Date
	 */
	public Date getExpiresDate() {
		String ndate = properties.getProperty(KEY_EXPIRES_DATE);
		// An empty value counts as no expiry, which lets a trial expiry be applied.
		if (ndate != null && ndate.length() > 0) {
			return this.parseDate(ndate);
		}
		return null;
	}

	/**
	 * getter method for "activeLength"
	 * 
	 * @return Integer
	 */
	public Integer getActiveLength() {
		// A non-numeric value yields null instead of an error, so callers fall back to their
		// default length.
		String sint = properties.getProperty(KEY_ACTIVE_LENGTH);
		if (sint != null && sint.length() > 0) {
			try {
				return new Integer(sint);
			} catch (Exception ex) {
			}
		}
		return null;
	}

	protected Date parseDate(String sdate) {
		try {
			// SimpleDateFormat is lenient by default, so a month of 13 rolls into the next year
			// instead of failing. Text after the parsed digits is ignored.
			return this.dateFormat.parse(sdate);
		} catch (ParseException ex) {
		}
		return null;
	}

	protected void setExpiresDate(Date value) throws LicenseException {
		Date expires = this.getExpiresDate();
		// Only an empty expiry is filled; an expiry already in the properties is never
		// overwritten.
		if (expires != null) {
			throw new LicenseException("Expires date already set in license.");
		}
		// Only the day is stored. A computed time of day is dropped, so the license runs until
		// midnight at the start of that day.
		String property = this.dateFormat.format(value);
		this.properties.setProperty(KEY_EXPIRES_DATE, property);
	} 
}
