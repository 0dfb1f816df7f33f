package com.evvovio.scorm2004.impl.runtime;

import com.evvovio.scorm2004.api.runtime.RuntimeAPIListener;

/**
 * Implementation of the RuntimeAPIListener that does nothing.
 * 
 *
 */
public class RuntimeAPIListenerAdapter implements RuntimeAPIListener {

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onCommit(java.lang.String, java.lang.String)
	 */
	public void onCommit(String parameter, String result) {
		// do nothing in default implementation
		
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onGetDiagnostic(java.lang.String, java.lang.String)
	 */
	public void onGetDiagnostic(String parameter, String result) {
		// do nothing in default implementation
		
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onGetErrorString(java.lang.String, java.lang.String)
	 */
	public void onGetErrorString(String parameter, String result) {
		// do nothing in default implementation
		
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onGetLastError(java.lang.String)
	 */
	public void onGetLastError(String result) {
		// do nothing in default implementation
		
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onGetValue(java.lang.String, java.lang.String)
	 */
	public void onGetValue(String parameter, String result) {
		// do nothing in default implementation
		
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onInitialize(java.lang.String, java.lang.String)
	 */
	public void onInitialize(String parameter, String result) {
		// do nothing in default implementation
		
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onSetValue(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void onSetValue(String parameter, String value, String result) {
		// do nothing in default implementation
		
	}

	/* (non-Javadoc)
	 * @see com.evvovio.scorm2004.api.runtime.RuntimeAPIListener#onTerminate(java.lang.String, java.lang.String)
	 */
	public void onTerminate(String parameter, String result) {
		// do nothing in default implementation
		
	}

}
