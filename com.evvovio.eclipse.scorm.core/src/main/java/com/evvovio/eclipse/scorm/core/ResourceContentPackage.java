package com.evvovio.eclipse.scorm.core;

import com.evvovio.scorm2004.api.content.ContentEntry;
import com.evvovio.scorm2004.api.content.ContentException;
import com.evvovio.scorm2004.impl.content.AbstractContentPackage;

import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;

/**
 * Content package over the files of a workspace project, the workspace counterpart of com.evvovio.scorm2004.impl's
 * DirContentPackage: entry paths are relative to the project, and a missing entry throws a
 * ContentException.
 */
public class ResourceContentPackage extends AbstractContentPackage {

	private IProject project = null;

	public ResourceContentPackage(IProject project) {
		super();
		this.project = project;
		setURI(project.getLocationURI());
	}

	/**
	 * Every file of the project, directories skipped.
	 */
	public Collection<ContentEntry> getContentEntries() throws ContentException {
		final Collection<ContentEntry> entries = new ArrayList<ContentEntry>();
		try {
			// The walk starts at the project itself, which is not a file and so adds no entry.
			getProject().accept(new IResourceVisitor() {
				public boolean visit(IResource resource) {
					if (resource.getType() == IResource.FILE) {
						entries.add(new ResourceContentEntry(resource));
					}
					// Returning true descends into every folder, so files at any depth are listed.
					return true;
				}
			});
		}
		catch (CoreException ex) {
			// A failed walk, such as over a closed project, is rethrown as ContentException.
			throw new ContentException(ex);
		}
		return entries;
	}

	public ContentEntry getContentEntry(String path) throws ContentException {
		// The path is relative to the project. The resource found may be a folder as well as a
		// file.
		IResource resource = getProject().findMember(path);
		if (resource == null) {
			throw new ContentException("Entry does not exist in ContentPackage: " + path);
		}
		return new ResourceContentEntry(resource);
	}

	public boolean hasContentEntry(String path) {
		return getProject().findMember(path) != null;
	}

	public IProject getProject() {
		return project;
	}

	/**
	 * An entry over a workspace file or folder; its path is relative to the project.
	 */
	private static class ResourceContentEntry implements ContentEntry {
		private IResource resource = null;

		ResourceContentEntry(IResource resource) {
			this.resource = resource;
		}

		public String getPath() {
			// For example, index.html in folder web gives "web/index.html".
			return resource.getProjectRelativePath().toString();
		}

		public boolean isFile() {
			return resource.getType() == IResource.FILE;
		}

		public boolean isDirectory() {
			// Anything that is not a file counts as a directory, the project included.
			return !isFile();
		}

		public InputStream getContentStream() throws ContentException {
			try {
				// Forced, so a file changed outside the workspace is read as it is on disk.
				return ((IFile) resource).getContents(true);
			}
			catch (Exception ex) {
				// This also catches the cast failure when the entry is a folder, so reading a
				// folder throws ContentException.
				throw new ContentException(ex);
			}
		}

		public URI getURI() {
			return resource.getLocationURI();
		}
	}
}
