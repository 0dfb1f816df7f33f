/*
 * Records where a validation message applies: a URI plus a line and a column, which stay 0 when
 * only the URI is given. The SAXParseException constructors copy the position from the parser
 * error, and SAX reports -1 for an unknown line or column.
 */
package com.evvovio.scorm2004.conformance.validation;

import org.xml.sax.SAXParseException;

public class ValidationLocation
{
	private String uri = null;
	private int lineNumber = 0;
	private int columnNumber = 0;
	
	
	public ValidationLocation(String uri)
	{
		setUri(uri);
	}
	
	public ValidationLocation(String uri, int lineNumber, int columnNumber)
	{
		this(uri);
		setLineNumber(lineNumber);
		setColumnNumber(columnNumber);
	}

	public ValidationLocation(SAXParseException ex)
	{
		// Uses the exception's own system id as the URI.
		this(ex.getSystemId(), ex);
	}
	
	public ValidationLocation(String uri, SAXParseException ex)
	{
		this(uri);
		setLineNumber(ex.getLineNumber());
		setColumnNumber(ex.getColumnNumber());
	}
	
	
	
	@Override
	public String toString()
	{
		return "Validation Location[" + getUri() + ": " + getLineNumber() + ", " + getColumnNumber() + "]";
	}
	
	//////////////////////////////////////////
	// Properties
	//////////////////////////////////////////

	public int getColumnNumber() 
	{
		return columnNumber;
	}
	
	public void setColumnNumber(int columnNumber) 
	{
		this.columnNumber = columnNumber;
	}
	
	public int getLineNumber() 
	{
		return lineNumber;
	}
	
	public void setLineNumber(int lineNumber) 
	{
		this.lineNumber = lineNumber;
	}
	
	public String getUri() 
	{
		return uri;
	}
	
	public void setUri(String uri) 
	{
		this.uri = uri;
	}
}
