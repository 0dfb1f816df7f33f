/*
 * Maps exception codes to message texts loaded from a properties resource in this class's package.
 * The single shared instance is built on the first getInstance call, and a failed load is rethrown
 * as a RuntimeException.
 */
package com.evvovio.scorm2004.api.sequencing.process;

import java.util.Properties;

public class SequencingExceptionMessages {

	private static SequencingExceptionMessages _instance = null;
	
	private Properties messages = null;
	
	private SequencingExceptionMessages()
	{
		messages = new Properties();
		try
		{
			messages.load(getClass().getResourceAsStream("SequencingExceptionMessages.properties"));
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}
	
	public static SequencingExceptionMessages getInstance()
	{
		if (_instance == null)
		{
			_instance = new SequencingExceptionMessages();
		}
		
		return _instance;
	}
	
	public String getMessage(String code)
	{
		// A code with no entry yields null.
		return messages.getProperty(code,null);
	}
	
}
