/*
 * Integer data type that adds an Integer.parseInt check after the inherited null and SPM checks.
 */
package com.evvovio.scorm2004.impl.runtime.data.types;

import com.evvovio.scorm2004.api.runtime.data.DataModelException;

/**
 * DataTypes.
 */
public class IntegerType extends AbstractDataType {

	/**
	 * Constructor.
	 */
	public IntegerType() {
		setName("integer");
	}

	@Override
	public boolean validate(String data) throws DataModelException {
		if (super.validate(data)) {
			try {
				// A parse failure returns false instead of throwing, so "1.5" or "99999999999" is
				// false.
				Integer.parseInt(data);
				return true;
			} catch (NumberFormatException ex) {
				return false;
			}
		} else {
			return false;
		}
	}

}
