package com.evvovio.scorm2004.impl.runtime.data.types;

import com.evvovio.scorm2004.api.runtime.data.DataModelException;

/**
 * DataTypes.
 */
public class RealType extends AbstractDataType {

	/**
	 * Constructor.
	 */
	public RealType() {
		// This name is also the default display name.
		setName("real(10,7)");
	}

	@Override
	public boolean validate(String data) throws DataModelException {
		// The base check runs first, so null fails and an SPM overrun throws before any parsing.
		if (super.validate(data)) {
			try {
				// Parsed as a double, so anything Double.parseDouble accepts passes, including
				// "NaN".
				Double.parseDouble(data);
				return true;
			} catch (NumberFormatException ex) {
				return false;
			}
		} else {
			return false;
		}
	}

}
