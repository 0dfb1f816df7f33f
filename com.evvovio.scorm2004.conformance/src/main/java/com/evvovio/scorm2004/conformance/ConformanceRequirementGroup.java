/*
 * Collects requirements under one title and prefix, keyed by requirement id, and hands them out in
 * id order. The factory builds each group from one XML set and registers it with
 * ConformanceRequirements. That registry finds groups by prefix and sorts them with compareTo.
 */
package com.evvovio.scorm2004.conformance;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConformanceRequirementGroup
	implements Comparable<ConformanceRequirementGroup>
{
	private String title = null;
	private String prefix = null;
	/**
	 * Keyed by requirement id, so adding a second requirement with the same id replaces the first.
	 */
	private Map<String, ConformanceRequirement> requirementMap = new HashMap<String, ConformanceRequirement>();
	
	
	public ConformanceRequirementGroup(String title)
	{
		setTitle(title);
	}

	public ConformanceRequirementGroup(String title, String prefix)
	{
		setTitle(title);
		setPrefix(prefix);
	}

	
	public boolean hasRequirement(String id)
	{
		return getRequirementMap().containsKey(id);
	}

	public ConformanceRequirement getRequirement(String id)
	{
		return getRequirementMap().get(id);
	}
	
	public void addRequirement(ConformanceRequirement requirement)
	{
		getRequirementMap().put(requirement.getId(), requirement);
	}

	public Iterator<ConformanceRequirement> iterator()
	{
		List<ConformanceRequirement> reqList = new ArrayList<ConformanceRequirement>();
		reqList.addAll(getRequirementMap().values());
		// Sorts a copy of the values. The iterator therefore shows a snapshot, and removing
		// through it leaves the map untouched.
		Collections.sort(reqList);
		
		return reqList.iterator();
	}

	//////////////////////////////////////////
	// Comparable Implementation
	//////////////////////////////////////////

	public int compareTo(ConformanceRequirementGroup group)
	{
		// Groups are ordered by prefix as locale-sensitive text, and the title plays no part.
		return Collator.getInstance().compare(this.getPrefix(), group.getPrefix());
	}


	//////////////////////////////////////////
	// Object Overrides
	//////////////////////////////////////////

	@Override
	public String toString()
	{
		// The count is the number of distinct requirement ids held.
		return "Conformance Requirements [" + getTitle() + ", " + getRequirementMap().size() + "]";
	}

	//////////////////////////////////////////
	// Properties
	//////////////////////////////////////////
	
	public String getTitle() 
	{
		return title;
	}
	public void setTitle(String title) 
	{
		this.title = title;
	}
	public Map<String, ConformanceRequirement> getRequirementMap() 
	{
		return requirementMap;
	}
	public void setRequirementMap(Map<String, ConformanceRequirement> requirementMap) 
	{
		this.requirementMap = requirementMap;
	}
	
	public String getPrefix() 
	{
		return prefix;
	}
	
	public void setPrefix(String prefix) 
	{
		this.prefix = prefix;
	}
}
