/*
 * Calls validate on each type directly, without a data model. A value of the wrong form makes
 * validate return false, while a well-formed value that breaks a limit throws instead:
 * SPMExceededException for a string that is too long, ValueOutOfRangeException for a real outside
 * its range. That is why those cases use try and fail rather than the refuses helper.
 */
package com.evvovio.scorm2004.impl.runtime.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evvovio.scorm2004.api.runtime.data.DataModelException;
import com.evvovio.scorm2004.api.runtime.data.DataType;
import com.evvovio.scorm2004.api.runtime.data.SPMExceededException;
import com.evvovio.scorm2004.api.runtime.data.ValueOutOfRangeException;
import com.evvovio.scorm2004.impl.runtime.data.types.CharacterStringType;
import com.evvovio.scorm2004.impl.runtime.data.types.IntegerType;
import com.evvovio.scorm2004.impl.runtime.data.types.RealRangeType;
import com.evvovio.scorm2004.impl.runtime.data.types.RealType;
import com.evvovio.scorm2004.impl.runtime.data.types.StateType;
import com.evvovio.scorm2004.impl.runtime.data.types.TimeIntervalType;
import com.evvovio.scorm2004.impl.runtime.data.types.TimeType;

import org.junit.Test;

/**
 * The SCORM 2004 run-time data types and their ranges, as the data model checks SetValue values.
 */
public class DataTypesTest {

    /**
     * A helper fails the test if validate throws, because it does not catch the exception.
     */
    private static void accepts(DataType type, String... values) throws DataModelException {
	for (String v : values) {
	    assertTrue(type + " should accept '" + v + "'", type.validate(v));
	}
    }

    private static void refuses(DataType type, String... values) throws DataModelException {
	for (String v : values) {
	    assertFalse(type + " should refuse '" + v + "'", type.validate(v));
	}
    }

    @Test
    public void characterStringAndSpm() throws Exception {
	CharacterStringType type = new CharacterStringType();
	// An SPM of 5 allows up to five characters: abcde passes and abcdef throws; the empty string
	// is accepted but null is refused.
	type.setSPM(5);
	accepts(type, "", "abc", "abcde");
	refuses(type, (String) null);
	try {
	    type.validate("abcdef");
	    fail("SPM exceeded");
	} catch (SPMExceededException expected) {
	}
	// A negative SPM removes the limit.
	type.setSPM(-1);
	accepts(type, "a very long value without any limit");
    }

    @Test
    public void integerAndReal() throws Exception {
	accepts(new IntegerType(), "0", "-12", "42");
	refuses(new IntegerType(), "1.5", "", "x", null);
	// Signs and a missing digit on either side of the point are allowed, but exponents, NaN and
	// type suffixes are refused, although Java float parsing would take some of them.
	accepts(new RealType(), "0", "-1", "0.75", "12.", ".5", "+3.25");
	refuses(new RealType(), "", "abc", "NaN", "1e3", "2f", null);
    }

    @Test
    public void realRanges() throws Exception {
	RealRangeType scaled = new RealRangeType(-1f, 1f);
	accepts(scaled, "-1", "0", "0.5", "1", "1.0");
	refuses(scaled, "one", "", null, "NaN");
	for (String out : new String[] { "1.01", "-1.5", "100" }) {
	    try {
		scaled.validate(out);
		fail("out of range: " + out);
	    } catch (ValueOutOfRangeException expected) {
	    }
	}
	// The third argument false makes the bound 1 itself fall out of range.
	RealRangeType open = new RealRangeType(0f, 1f, false);
	accepts(open, "0.5");
	try {
	    open.validate("1");
	    fail("the bound of an exclusive range");
	} catch (ValueOutOfRangeException expected) {
	}
	// With only a lower bound set, there is no upper limit, so 1000 passes.
	RealRangeType atLeastZero = new RealRangeType();
	atLeastZero.setLowerBound(0f);
	accepts(atLeastZero, "0", "2.5", "1000");
    }

    @Test
    public void vocabularies() throws Exception {
	StateType completion = new StateType("completed,incomplete,not attempted,unknown");
	accepts(completion, "completed", "not attempted", "unknown");
	// Matching is exact and case-sensitive, and a multi-word entry such as not attempted is one
	// value.
	refuses(completion, "complete", "Completed", "", null);

	// The trailing comma makes the empty string a legal value.
	StateType exit = new StateType("time-out,suspend,logout,normal,");
	accepts(exit, "suspend", "normal", "");
	refuses(exit, "exit");

	// #real admits any real number alongside the words.
	StateType result = new StateType("correct,incorrect,unanticipated,neutral,#real");
	accepts(result, "correct", "0.5", "-2");
	refuses(result, "right");

	// With ; as the separator, entries may contain commas, and only whole entries match.
	StateType timeLimit = new StateType("exit,message;exit,no message;continue,message;continue,no message", ";");
	accepts(timeLimit, "exit,message", "continue,no message");
	refuses(timeLimit, "exit", "continue");

	// A StateType with no vocabulary refuses everything.
	refuses(new StateType(), "anything");
    }

    @Test
    public void timeAndTimeInterval() throws Exception {
	TimeType time = new TimeType();
	// A time may stop after any component from the year down, with a fraction of a second and an
	// optional Z or offset; month, day and hour are range-checked, and the T is required.
	accepts(time, "2026", "2026-12", "2026-12-12", "2026-12-12T21:53", "2026-12-12T21:53:07",
		"2026-12-12T21:53:07.5", "2026-12-12T21:53:07.25Z", "2026-12-12T21:53:07+01:00");
	refuses(time, "", "12/12/2026", "2026-13-01", "2026-12-32", "2026-12-12T25:00", "2026-12-12 21:53", null);

	TimeIntervalType interval = new TimeIntervalType();
	accepts(interval, "PT0S", "PT1M30S", "PT1H", "P1D", "P1Y2M3DT4H5M6.78S", "PT0.5S");
	// An interval needs P and at least one component, T only before a time part, uppercase
	// letters, no sign and at most two decimals of seconds: PT0.5S passes and PT1.234S does not.
	refuses(interval, "", "P", "PT", "P1DT", "1H", "PT1.234S", "PT-1S", "pt1h", null);
    }

}
