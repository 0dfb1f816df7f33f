/*
 * Builds the requirement groups from an XML resource stored beside this class and registers them
 * with a ConformanceRequirements instance. Each reqSet element becomes a
 * ConformanceRequirementGroup titled by its title attribute. Each req element inside it becomes a
 * ConformanceRequirement built from its id attribute and its trimmed first-child text.
 * ConformanceRequirements.getInstance calls initialize when it first creates its single instance.
 */
package com.evvovio.scorm2004.conformance;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Factory for generating the conformance requirements found in the SCORM specifications.
 */
public class ConformanceRequirementsFactory
{
	public static final String CONTENT_PACKAGE = "REQ_28";
	public static final String AGGREGATION_PACKAGE_MANIFEST = "REQ_30";
	public static final String RESOURCE_PACKAGE_MANIFEST = "REQ_29";
	public static final String SEQUENCING_EXTENSION = "REQ_31";
	public static final String NAVIGATION_PRESENTATION_EXTENSION = "REQ_33";
	
	//////////////////////////////////////////
	// Public Methods
	//////////////////////////////////////////
	
	public static void main(String[] args)
	{
	}

	public static void initialize(ConformanceRequirements requirements)
	{
		initContentPackageConformanceRequirements(requirements);
	}
	
	//////////////////////////////////////////
	// Protected/Private Methods
	//////////////////////////////////////////
	
	protected static void initContentPackageConformanceRequirements(ConformanceRequirements requirements)
	{
		// The name resolves relative to this class's package. A missing resource yields a null
		// stream, which parse rejects and the catch below wraps.
		InputStream inputStream = ConformanceRequirementsFactory.class.getResourceAsStream("ContentPackageConformanceRequirements.xml");
		
		try
		{
			DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc = docBuilder.parse(inputStream);
			Element elmRoot = doc.getDocumentElement();
			NodeList setNodes = elmRoot.getElementsByTagName("reqSet");
	
			for(int i = 0; i < setNodes.getLength(); i++)
			{
				Element elmSet = (Element)setNodes.item(i);
				String title = elmSet.getAttribute("title");
				
				ConformanceRequirementGroup group = new ConformanceRequirementGroup(title);
				
				NodeList reqNodes = elmSet.getElementsByTagName("req");
				
				for(int j = 0; j < reqNodes.getLength(); j++)
				{
					Element elmReq = (Element)reqNodes.item(j);
					String id = elmReq.getAttribute("id");
					// Only the text of the first child node is read, then trimmed.
					String description = elmReq.getFirstChild().getTextContent().trim();
					
					// The first requirement's id serves as the group prefix
					if(j == 0)
					{
						group.setPrefix(id);
					}
	
					ConformanceRequirement requirement = new ConformanceRequirement(id, description);
					group.addRequirement(requirement);
				}
				
				// A reqSet with no req children never gets a prefix, so its group is stored under
				// a null key.
				requirements.addGroup(group);
			}
		}
		catch(Exception ex)
		{
			// Any parse or cast failure is rethrown unchecked with the cause attached, which
			// aborts the initialization.
			throw new RuntimeException("Could not create Content Package Conformance Requirements.", ex);
		}
		finally
		{
			try
			{
				// Close failures, including the exception from a null stream, are swallowed so
				// they cannot replace the exception from the try block.
				inputStream.close();
			}
			catch(Exception ex) { }
		}
	}
}
