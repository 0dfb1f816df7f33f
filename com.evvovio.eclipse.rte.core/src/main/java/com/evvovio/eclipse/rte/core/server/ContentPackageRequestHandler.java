/*
 * Serves the files of a SCORM content package. getContent looks up the package entry for the
 * relative path and wraps it in content whose stream is opened only when read; null is returned
 * when the package has no such entry.
 */
package com.evvovio.eclipse.rte.core.server;

import com.evvovio.eclipse.rte.core.server.http.AbstractPrefixRequestHandler;
import com.evvovio.eclipse.rte.core.server.http.HttpContentTypes;
import com.evvovio.eclipse.rte.core.server.http.IHttpContent;
import com.evvovio.scorm2004.api.content.ContentEntry;
import com.evvovio.scorm2004.api.content.ContentException;
import com.evvovio.scorm2004.api.content.ContentPackage;

import java.io.InputStream;

public class ContentPackageRequestHandler extends AbstractPrefixRequestHandler {

	private ContentPackage contentPackage = null;

	public ContentPackageRequestHandler(String requestPrefix, ContentPackage contentPackage) {
		super(requestPrefix);
		setContentPackage(contentPackage);
	}
		
	@Override
	protected IHttpContent getContent(String relativePath) {
		try {
			final ContentEntry entry = getContentPackage().getContentEntry(relativePath);
			if (entry == null) {
				return null;
			}
			
			return new IHttpContent() {
				public InputStream getContentStream() {
					try {
						return entry.getContentStream();
					}
					catch(ContentException ex) {
						throw new RuntimeException(ex);
					}
				}
				public long getContentLength() {
					// The length is not computed; every entry reports -1.
					return -1;
				}
				public String getContentType() {
					return HttpContentTypes.getContentType(entry.getPath());
				}
				
			};
		}
		catch(ContentException ex) {
			// ContentException is checked, so it is rethrown unchecked to fit the getContent and
			// IHttpContent signatures.
			throw new RuntimeException(ex);
		}
	}

	public ContentPackage getContentPackage() {
		return contentPackage;
	}
	
	public void setContentPackage(ContentPackage contentPackage) {
		this.contentPackage = contentPackage;
	}
}
