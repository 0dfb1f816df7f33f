package com.evvovio.scorm2004.impl.runtime;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.runtime.RuntimeData;
import com.evvovio.scorm2004.api.runtime.RuntimeDataStore;

import java.util.HashMap;
import java.util.Map;

/**
 * An implementation of the RuntimeDataStore that simply stores each learner attempt in memory
 * 
 *
 */
public class MemoryRuntimeDataStore implements RuntimeDataStore {
	
	private Map<String, RuntimeData> memoryMap = new HashMap<String, RuntimeData>();
	
	public RuntimeData getRuntimeData(Activity activity) {
		// if there is runtime data in memory, return that
		String attemptName = getAttemptName(activity);
		// A fresh RuntimeDataImpl is returned without being stored. It is kept only after a call
		// to setRuntimeData.
		if (getMemoryMap().containsKey(attemptName)){
			return getMemoryMap().get(attemptName);
		}
		// return a new data
		return new RuntimeDataImpl();
	}

	public void setRuntimeData(Activity activity, RuntimeData runtimeData) {
		// A null runtime data is ignored, and any data already stored for the attempt stays.
		if (runtimeData == null){
			return;
		}
		String attemptName = getAttemptName(activity);
		// if there is already data for the attempt, replace it
		getMemoryMap().put(attemptName, runtimeData);
	}
	
	/**
	 * The key is the identifier plus the attempt count, for example "intro.2". Each new attempt of
	 * an activity therefore maps to its own entry.
	 */
	protected String getAttemptName(Activity activity){
		String fileName = activity.getIdentifier();
		fileName += "." + activity.getActivityProgress().getAttemptCount();
		return fileName;
	}

	/**
	 * @return the memoryMap
	 */
	public Map<String, RuntimeData> getMemoryMap() {
		return memoryMap;
	}

	/**
	 * @param memoryMap the memoryMap to set
	 */
	public void setMemoryMap(Map<String, RuntimeData> memoryMap) {
		this.memoryMap = memoryMap;
	}
		
}
