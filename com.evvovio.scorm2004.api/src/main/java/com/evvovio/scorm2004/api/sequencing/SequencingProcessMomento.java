/*
 * Plain mutable holder for a code, title, description and input and output maps describing one
 * sequencing process. Every field starts null. The setters store the given references without
 * copying, so later changes to a passed map show through the getters.
 */
package com.evvovio.scorm2004.api.sequencing;

import java.util.Map;

public class SequencingProcessMomento {

	/***************************************************************************
	 * 
	 * Constructors
	 * 
	 **************************************************************************/
	
	public SequencingProcessMomento() {
		super();
	}
    
    /***************************************************************************
     * Accessors & Modifiers
     **************************************************************************/
	public Map getInputMap() {
		return inputMap;
	}
	public void setInputMap(Map inputMap) {
		this.inputMap = inputMap;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Map getOutputMap() {
		return outputMap;
	}
	public void setOutputMap(Map outputMap) {
		this.outputMap = outputMap;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
    
	/***************************************************************************
	 * Class variables
	 **************************************************************************/
	private String code = null;
	private String title = null;
	private String description = null;
	/**
	 * Raw Map types, so keys and values are unchecked Objects and callers must cast what they
	 * read.
	 */
	private Map inputMap = null;
	private Map outputMap = null;
}
