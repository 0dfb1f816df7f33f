package com.evvovio.scorm2004.impl.runtime.data.types;

import com.evvovio.scorm2004.api.runtime.data.DataModelException;
import com.evvovio.scorm2004.api.runtime.data.ValueOutOfRangeException;

/**
 * A Range.
 */
public class RealRangeType extends AbstractDataType {

	/**
	 * getDisplayName shows a bound equal to these defaults as "*".
	 */
	private Float lowerBound = new Float(-Float.MAX_VALUE);
	private Float upperBound = new Float(Float.MAX_VALUE);
	private boolean inclusive = true;

	/**
	 * Only this constructor sets a name. The others leave it null, so their display names start
	 * with "null".
	 */
	public RealRangeType() {
		setName("real(10,7) range");
	}

	public RealRangeType(float lowerBound, float upperBound) {
		this(new Float(lowerBound), new Float(upperBound));
	}

	public RealRangeType(float lowerBound, float upperBound, boolean inclusive) {
		this(new Float(lowerBound), new Float(upperBound), inclusive);
	}

	public RealRangeType(Float lowerBound, Float upperBound) {
		setLowerBound(lowerBound);
		setUpperBound(upperBound);
	}

	/**
	 * The two-argument constructor runs first, so inclusive is set after the bounds.
	 */
	public RealRangeType(Float lowerBound, Float upperBound, boolean inclusive) {
		this(lowerBound, upperBound);
		setInclusive(inclusive);
	}

	@Override
	public boolean validate(String data) throws DataModelException {
		// Text that is not a decimal number is a type mismatch (false); a number outside the
		// range is an invalid value (ValueOutOfRangeException). The base SPM check is not
		// applied here.
		if (data == null || !data.matches(RealType.REGEX_REAL)) {
			return false;
		}
		float value = Float.valueOf(data).floatValue();
		float min = getLowerBound().floatValue();
		float max = getUpperBound().floatValue();
		// With inclusive set, the bounds themselves pass. For 0..1, the value 1 passes only when
		// inclusive.
		if (isInclusive() && value >= min && value <= max) {
			return true;
		}
		if (value > min && value < max) {
			return true;
		}
		throw new ValueOutOfRangeException();

	}

	/**
	 * Display string custom to RealRangeType.
	 */
	@Override
	public String getDisplayName() {
		// Inclusive ranges use round brackets and exclusive ones use square brackets. An inclusive
		// range from 0 to 1 shows as the name followed by "(0.0..1.0)".
		String display = getName();
		if (isInclusive()) {
			display += "(";
		} else {
			display += "[";
		}
		if (getLowerBound().floatValue() != -Float.MAX_VALUE) {
			display += getLowerBound().toString();
		} else {
			display += "*";
		}
		display += "..";
		if (getUpperBound().floatValue() != Float.MAX_VALUE) {
			display += getUpperBound().toString();
		} else {
			display += "*";
		}
		if (isInclusive()) {
			display += ")";
		} else {
			display += "]";
		}
		return display;
	}

	/**
	 * @return the lowerBound
	 */
	public Float getLowerBound() {
		return lowerBound;
	}

	/**
	 * @param lowerBound
	 *            the lowerBound to set
	 */
	public void setLowerBound(Float lowerBound) {
		this.lowerBound = lowerBound;
	}

	/**
	 * @return the upperBound
	 */
	public Float getUpperBound() {
		return upperBound;
	}

	/**
	 * @param upperBound
	 *            the upperBound to set
	 */
	public void setUpperBound(Float upperBound) {
		this.upperBound = upperBound;
	}

	/**
	 * @return the inclusive
	 */
	public boolean isInclusive() {
		return inclusive;
	}

	/**
	 * @param inclusive
	 *            the inclusive to set
	 */
	public void setInclusive(boolean inclusive) {
		this.inclusive = inclusive;
	}

}
