/*
 * Keeps the registry of requirement groups as one lazily created instance, which
 * ConformanceRequirementsFactory fills on first access. A lookup first normalises the id, then
 * derives its group prefix, then asks that group for the requirement. Iteration walks the groups
 * sorted by prefix.
 */
package com.evvovio.scorm2004.conformance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConformanceRequirements
	implements Iterable<ConformanceRequirementGroup>
{
	/**
	 * Added to ids that lack it, so "28.1" and "REQ_28.1" find the same requirement.
	 */
	public static final String REQ_PREFIX = "REQ_";

	private static ConformanceRequirements _instance = null;
	
	private Map<String, ConformanceRequirementGroup> groupMap = new HashMap<String, ConformanceRequirementGroup>();

	
	
	protected ConformanceRequirements()
	{
	}

	public static ConformanceRequirements getInstance()
	{
		if(_instance == null)
		{
			_instance = new ConformanceRequirements();
			// The factory loads the XML resource into this instance before getInstance returns it,
			// and a load failure surfaces as a RuntimeException.
			ConformanceRequirementsFactory.initialize(_instance);
		}
		
		return _instance;
	}

	public ConformanceRequirement getRequirement(String id)
	{
		if(id == null || id.length() == 0)
			throw new IllegalArgumentException("Invalid Conformance Requirement ID: " + id);
		
		if(!id.startsWith(REQ_PREFIX))
		{
			id = REQ_PREFIX + id;
		}
		
		// Example: "28.1" becomes "REQ_28.1", and its prefix "REQ_28" must equal the prefix of a
		// registered group.
		String prefix = id.split("\\.")[0];
		ConformanceRequirementGroup group = getGroup(prefix);
		
		if(group == null)
			throw new IllegalArgumentException("No Conformance Requirements group with prefix (" + prefix + "): " + id);

		ConformanceRequirement requirement = group.getRequirement(id);
		
		// Null when the group exists but holds no requirement with this id.
		return requirement;
	}
	
	public void addGroup(ConformanceRequirementGroup group)
	{
		// Groups are keyed by prefix, so a second group with the same prefix replaces the first.
		getGroupMap().put(group.getPrefix(), group);
	}
	
	public ConformanceRequirementGroup getGroup(String prefix)
	{
		return getGroupMap().get(prefix);
	}

	
	public Iterator<ConformanceRequirementGroup> iterator()
	{
		List<ConformanceRequirementGroup> groupList = new ArrayList<ConformanceRequirementGroup>();
		groupList.addAll(getGroupMap().values());
		Collections.sort(groupList);
		
		return groupList.iterator();
	}

	//////////////////////////////////////////
	// Properties
	//////////////////////////////////////////

	public Map<String, ConformanceRequirementGroup> getGroupMap() 
	{
		return groupMap;
	}
	public void setGroupMap(Map<String, ConformanceRequirementGroup> groupMap) 
	{
		this.groupMap = groupMap;
	}
}
