package com.evvovio.scorm2004.impl.runtime.data.types;

import com.evvovio.scorm2004.api.runtime.data.DataModelException;
import com.evvovio.scorm2004.api.runtime.data.DataType;
import com.evvovio.scorm2004.api.runtime.data.SPMExceededException;

/**
 * DataTypes.
 */
public abstract class AbstractDataType implements DataType {

	private String name = null;
	private int spm = -1; //-1 means no SPM

	/**
	 * Null data is invalid. Non-null data fails only when an SPM above zero is set and the length
	 * exceeds it, and that case throws instead of returning false.
	 */
	public boolean validate(String data) throws DataModelException {
		if (data != null) {
			// check SPM
			if (getSPM() > 0 && data.length() > getSPM()) {
				throw new SPMExceededException();
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Cuts the data down to the SPM, if one is set.
	 */
	public String truncate(String data) {
		// An SPM of zero or below leaves the data unchanged. With an SPM of 10, a 15-character
		// value keeps its first 10 characters.
		if (getSPM() > 0) {
			if (data.length() > getSPM()) {
				return data.substring(0, getSPM());
			}
			return data;
		} else {
			return data;
		}
	}

	/**
	 * Returns the simple class name.
	 */
	@Override
	public String toString() {
		// Keeps the text after the last dot, so a.b.IntegerType gives IntegerType.
		String className = this.getClass().getName();
		return className.substring(className.lastIndexOf(".") + 1, className.length());
	}

	public String getDisplayName() {
		return getName();
	}

	/**
	 * @return the sPM
	 */
	public int getSPM() {
		return spm;
	}

	/**
	 * @param spm
	 *            the sPM to set
	 */
	public void setSPM(int spm) {
		this.spm = spm;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

}
