/*
 * Serves files from an Eclipse workspace container, by default the workspace root. Each content
 * path is resolved as a file path relative to the container and wrapped in content whose stream is
 * opened only when read; null is returned when no such file exists. The content type is taken from
 * the file's extension.
 */
package com.evvovio.eclipse.rte.core.server;

import com.evvovio.eclipse.rte.core.server.http.AbstractPrefixRequestHandler;
import com.evvovio.eclipse.rte.core.server.http.HttpContentTypes;
import com.evvovio.eclipse.rte.core.server.http.IHttpContent;

import java.io.InputStream;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;

public class WorkspaceRequestHandler extends AbstractPrefixRequestHandler {

	private IContainer container = null;
	
	public WorkspaceRequestHandler() {
		this(ResourcesPlugin.getWorkspace().getRoot());
	}
	
	public WorkspaceRequestHandler(IContainer container) {
		this(null, container);
	}
	
	public WorkspaceRequestHandler(String requestPrefix) {
		this(requestPrefix, ResourcesPlugin.getWorkspace().getRoot());
	}

	public WorkspaceRequestHandler(String requestPrefix, IContainer container) {
		super(requestPrefix);
		setContainer(container);
	}

	@Override
	protected IHttpContent getContent(String contentPath) {
		
		// getFile only builds a handle, so whether the file exists has to be checked explicitly
		// before any content is offered.
		Path path = new Path(contentPath);
		final IFile file = getContainer().getFile(path);
		if (!file.exists()) {
			return null;
		}
		
		return new IHttpContent() {
			public InputStream getContentStream() {
				try {
					return file.getContents();
				}
				catch(CoreException ex) {
					// CoreException is checked, so it is rethrown unchecked to fit IHttpContent.
					throw new RuntimeException(ex);
				}
			}
			public long getContentLength() {
				return -1;
			}
			public String getContentType() {
				return HttpContentTypes.getContentType(file.getFileExtension());				
			}			
		};
	}

	public IContainer getContainer() {
		return container;
	}

	public void setContainer(IContainer container) {
		this.container = container;
	}
	
}
