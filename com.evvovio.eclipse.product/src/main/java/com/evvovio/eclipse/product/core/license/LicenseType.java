/*
 * Type-safe enumeration of license kinds, each constant identified by its description string.
 * fromString maps text to one of the constants, falling back to NULL, and equals compares
 * descriptions, so an instance built with the public constructor and setter can match a constant.
 */
package com.evvovio.eclipse.product.core.license;

/**
 * An enumeration class for managing the valid License Types (Description)
 * 
 */
public class LicenseType {
	public static final LicenseType NULL = new LicenseType("NULL");
	public static final LicenseType TRIAL = new LicenseType("TRIAL");
	public static final LicenseType PRE_RELEASE = new LicenseType("PRE-RELEASE");
	public static final LicenseType PURCHASED = new LicenseType("PURCHASED");
	public static final LicenseType COMPLIMENTARY = new LicenseType("COMPLIMENTARY");
	public static final LicenseType SUBSCRIPTION = new LicenseType("SUBSCRIPTION");
	public static final LicenseType SITE = new LicenseType("SITE");

	/**
	 * fromString searches only this array, so a constant left out here is never returned and its
	 * text maps to NULL.
	 */
	public static final LicenseType[] LICENSE_TYPES = new LicenseType[] {
			NULL, TRIAL, PRE_RELEASE, PURCHASED, COMPLIMENTARY, SUBSCRIPTION,
			SITE };

	private String description = null;

	public LicenseType() {
		super();
	}

	private LicenseType(String descr) {
		this.description = descr;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String descr) {
		this.description = descr;
	}

	/**
	 * Matching is exact and case-sensitive: "PRE-RELEASE" yields PRE_RELEASE, while "pre-release",
	 * "PRE_RELEASE" or null yield NULL.
	 */
	public static LicenseType fromString(String str) {
		if (str == null)
			return LicenseType.NULL;
		for (int i = 0; i < LICENSE_TYPES.length; i++) {
			LicenseType type = LICENSE_TYPES[i];
			if (str.equals(type.getDescription())) {
				return type;
			}
		}
		return LicenseType.NULL;
	}

	public String toString() {
		return this.getDescription();
	}

	public boolean equals(Object object) {
		if (object instanceof LicenseType) {
			return ((LicenseType) object).getDescription()
					.equals(this.description);
		}
		return super.equals(object);
	}

}
