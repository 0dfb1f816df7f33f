/*
 * Implements the SCORM 2004 run-time API calls that content makes, as a state machine over two
 * flags. Calls are rejected until Initialize("") succeeds, and after Terminate("") every data call
 * and a new Initialize are rejected. Each public method delegates to a matching do* method and
 * then, in a finally block, reports the parameter and response to the composite listener. The do*
 * methods return the API's string results and record an error code in lastErrorCode, which
 * GetLastError returns. Reads and writes go to the DataModel of the RuntimeData given at
 * construction.
 */
package com.evvovio.scorm2004.impl.runtime;

import com.evvovio.scorm2004.api.runtime.APIErrorMessages;
import com.evvovio.scorm2004.api.runtime.RuntimeAPI;
import com.evvovio.scorm2004.api.runtime.RuntimeAPIListener;
import com.evvovio.scorm2004.api.runtime.RuntimeData;
import com.evvovio.scorm2004.api.runtime.data.DataModel;
import com.evvovio.scorm2004.api.runtime.data.InvalidDependencyException;
import com.evvovio.scorm2004.api.runtime.data.ReadOnlyException;
import com.evvovio.scorm2004.api.runtime.data.TypeMismatchException;
import com.evvovio.scorm2004.api.runtime.data.UndefinedElementException;
import com.evvovio.scorm2004.api.runtime.data.UnimplementedElementException;
import com.evvovio.scorm2004.api.runtime.data.UninitializedElementException;
import com.evvovio.scorm2004.api.runtime.data.ValueOutOfRangeException;
import com.evvovio.scorm2004.api.runtime.data.WriteOnlyException;

/**
 * An implementation of the RuntimeAPI.
 * 
 *
 */
public class RuntimeAPIImpl implements RuntimeAPI {
	
	private RuntimeData runtimeData = null;
	
	/**
	 * Set by a successful Initialize and cleared by a successful Terminate.
	 */
	private boolean isInitialized = false;
	
	/**
	 * No API call sets this back to false, so once Terminate succeeds the instance stays
	 * terminated; only setTerminated can clear it.
	 */
	private boolean isTerminated = false;
	
	/**
	 * Holds the code of the latest call that went through response or responseWithError;
	 * GetLastError, GetErrorString and GetDiagnostic leave it unchanged.
	 */
	private String lastErrorCode = "0";

	private APIErrorMessages errorMessages = APIErrorMessages.getInstance();
	
	private CompositeRuntimeAPIListener compositeListener = new CompositeRuntimeAPIListener();
	
	/**
	 * Uses a RuntimeAPIListenerAdapter, whose methods do nothing, as the first listener.
	 */
	public RuntimeAPIImpl(RuntimeData runtimeData){
		this(runtimeData, new RuntimeAPIListenerAdapter());
	}
	
	public RuntimeAPIImpl(RuntimeData runtimeData, RuntimeAPIListener listener){
		setRuntimeData(runtimeData);
		addListener(listener);
	}
	
	public boolean isInitialized(){
		return isInitialized;
	}
	
	public boolean isTerminated(){
		return isTerminated;
	}
	
	/**
	 * The finally block runs even when doInitialize throws; the listener then sees a null response
	 * and the exception still propagates. The other seven API methods follow the same pattern.
	 */
	public String Initialize(String param) {
		String response = null;
		try{
			response = doInitialize(param);
			return response;
		}
		finally{
			getCompositeListener().onInitialize(param, response);
		}
	}
	
	public String Terminate(String param) {
		String response = null;
		try{
			response = doTerminate(param);
			return response;
		}
		finally{
			getCompositeListener().onTerminate(param, response);
		}
	}
	
	public String GetValue(String param) {
		String response = null;
		try{
			response = doGetValue(param);
			return response;
		}
		finally{
			getCompositeListener().onGetValue(param, response);
		}
	}
	
	public String SetValue(String param, String value) {
		String response = null;
		try{
			response = doSetValue(param, value);
			return response;
		}
		finally{
			getCompositeListener().onSetValue(param, value, response);
		}
	}
	
	public String Commit(String param) {
		String response = null;
		try{
			response = doCommit(param);
			return response;
		}
		finally{
			getCompositeListener().onCommit(param, response);
		}
	}
	
	public String GetLastError() {
		String response = null;
		try{
			response = doGetLastError();
			return response;
		}
		finally{
			getCompositeListener().onGetLastError(response);
		}
	}
	
	public String GetErrorString(String param) {
		String response = null;
		try{
			response = doGetErrorString(param);
			return response;
		}
		finally{
			getCompositeListener().onGetErrorString(param, response);
		}
	}
	
	public String GetDiagnostic(String param) {
		String response = null;
		try{
			response = doGetDiagnostic(param);
			return response;
		}
		finally{
			getCompositeListener().onGetDiagnostic(param, response);
		}
	}
	
	public void addListener(RuntimeAPIListener listener){
		getCompositeListener().addListener(listener);
	}
	
	public void removeListener(RuntimeAPIListener listener){
		getCompositeListener().removeListener(listener);
	}
	
	/**
	 * Checks run in order: already initialized (103), already terminated (104), then the
	 * parameter, which must be exactly the empty string, so null or any other text gives 201.
	 * Example: Initialize("") returns "true" with code 0, a second Initialize("") returns "false"
	 * with 103, and after Terminate("") it returns "false" with 104.
	 */
	protected String doInitialize(String param) {
		if(isInitialized()){
			// 103 - Already initialized
			return responseWithError("false", "103");
		}
		else if(isTerminated()){
			// 104 - Content Instance terminated
			return responseWithError("false", "104");
		}
		else if(param != null && param.equals("")){
			try{
				setInitialized(true);
				setTerminated(false);
				return response("true");
			}
			catch (Exception ex)	{
				// 102 - General exception
				return responseWithError("false", "102", ex);
			}
		}
		else{
			// 201 - Invalid argument error
			return responseWithError("false", "201");
		}
	}
	
	protected String doTerminate(String param) {
		if(isTerminated()){
			// 113 - Termination after termination (checked first: Terminate clears initialized)
			return responseWithError("false", "113");
		}
		else if(!isInitialized()){
			// 112 - Termination before initialization
			return responseWithError("false", "112");
		}
		else if(param != null && param.equals("")){
			try	{
				// Both flags flip together so that every later call meets the isTerminated branch
				// first: GetValue then gives 123, SetValue 133, Commit 143 and Initialize 104.
				setInitialized(false);
				setTerminated(true);
				return response("true");
			}
			catch(Exception ex)	{
				// 111 - General Termination Failure
				return responseWithError("false", "111", ex);
			}
		}
		else{
			// 201 - Invalid argument error
			return responseWithError("false", "201");
		}
	}
	
	/**
	 * The element checks run in the order defined (401), implemented (402), initialized (403) and
	 * not write-only (405), so an undefined element reports 401 even if it would also fail later
	 * checks. Data model exceptions of the same kinds map to the same codes, and any other
	 * exception gives 301.
	 */
	protected String doGetValue(String param) {
		if(isTerminated()){
			// 123 - Retrieve data after termination (checked first: Terminate clears initialized)
			return responseWithError("", "123");
		}
		else if(!isInitialized()){
			// 122 - Retrieve data before initialization
			return responseWithError("", "122");
		}
		else{
			try{
				DataModel data = getRuntimeData().getDataModel();
				if(!data.isDefined(param)){
					// 401 - Not defined
					return responseWithError("", "401");
				}
				else if(!data.isImplemented(param)){
					// 402 - Not implemented
					return responseWithError("", "402");
				}
				else if(!data.isInitialized(param)){
					// 403 - Not initialized and unable to produce default
					return responseWithError("", "403");
				}
				else if(data.isWriteOnly(param)){
					// 405 - Write only
					return responseWithError("", "405");
				}
				else{
					// Only reached when all four checks passed; if readValue throws, the catch
					// branches below map the exception type to its code.
					String value = data.readValue(param);
					return response(value);
				}
			}
			catch(UndefinedElementException ex){
				// 401 - Not defined
				return responseWithError("false", "401", ex);
			}
			catch(UnimplementedElementException ex){
				// 402 - Not implemented
				return responseWithError("false", "402", ex);
			}
			catch(UninitializedElementException ex){
				// 403 - Not initialized and unable to produce default
				return responseWithError("false", "403", ex);
			}
			catch(WriteOnlyException ex){
				// 405 - Write only
				return responseWithError("false", "405", ex);
			}
			catch(Exception ex)	{
				// 301 - General Get failure
				return responseWithError("", "301", ex);
			}
		}
	}
	
    /**
     * Write checks run in the order defined (401), implemented (402) and not read-only (404).
     * Type, range and dependency problems are found only by writeValue and come back as exceptions
     * mapped to 406, 407 and 408, and any other exception gives 351.
     */
    protected String doSetValue(String param, String value){
		if(isTerminated()){
			// 133 - Store data after termination (checked first: Terminate clears initialized)
			return responseWithError("false", "133");
		}
		else if(!isInitialized()){
			// 132 - Store data before initialization
			return responseWithError("false", "132");
		}
		else{
			try{
				DataModel data = getRuntimeData().getDataModel();
				if(!data.isDefined(param)){
					// 401 - Not defined
					return responseWithError("false", "401");
				}
				else if(!data.isImplemented(param)){
					// 402 - Not implemented
					return responseWithError("false", "402");
				}
				else if(data.isReadOnly(param)){
					// 404 - Read only
					return responseWithError("false", "404");
				}
				else{
					data.writeValue(param, value);
					return response("true");
				}
			}
			catch(UndefinedElementException ex){
				// 401 - Not defined
				return responseWithError("false", "401", ex);
			}
			catch(UnimplementedElementException ex){
				// 402 - Not implemented
				return responseWithError("false", "402", ex);
			}
			catch(ReadOnlyException ex){
				// 404 - Read only
				return responseWithError("false", "404", ex);
			}
			catch(TypeMismatchException ex){
				// 406 - Incorrect data type
				return responseWithError("false", "406", ex);
			}
			catch(ValueOutOfRangeException ex){
				// 407 - Invalid value
				return responseWithError("false", "407", ex);
			}
			catch(InvalidDependencyException ex){
				// 408 - Element dependency not established
				return responseWithError("false", "408", ex);
			}
			catch(Exception ex)	{
				// 351 - General Set failure
				return responseWithError("false", "351", ex);
			}
		}
	}
   
    /**
     * There is nothing to persist here, so a valid commit only returns "true" with error code 0.
     */
    protected String doCommit(String param){
		// Same state and parameter rules as Terminate, with codes 143, 142 and 201; a valid Commit
		// resets the last error code to 0.
		if(isTerminated()){
			// 143 - Commit after termination (checked first: Terminate clears initialized)
			return responseWithError("false", "143");
		}
		else if(!isInitialized()){
			// 142 - Commit before initialization
			return responseWithError("false", "142");
		}
		else if(param != null && param.equals("")){
			try{
				return response("true");
			}
			catch(Exception ex)	{
				// 391 - General Commit failure
				return responseWithError("false", "391", ex);
			}
		}
		else{
			// 201 - Invalid argument error
			return responseWithError("false", "201");
		}
	}
	
    /**
     * "0" until an API call sets another code.
     */
    protected String doGetLastError(){
		// Reading the code does not reset it, so repeated calls return the same code until another
		// API call sets one.
		return getLastErrorCode();
	}
	
    protected String doGetErrorString(String param){
		// Looks up the message for the code passed in, not for lastErrorCode, and leaves
		// lastErrorCode unchanged.
		return getErrorMessages().getMessage(param);
	}
	
    protected String doGetDiagnostic(String param){
		// Always empty, whatever code is passed, and does not touch lastErrorCode.
		return "";
	}
	
    protected String response(String response){
        // Code 0 marks a successful call.
        return responseWithError(response, "0");
    }
	
    protected String responseWithError(String response, String errorCode){
        return responseWithError(response, errorCode, null);
    }

    protected String responseWithError(String response, String errorCode, Exception ex){
		// Every return path in the state and data calls ends here, so the stored code reflects the
		// latest of those calls.
		setLastErrorCode(errorCode);
		if (!errorCode.equals("0")){
			getErrorMessages().getMessage(errorCode);
		}
        return response;
	}

	/**
	 * @return the runtimeData
	 */
	public RuntimeData getRuntimeData() {
		// Read on every GetValue and SetValue, so replacing it mid-session sends later calls to
		// the new data.
		return runtimeData;
	}

	/**
	 * @param runtimeData the runtimeData to set
	 */
	public void setRuntimeData(RuntimeData runtimeData) {
		this.runtimeData = runtimeData;
	}

	/**
	 * @param isInitialized the isInitialized to set
	 */
	public void setInitialized(boolean isInitialized) {
		this.isInitialized = isInitialized;
	}

	/**
	 * @param isTerminated the isTerminated to set
	 */
	public void setTerminated(boolean isTerminated) {
		this.isTerminated = isTerminated;
	}

	/**
	 * @return the errorMessages
	 */
	public APIErrorMessages getErrorMessages() {
		return errorMessages;
	}

	/**
	 * @param errorMessages the errorMessages to set
	 */
	public void setErrorMessages(APIErrorMessages errorMessages) {
		this.errorMessages = errorMessages;
	}

	/**
	 * @return the lastErrorCode
	 */
	public String getLastErrorCode() {
		return lastErrorCode;
	}

	/**
	 * @param lastErrorCode the lastErrorCode to set
	 */
	public void setLastErrorCode(String lastErrorCode) {
		this.lastErrorCode = lastErrorCode;
	}

	/**
	 * @return the compositeListener
	 */
	public CompositeRuntimeAPIListener getCompositeListener() {
		return compositeListener;
	}

	/**
	 * @param compositeListener the compositeListener to set
	 */
	public void setCompositeListener(CompositeRuntimeAPIListener compositeListener) {
		this.compositeListener = compositeListener;
	}
	
}
