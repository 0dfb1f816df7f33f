/*
 * Failure message tied to one conformance requirement, whose description it copies as its own
 * text.
 */
package com.evvovio.scorm2004.conformance.validation;

import com.evvovio.scorm2004.conformance.ConformanceRequirement;
import com.evvovio.scorm2004.conformance.ConformanceRequirements;

public class ConformanceViolation
	extends ValidationMessage
{
	private ConformanceRequirement requirement = null;
	
	
	public ConformanceViolation(String requirementId, ValidationLocation location)
	{
		// Resolves the id through the shared registry, accepting it with or without the "REQ_"
		// prefix. The first such call also loads the requirement XML.
		this(ConformanceRequirements.getInstance().getRequirement(requirementId), location);
	}

	public ConformanceViolation(ConformanceRequirement requirement, ValidationLocation location)
	{
		setStatus(STATUS_FAILURE);
		setRequirement(requirement);
		setLocation(location);

		String description = requirement.getDescription();
		
		setDescription(description);
	}
	
	
	public ConformanceRequirement getRequirement() 
	{
		return requirement;
	}
	
	public void setRequirement(ConformanceRequirement requirement) 
	{
		this.requirement = requirement;
	}
}
