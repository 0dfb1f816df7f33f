package com.evvovio.scorm2004.api.runtime.data;

/**
 * The interface representing a scorm 2k4 data model element.
 */
public interface DataElement {
	
	/**
	 * Gets the name of this data element.
	 * @return the name of this data element.
	 */
	String getName();
	
	/**
	 * Gets the description of this data element.
	 * @return the description of this data element.
	 */
	String getDescription();
	
	/**
	 * Gets the data model for this element.
	 * @return the data model for this element.
	 */
	DataModel getDataModel();
	
	/**
	 * Whether or not this data element has been initialized.
	 * @return true if the element has been initialized, and false otherwise.
	 */
	boolean isInitialized();
	
	/**
	 * Indicates whether or not this element is readable.
	 * @return true if this element is readable, and false otherwise.
	 */
	boolean isReadable();
	
	/**
	 * Indicates whether or not this element is writeable.
	 * @return true if this element is writeable, and false otherwise.
	 */
	boolean isWriteable();
	
	/**
	 * Writes a value to the element. This should only be called internally.
	 * @param value the value to write.
	 * @throws DataModelException if there was a problem writing the value.
	 */
	void writeValue(String value) throws DataModelException;
	
	/**
	 * Reads the value to the data element. This should only be called internally.
	 * @return the value to read for this data element.
	 * @throws DataModelException if there was an error reading the value for this data element.
	 */
	String readValue() throws DataModelException;
	
	/**
	 * Sets this element's value.
	 * @param value the value of this element.
	 * @throws DataModelException if the value was invalid or couldn't be set.
	 */
	void setValue(String value) throws DataModelException;
	
	/**
	 * Gets the raw value for this data element.
	 * @return the raw value for this data element.
	 */
	String getValue();
	
	/**
	 * Gets the data type this data element contains.
	 * @return the data type this data element contains.
	 */
	DataType getDataType();
	
	/**
	 * Indicates whether or not this is a collection.
	 * @return true if this is a collection and false otherwise.
	 */
	boolean isCollection();
	
	/**
	 * Indicates whether or not this element is a keyword.
	 * @return true if this is a keyword, and false otherwise.
	 */
	boolean isKeyword();
	
	/**
	 * Indicates whether or not this element is implemented.
	 * @return true if this element is implemented, false otherwise.
	 */
	boolean isImplemented();
	
	/**
	 * Indicates whether or not this element must be persisted across sessions or not.
	 * @return true if this element must be persisted, and false otherwise.
	 */
	boolean isPersistent();
	
	/**
	 * This method is invoked when the element is bound to a data model.
	 * @param parent the parent.
	 * @param name the name that was used.
	 */
	void bound(DataModel parent, String name);
	
	/**
	 * This method is invoked when the element is unbound from a data model.
	 * @param parent the parent.
	 * @param name the name that was removed with.
	 */
	void unbound(DataModel parent, String name);

}
