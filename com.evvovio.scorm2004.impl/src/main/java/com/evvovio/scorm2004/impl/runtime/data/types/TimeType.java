/*
 * Time data type that validates by a whole-string regex match and skips the inherited SPM check.
 */
package com.evvovio.scorm2004.impl.runtime.data.types;

import com.evvovio.scorm2004.api.runtime.data.DataModelException;

import java.util.regex.Pattern;

/**
 * DataTypes.
 */
public class TimeType extends AbstractDataType {

	/**
	 * Nested optional groups mean each part needs the one before it, so a time needs a full day
	 * and a zone needs an hour, and month 13 or hour 24 fails.
	 */
	public static final String REGEX_DATE_TIME = "\\d{4}(-(0[1-9]|1[0-2])(-(0[1-9]|[12]\\d|3[01])"
			+ "(T([01]\\d|2[0-3])(:[0-5]\\d(:[0-5]\\d(\\.\\d{1,2})?)?)?"
			+ "(Z|[+-]([01]\\d|2[0-3])(:[0-5]\\d)?)?)?)?)?";

	/**
	 * Constructor.
	 */
	public TimeType() {
		setName("time(second,10,0)");
	}

	@Override
	public boolean validate(String data) throws DataModelException {
		// The whole value must match (YYYY[-MM[-DD[Thh[:mm[:ss[.s]]][TZD]]]]); null fails.
		return data != null && Pattern.matches(REGEX_DATE_TIME, data);
	}

}
