package com.evvovio.scorm2004.conformance.validation.util;

import com.evvovio.scorm2004.api.content.ContentEntry;
import com.evvovio.scorm2004.api.content.ContentPackage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSResourceResolver;

public class ContentPackageResourceResolver implements LSResourceResolver {

	private ContentPackage contentPackage = null;
	/**
	 * Maps a namespace URI to a system ID; entries are also added while resolving, so later
	 * imports of the same namespace reuse the first location.
	 */
	private Map<String,String> schemaLocationMap = new HashMap<String,String>();

	public ContentPackageResourceResolver(ContentPackage contentPackage) {
		setContentPackage(contentPackage);
	}

	/**
	 * 
	 * @param contentPackage
	 * @param schemaLocationMap
	 */
	public ContentPackageResourceResolver(ContentPackage contentPackage, Map<String,String> schemaLocationMap) {
		setContentPackage(contentPackage);
		setSchemaLocationMap(schemaLocationMap);
	}
	
	public LSInput resolveResource(String type, String namespaceURI,
			String publicId, String systemId, String baseURI) {

		// Ensures all resource lookups are relative to
		// the content package
		String userDirUri = ValidationUtils.getUserDirUri();
		// A base URI under the user's working directory is cut back to a package-relative path.
		if (baseURI != null && baseURI.startsWith(userDirUri)) {
			baseURI = ValidationUtils.trimUserDirFromUri(baseURI);
		}
		
		// If the systemId is null (ie, there wasn't one specified in the import)
		if (systemId == null && namespaceURI != null) {
			// try to resolve the systemId from one in the map
			systemId = schemaLocationMap.get(namespaceURI);
		}
		
		// If still nothing, return null
		if (systemId == null) {
			return null;
		}
		
		// If the new systemId is an HTTP URL, adjust appropriately
		if (systemId.startsWith("http://")) {
			systemId = systemId.substring(systemId.lastIndexOf('/')+1);
		}
		
		// If the new systemId starts with a relative path, adjust appropriately
		if (systemId.startsWith("../")) {
			// Every "../" is removed, so "../common/a.xsd" becomes "common/a.xsd" and lookups
			// never rise above the package root.
			systemId = systemId.replace("../", "");
		}

		// Store the new systemId value in the schemaLocationMap
		schemaLocationMap.put(namespaceURI, systemId);

		try {
			// Obtain an InputStream to the schema file within the ContentPackage
			InputStream byteStream = getByteStream(systemId);
			
			// Build a LSInput interface and return it
			SimpleLSInput input = new SimpleLSInput();
			input.setBaseURI(baseURI);
			input.setPublicId(publicId);
			input.setSystemId(systemId);
			input.setByteStream(byteStream);
			return input;

		} catch (Exception ex) {
			String message = "Error resolving resource from content package: " + systemId;
			// Returning null tells the schema loader the resource could not be resolved.
			return null;
		}
	}

	protected InputStream getByteStream(String path) throws Exception {
		ContentEntry contentEntry = getContentPackage().getContentEntry(path);
		// The entry is opened outside the try block, so a failed lookup throws before there is
		// anything to close.
		InputStream contentStream = contentEntry.getContentStream();
		
		try {
			ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
			IOUtils.copyStream(contentStream, byteOutputStream);
			ByteArrayInputStream byteInputStream = new ByteArrayInputStream(byteOutputStream.toByteArray());
			return byteInputStream;
			
		} finally {
			try { contentStream.close(); } catch (Exception ex) {}
		}
	}

	public ContentPackage getContentPackage() {
		return contentPackage;
	}

	public void setContentPackage(ContentPackage contentPackage) {
		this.contentPackage = contentPackage;
	}

	public Map<String,String> getSchemaLocationMap() {
		return schemaLocationMap;
	}

	public void setSchemaLocationMap(Map<String,String> namespaceUriToSystemIdMap) {
		this.schemaLocationMap = namespaceUriToSystemIdMap;
	}

}
