package com.evvovio.scorm2004.impl.runtime.data.types;

import com.evvovio.scorm2004.api.runtime.data.DataModelException;

/**
 * DataTypes.
 */
public class RealType extends AbstractDataType {

	/**
	 * Constructor.
	 */
	/** A decimal number: optional sign, digits, optional fraction. */
	public static final String REGEX_REAL = "[-+]?(\\d+(\\.\\d*)?|\\.\\d+)";

	public RealType() {
		// This name is also the default display name.
		setName("real(10,7)");
	}

	@Override
	public boolean validate(String data) throws DataModelException {
		// The base check runs first, so null fails and an SPM overrun throws before any parsing.
		if (super.validate(data)) {
			try {
				// A plain decimal number only (no "NaN", exponent or type suffix).
				Double.parseDouble(data);
				return data.matches(REGEX_REAL);
			} catch (NumberFormatException ex) {
				return false;
			}
		} else {
			return false;
		}
	}

}
