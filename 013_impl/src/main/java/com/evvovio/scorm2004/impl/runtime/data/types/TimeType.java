package com.evvovio.scorm2004.impl.runtime.data.types;

import com.evvovio.scorm2004.api.runtime.data.DataModelException;

import java.util.regex.Pattern;

/**
 * DataTypes.
 */
public class TimeType extends AbstractDataType {

	public static final String REGEX_DATE_TIME = ".";

	/**
	 * Constructor.
	 */
	public TimeType() {
		// This name is also the default display name.
		setName("time(second,10,0)");
	}

	@Override
	public boolean validate(String data) throws DataModelException {
		// The whole value must match. The base check is not used, and a null value makes
		// Pattern.matches throw.
		return Pattern.matches(REGEX_DATE_TIME, data);
	}

}
