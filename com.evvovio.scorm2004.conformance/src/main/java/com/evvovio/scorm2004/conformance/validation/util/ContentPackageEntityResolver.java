/*
 * Resolves external entities met during SAX parsing by loading them from a content package rather
 * than from the system ID's location. Only the last path segment of the system ID is used as the
 * entry name, and the entry is read fully into memory before it is handed to the parser.
 */
package com.evvovio.scorm2004.conformance.validation.util;

import com.evvovio.scorm2004.api.content.ContentEntry;
import com.evvovio.scorm2004.api.content.ContentException;
import com.evvovio.scorm2004.api.content.ContentPackage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ContentPackageEntityResolver implements EntityResolver {
	
	private ContentPackage contentPackage = null;

	public ContentPackageEntityResolver(ContentPackage contentPackage) {
		setContentPackage(contentPackage);
	}
	
	public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
		if (systemId != null) {
			// For "a/b/c.dtd" lastIndexOf gives 3, so "c.dtd" remains; an ID with no slash gives
			// -1 + 1 = 0 and stays unchanged.
			systemId = systemId.substring(systemId.lastIndexOf('/')+1);
			InputSource inputSource = new InputSource();
			inputSource.setByteStream(getByteStream(systemId));
			return inputSource;
		} else {
			// A null InputSource tells the SAX parser to fall back to its default resolution.
			return null;
		}
	}
	
	protected InputStream getByteStream(String path) throws IOException {
		InputStream contentStream = null;
		
		try {
			ContentEntry contentEntry = getContentPackage().getContentEntry(path);
			contentStream = contentEntry.getContentStream();
			ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
			IOUtils.copyStream(contentStream, byteOutputStream);
			ByteArrayInputStream byteInputStream = new ByteArrayInputStream(byteOutputStream.toByteArray());
			return byteInputStream;
			
		} catch (IOException ex) {
			throw ex;
			
		} catch (ContentException ex) {
			// ContentException is wrapped unchecked because this method may only declare
			// IOException.
			throw new RuntimeException(ex);
			
		} finally {
			// The catch-all also absorbs the case where the lookup failed and contentStream is
			// still null.
			try { contentStream.close(); } catch (Exception ex) {}
		}
	}

	public ContentPackage getContentPackage() {
		return contentPackage;
	}

	public void setContentPackage(ContentPackage contentPackage) {
		this.contentPackage = contentPackage;
	}

	
}
