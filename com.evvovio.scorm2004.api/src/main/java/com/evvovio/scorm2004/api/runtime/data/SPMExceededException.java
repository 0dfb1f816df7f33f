package com.evvovio.scorm2004.api.runtime.data;

/**
 * This exception is thrown when a data element has a value to be set, but is
 * greater than the allowed maximum number of characters for the data element field.
 */
public class SPMExceededException extends DataModelException {
	
	/**
	 * The SPM limit value.
	 */
	private int spm = 0;
	
	/**
	 * The default constructor.
	 */
	public SPMExceededException() {
		super();
	}
	
	/**
	 * The constructor that takes in the SPM limit.
	 * @param spm the SPM limit.
	 */
	public SPMExceededException(int spm) {
		super();
		// Only this constructor records a limit; the default one leaves it at 0.
		setSpm(spm);
	}

	/**
	 * Returns the SPM limit.
	 * @return the SPM limit.
	 */
	public int getSpm() {
		return spm;
	}

	/**
	 * Sets the SPM limit.
	 * @param spm the SPM limit.
	 */
	public void setSpm(int spm) {
		// Any int is stored unchecked, including zero or negatives.
		this.spm = spm;
	}
	
}
