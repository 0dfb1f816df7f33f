/*
 * Holds one conformance requirement as an id plus a text description, and turns that description
 * into HTML paragraphs and list items on first request. Requirements order themselves by id, which
 * ConformanceRequirementGroup relies on when it sorts its members. getIdPrefix cuts the id at its
 * first dot, the same split that ConformanceRequirements.getRequirement uses to find a
 * requirement's group.
 */
package com.evvovio.scorm2004.conformance;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.text.Collator;

public class ConformanceRequirement
	implements Comparable<ConformanceRequirement>
{
	private String id = null;
	private String description = null;
	/**
	 * Filled by the first getDescriptionHTML call, so later calls return it without converting
	 * again.
	 */
	private String descriptionHTML = null;


	public ConformanceRequirement()
	{
	}
	
	public ConformanceRequirement(String id)
	{
		setId(id);
	}
	
	public ConformanceRequirement(String id, String description)
	{
		setId(id);
		setDescription(description);
	}
	
	public String getIdPrefix()
	{
		// Example: id "REQ_28.1.2" gives "REQ_28", and an id with no dot is returned whole.
		return getId().split("\\.")[0];
	}
	
	public String getDescriptionHTML()
	{
		if(descriptionHTML == null)
		{
			descriptionHTML = toHTML(getDescription());
		}

		return descriptionHTML;
	}

	//////////////////////////////////////////
	// Comparable Implementation
	//////////////////////////////////////////
	
	public int compareTo(ConformanceRequirement requirement)
	{
		// Collator compares the ids as locale-sensitive text, not by the value of their numeric
		// parts.
		return Collator.getInstance().compare(this.getId(), requirement.getId());
	}

	//////////////////////////////////////////
	// Object Overrides
	//////////////////////////////////////////

	@Override
	public String toString()
	{
		final int DESC_LENGTH = 50;
	
		String subDescription = getDescription();
		
		if(subDescription.length() > DESC_LENGTH)
		{
			subDescription = subDescription.substring(0, DESC_LENGTH);
		}
		
		// The "..." suffix is added even when the description already fits within 50 characters.
		return "Conformance Requirement[" + getId() + ": " + subDescription + "...]";
	}

	//////////////////////////////////////////
	// Protected/Private Methods
	//////////////////////////////////////////


	protected String toHTML(String description)
	{
		try
		{
			StringBuffer html = new StringBuffer("");
			ByteArrayInputStream inputStream = new ByteArrayInputStream(description.getBytes());
			LineNumberReader lineReader = new LineNumberReader(new InputStreamReader(inputStream));
			
			String line = lineReader.readLine();
			String nextLine = null;
			
			while(line != null)
			{
				nextLine = lineReader.readLine();
				
				// Lines starting with "Refer" (case-sensitive) or "ADL NOTE" (any case) become
				// paragraphs. Lines starting with a bullet character become list items, with the
				// bullet and the surrounding whitespace removed. Every other line is dropped.
				if(line.startsWith("Refer") || line.toUpperCase().startsWith("ADL NOTE"))
				{
					String text = formatHTML(line);
					html.append("<p>" + text + "</p>\n");
				}
				else if(line.charAt(0)== '\u2022')
				{
					String text = formatHTML(line.substring(1).trim());
					html.append("<li>" + text + "</li>\n");
				}
				
				line = nextLine;
			}

			return html.toString();
		}
		catch(Exception ex)
		{
			// Any exception during conversion falls back to the unformatted description.
			return description;
		}
	}
	
	protected String formatHTML(String text)
	{
		// Hook applied to the text of each kept line. This version returns the text unchanged, and
		// a subclass can override it.
		return text;
	}
	
	//////////////////////////////////////////
	// Properties
	//////////////////////////////////////////
	
	/**
	 * @return The description of the conformance requirement.
	 */
	public String getDescription() 
	{
		return description;
	}
	public void setDescription(String description) 
	{
		this.description = description;
	}
	
	/**
	 * @return The unique id of the conformance requirement.
	 */
	public String getId() 
	{
		return id;
	}
	public void setId(String id) 
	{
		this.id = id;
	}
}
