package com.evvovio.scorm2004.api.runtime.data;

import java.util.List;

/**
 * This interface represents the scorm 2k4 data model specified for the Run-Time Environment.
 */
public interface DataModel {
	
	/**
	 * Indicates whether or not the given data element has been defined.
	 * This is true only if the given data element is part of a data model.
	 * @param elementName the element name to check for.
	 * @return true if this data element is part of the data model, and false otherwise.
	 */
	boolean isDefined(String elementName);
	
	/**
	 * Indicates whether or not the given data element is implemented.
	 * This is true only if the element in the data model is implemented.
	 * @param elementName the element name to check for.
	 * @return true if the given data element is implemented, and false otherwise.
	 */
	boolean isImplemented(String elementName);
	
	/**
	 * Indicates whether or not the given data element is initialized.
	 * This is true only if the element in the data model reports being initialized.
	 * @param elementName the element name to check for.
	 * @return true if this data element is initialized, and false otherwise.
	 */
	boolean isInitialized(String elementName);
	
	/**
	 * Indicates whether or not the given data element is read-only.
	 * This is true only if the element in the data model is read-only.
	 * @param elementName the element name to check for.
	 * @return true if this data element is read-only, and false otherwise.
	 */
	boolean isReadOnly(String elementName);
	
	/**
	 * Indicates whether or not the given data element is write-only.
	 * This is true only if the element in the data model is write-only.
	 * @param elementName the element name to check for.
	 * @return true if this data element is write-only, and false otherwise.
	 */
	boolean isWriteOnly(String elementName);
	
	/**
	 * Creates and sets a new data element under the given element name in the data model.
	 * @param elementName the element name to set the data element at.
	 * @return the new data element that was created.
	 * @throws DataModelException if the element could not be set.
	 */
	DataElement createElement(String elementName) throws DataModelException;
	
	/**
	 * Indicates whether or not an element has been added.
	 * @param elementName the element name to check.
	 * @return true if the element in the data model exists, and false otherwise.
	 */
	boolean hasElement(String elementName);
	
	/**
	 * Gets a data model's element, if it exists.
	 * @param elementName the name of the element to get.
	 * @return the data element this data model contains with the given name.
	 */
	DataElement getElement(String elementName);
	
	/**
	 * Sets a data element under the given element name.
	 * @param elementName the name of the element to set.
	 * @param dataElement the data element to set.
	 * @throws DataModelException if the element could not be set.
	 */
	void setElement(String elementName, DataElement dataElement) throws DataModelException;
	
	/**
	 * Removes an element from the data model.
	 * @param elementName the name of the element to remove.
	 * @return the data element that was removed.
	 * @throws DataModelException if the element could not be removed.
	 */
	DataElement removeElement(String elementName) throws DataModelException;
	
	/**
	 * Gets the elements contained within this data model.
	 * @return the elements contained within this data model.
	 */
	List<DataElement> getElements();
	
	/**
	 * Reads a value of a data model element, but does NOT check to
	 * see if the element is readable, initialized, or defined.
	 * @param elementName the name of the element to read the value for.
	 * @return the value of the given data element.
	 * @throws DataModelException if the element value could not be read.
	 */
	String readValue(String elementName) throws DataModelException;
	
	/**
	 * Writes a value of a data model element, but does NOT check to see
	 * if the element is writeable or defined.
	 * @param elementName the name of the element to write the value for.
	 * @param value the value to set for the given data element.
	 * @throws DataModelException if the element value could not be written.
	 */
	void writeValue(String elementName, String value) throws DataModelException;
	
	/**
	 * Gets the value of the given data element.
	 * Conditions for error checking:
	 * Undefined - the element name is not in the data model
	 * Unimplemented - the element is not implemented in the data model
	 * Write-only - the element name exists in the data model, but is write-only
	 * 
	 * @param elementName the element name to retrieve the value for.
	 * @return the value for the given data element.
	 * @throws DataModelException if the element value could not be read.
	 */
	String getValue(String elementName) throws DataModelException;
	
	/**
	 * Gets the value of the given data element.
	 * Conditions for error checking:
	 * Undefined - the element name is not in the data model
	 * Unimplemented - the element is not implemented in the data model
	 * Write-only - the element name exists in the data model, but is write-only
	 * 
	 * @param elementName the element name to retrieve the value for.
	 * @param schemaName the schema specific name to use, if workable.
	 * @return the value for the given data element.
	 * @throws DataModelException if the element value could not be read.
	 */
	String getValue(String elementName, String schemaName) throws DataModelException;
	
	/**
	 * Sets the value for a data element.
	 * Conditions for error checking:
	 * Undefined - the element name is not in the data model
	 * Unimplemented - the element name is not implemented in the data model
	 * Read-only - the element exists in the data model, but is read-only
	 * 
	 * If this is a collection, index n cannot be set if n - 1 is not set.
	 * 
	 * @param elementName the name of the element to set the value for.
	 * @param elementValue the value to set for the given element.
	 * @throws DataModelException if the element value could not be set.
	 */
	void setValue(String elementName, String elementValue) throws DataModelException;

}
