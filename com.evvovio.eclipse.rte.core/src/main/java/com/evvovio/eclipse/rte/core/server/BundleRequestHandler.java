/*
 * Serves files packaged inside an OSGi bundle over HTTP. For each path passed to getContent, an
 * optional bundle prefix is put in front, the bundle is asked for that resource, and a content
 * object is returned whose stream is opened only when read; null is returned when the bundle has
 * no such entry. All four constructors lead to the three-argument one, where a null request prefix
 * or bundle prefix is the default.
 */
package com.evvovio.eclipse.rte.core.server;

import com.evvovio.eclipse.rte.core.server.http.AbstractPrefixRequestHandler;
import com.evvovio.eclipse.rte.core.server.http.HttpContentTypes;
import com.evvovio.eclipse.rte.core.server.http.IHttpContent;

import java.io.InputStream;
import java.net.URL;

import org.osgi.framework.Bundle;

public class BundleRequestHandler extends AbstractPrefixRequestHandler {

	private Bundle bundle = null;
	private String bundlePrefix = null;
	
	public BundleRequestHandler(Bundle bundle) {
		this(null, bundle, null);
	}

	public BundleRequestHandler(Bundle bundle, String bundlePrefix) {
		this(null, bundle, bundlePrefix);
	}
	
	public BundleRequestHandler(String requestPrefix, Bundle bundle) {
		this(requestPrefix, bundle, null);
	}
	
	public BundleRequestHandler(String requestPrefix, Bundle bundle, String bundlePrefix) {
		super(requestPrefix);
		setBundle(bundle);
		setBundlePrefix(bundlePrefix);
	}
		
	@Override
	protected IHttpContent getContent(String contentPath) {
		
		Bundle bundle = getBundle();
		
		String bundlePrefix = getBundlePrefix();
		// With prefix "/web/" and path "welcome.html" the lookup becomes "/web/welcome.html"; the
		// two are joined with no separator added, so any slash must already be in one of them.
		if (bundlePrefix != null) {
			contentPath = bundlePrefix + contentPath;
		}
		
		// The prefixed path is copied to a final local so the anonymous content object can derive
		// its content type from the same path that was looked up.
		final String contentPathFinal = contentPath;
		final URL resource = bundle.getResource(contentPath);
		
		if (resource == null) {
			return null;
		}
		
		return new IHttpContent() {
			public InputStream getContentStream() {
				try {
					return resource.openStream();
				}
				catch(Exception ex) {
					throw new RuntimeException(ex);
				}
			}
			public long getContentLength() {
				return -1;
			}
			public String getContentType() {
				return HttpContentTypes.getContentType(contentPathFinal);				
			}			
		};
	}
	
	public String getBundlePrefix() {
		return bundlePrefix;
	}
	
	public void setBundlePrefix(String bundlePrefix) {
		this.bundlePrefix = bundlePrefix;
	}
	
	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}
}
