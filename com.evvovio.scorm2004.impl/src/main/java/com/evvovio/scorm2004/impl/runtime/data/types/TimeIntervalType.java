package com.evvovio.scorm2004.impl.runtime.data.types;

import com.evvovio.scorm2004.api.runtime.data.DataModelException;

import java.util.regex.Pattern;

/**
 * DataTypes.
 */
public class TimeIntervalType extends AbstractDataType {

	public static final String REGEX_TIME_INTERVAL = "P(?=\\d|T\\d)(\\d+Y)?(\\d+M)?(\\d+D)?"
			+ "(T(?=\\d)(\\d+H)?(\\d+M)?(\\d+(\\.\\d{1,2})?S)?)?";

	/**
	 * Constructor.
	 */
	public TimeIntervalType() {
		// This name is also the default display name.
		setName("timeinterval(second,10,2)");
	}

	@Override
	public boolean validate(String data) throws DataModelException {
		// The whole value must match (P[yY][mM][dD][T[hH][mM][s[.s]S]], at least one part);
		// null fails.
		return data != null && Pattern.matches(REGEX_TIME_INTERVAL, data);
	}

}
