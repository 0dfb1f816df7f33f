package com.evvovio.scorm2004.api.runtime;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.learner.Learner;
import com.evvovio.scorm2004.api.objective.Objective;
import com.evvovio.scorm2004.api.runtime.data.DataModel;
import com.evvovio.scorm2004.api.runtime.data.DataModelException;

import java.util.List;

/**
 * This interface represents runtime data for an activity.
 */
public interface RuntimeData {
	
	/**
	 * Gets the learner this runtime data belongs to.
	 * @return the learner this runtime data belongs to.
	 */
	Learner getLearner();
	
	/**
	 * Gets the activity this runtime data belongs to.
	 * @return the activity this runtime data belongs to.
	 */
	Activity getActivity();
	
	/**
	 * Sets the learner to associate this data with.
	 * @param learner the learner to associate this data with.
	 * @throws DataModelException if there was a problem setting the learner.
	 */
	void setLearner(Learner learner) throws DataModelException;
	
	/**
	 * Sets the activity to associate this data with.
	 * @param newActivity the activity to associate this data with.
	 * @throws DataModelException if there was a problem setting the activity.
	 */
	void setActivity(Activity newActivity) throws DataModelException;
	
	/**
	 * Sets a new list of objectives, overriding any existing objectives.
	 * @param objectives the objectives to set as the new objective list.
	 * @throws DataModelException if there was a problem setting the objectives.
	 */
	void setObjectives(List<Objective> objectives) throws DataModelException;
	
	/**
	 * Adds any objectives not already present to the collection of objectives.
	 * @param objectives the objectives to add.
	 * @throws DataModelException if there was a problem updating the objectives.
	 */
	void updateObjectives(List<Objective> objectives) throws DataModelException;
	
	/**
	 * Gets the value of a given data model element, regardless of whether or not it is
	 * readable.
	 * @param elementName the name of the element for the value retrieved.
	 * @return the value of a given data model element.
	 */
	String getValue(String elementName);
	
	/**
	 * Gets the value of a given data model element. If no value is found, the given
	 * default value is returned.
	 * @param elementName the name of the element to retrieve the value for.
	 * @param defaultValue the default value for this element.
	 * @return the value for the given element.
	 */
	String getValue(String elementName, String defaultValue);
	
	/**
	 * Sets the value for a given data model element.
	 * @param elementName the element name for which to set the value.
	 * @param value the value to set the element to.
	 * @throws DataModelException if there was a problem setting the value.
	 */
	void setValue(String elementName, String value) throws DataModelException;
	
	/**
	 * Gets the value for an element as an integer. If no value is found, the given
	 * default is returned.
	 * @param elementName the element name to retrieve the value for.
	 * @param defaultValue the default value to return if no value was found.
	 * @return the integer representation of the data element's value.
	 */
	Integer getIntValue(String elementName, Integer defaultValue);
	
	/**
	 * Gets the value for an element as a float. If no value is found, the given
	 * default is returned.
	 * @param elementName the element name to retrieve the value for.
	 * @param defaultValue the default value to return if no value was found.
	 * @return the float representation of the data element's value.
	 */
	Float getFloatValue(String elementName, Float defaultValue);
	
	/**
	 * Gets the data model for the runtime data.
	 * @return the data model for the runtime data.
	 */
	DataModel getDataModel();

}
