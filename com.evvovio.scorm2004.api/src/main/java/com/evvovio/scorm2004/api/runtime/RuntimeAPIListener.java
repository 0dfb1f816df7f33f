package com.evvovio.scorm2004.api.runtime;

/**
 * This interface represents a listener for RuntimeAPI events.
 */
public interface RuntimeAPIListener {
	
	/**
	 * Triggered whenever the Initialize API method is invoked.
	 * @param parameter the parameter passed into Initialize()
	 * @param result the result returned from Intialize()
	 */
	void onInitialize(String parameter, String result);
	
	/**
	 * Triggered whenever the Terminate API method is invoked.
	 * @param parameter the parameter passed into Terminate()
	 * @param result the result returned from Terminate()
	 */
	void onTerminate(String parameter, String result);
	
	/**
	 * Triggered whenever the GetValue API method is invoked.
	 * @param element the element passed into GetValue()
	 * @param result the result returned from GetValue()
	 */
	void onGetValue(String element, String result);
	
	/**
	 * Triggered whenever the SetValue API method is invoked.
	 * @param element the element passed into SetValue()
	 * @param value the value passed into SetValue()
	 * @param result the result returned from SetValue()
	 */
	void onSetValue(String element, String value, String result);
	
	/**
	 * Triggered whenever the Commit API method is invoked.
	 * @param parameter the parameter passed into Commit()
	 * @param result the result returned from Commit()
	 */
	void onCommit(String parameter, String result);
	
	/**
	 * Triggered whenever the GetLastError API method is invoked.
	 * @param errorCode the error code returned from GetLastError()
	 */
	void onGetLastError(String errorCode);
	
	/**
	 * Triggered whenever the GetErrorString API method is invoked.
	 * @param errorCode the errorCode passed into GetErrorString()
	 * @param result the result returned from GetErrorString()
	 */
	void onGetErrorString(String errorCode, String result);
	
	/**
	 * Triggered whenever the GetDiagnostic API method is invoked.
	 * @param errorCode the error code passed into GetDiagnostic()
	 * @param result the result returned from GetDiagnostic()
	 */
	void onGetDiagnostic(String errorCode, String result);

}
