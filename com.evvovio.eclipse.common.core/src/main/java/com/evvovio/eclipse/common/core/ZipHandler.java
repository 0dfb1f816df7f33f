package com.evvovio.eclipse.common.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

/**
 * Moves workspace content into and out of zip archives.
 */
public class ZipHandler {

	/**
	 * Writes every file and folder under the container into the zip file, with paths relative to
	 * the container (so the container's own name is not in the archive). An existing file is
	 * replaced.
	 * @param monitor Progress monitor, one unit per resource written.
	 * @param zipFile Archive to write.
	 * @param source Container whose members are zipped.
	 * @param compress true to deflate the entries, false to store them uncompressed.
	 */
	public static void zipToFile(IProgressMonitor monitor, File zipFile, IContainer source,
			boolean compress) throws IOException, CoreException {
		// A one-element array lets the anonymous visitor raise a counter that this method then
		// reads.
		final int[] count = new int[1];
		// This first pass only counts, so the monitor has a total before any data is written.
		source.accept(new IResourceVisitor() {
			public boolean visit(IResource resource) {
				count[0]++;
				return true;
			}
		});
		// The container itself is visited too but gets no entry.
		monitor.beginTask("Writing " + zipFile.getName(), count[0] - 1);
		// An existing file is truncated as soon as this stream opens.
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			// This sets the default method for every entry. STORED also needs size and CRC on each
			// entry before putNextEntry.
			out.setMethod(compress ? ZipOutputStream.DEFLATED : ZipOutputStream.STORED);
			// An empty prefix keeps the container's own name out of the entry paths.
			zipMembers(monitor, out, source, "", compress);
		} finally {
			out.close();
			monitor.done();
		}
	}

	/** Writes the members of the container under the given entry path prefix. */
	private static void zipMembers(IProgressMonitor monitor, ZipOutputStream out,
			IContainer container, String prefix, boolean compress) throws IOException, CoreException {
		IResource[] members = container.members();
		for (int i = 0; i < members.length; i++) {
			String name = prefix + members[i].getName();
			monitor.subTask(name);
			if (members[i] instanceof IContainer) {
				// The trailing slash is what marks a directory entry for ZipEntry.isDirectory on
				// extraction.
				ZipEntry entry = new ZipEntry(name + "/");
				if (!compress) {
					// A stored entry must carry its size and CRC up front. A folder entry has no
					// data, so both are 0.
					entry.setSize(0);
					entry.setCrc(0);
				}
				out.putNextEntry(entry);
				out.closeEntry();
				monitor.worked(1);
				// The folder entry is written before its contents, so parents come first in the
				// archive.
				zipMembers(monitor, out, (IContainer) members[i], name + "/", compress);
			} else if (members[i] instanceof IFile) {
				// true reads the file even if the workspace is out of sync with the file system.
				InputStream in = ((IFile) members[i]).getContents(true);
				byte[] data;
				try {
					// The whole file is held in memory because a stored entry needs its size and
					// CRC before any bytes are written.
					data = readAll(in);
				} finally {
					in.close();
				}
				ZipEntry entry = new ZipEntry(name);
				if (!compress) {
					CRC32 crc = new CRC32();
					crc.update(data);
					entry.setSize(data.length);
					entry.setCrc(crc.getValue());
				}
				out.putNextEntry(entry);
				out.write(data);
				out.closeEntry();
				monitor.worked(1);
			}
		}
	}

	/**
	 * Extracts every entry of the zip stream into the project, creating the folders on the way.
	 * Files that already exist are replaced when overwrite is true and left untouched otherwise.
	 * The stream is read to its end but not closed.
	 * @param in Zip archive content.
	 * @param target Open project to extract into.
	 * @param overwrite Whether existing files get the archive's content.
	 * @param monitor Progress monitor, one unit per entry.
	 */
	public static void unzipToContainer(InputStream in, IProject target, boolean overwrite,
			IProgressMonitor monitor) throws IOException, CoreException {
		// UNKNOWN because a zip stream gives no entry count in advance.
		monitor.beginTask("Extracting files", IProgressMonitor.UNKNOWN);
		try {
			ZipInputStream zip = new ZipInputStream(in);
			ZipEntry entry = null;
			while ((entry = zip.getNextEntry()) != null) {
				monitor.subTask(entry.getName());
				IPath path = new Path(entry.getName());
				if (entry.isDirectory()) {
					createFolders(target, path);
				} else {
					// Parent folders are made even when the archive has no entry for them. A
					// top-level file has no parent segments, so nothing is created.
					createFolders(target, path.removeLastSegments(1));
					IFile file = target.getFile(path);
					ByteArrayInputStream content = new ByteArrayInputStream(readAll(zip));
					if (!file.exists()) {
						// force true creates the file even if it is on disk but not yet known to
						// the workspace.
						file.create(content, true, null);
					} else if (overwrite) {
						// keepHistory is false, so the replaced content is not kept in local
						// history.
						file.setContents(content, true, false, null);
					}
				}
				monitor.worked(1);
			}
		} finally {
			monitor.done();
		}
	}

	/** Creates each missing folder along the project-relative path. */
	private static void createFolders(IProject project, IPath path) throws CoreException {
		// Starts at 1 so the shortest prefix is the first folder. An empty path creates nothing.
		for (int i = 1; i <= path.segmentCount(); i++) {
			IFolder folder = project.getFolder(path.uptoSegment(i));
			if (!folder.exists()) {
				// The folder is created both in the file system and in the workspace.
				folder.create(true, true, null);
			}
		}
	}

	/** Reads the stream up to its end (the current zip entry's end for a zip stream). */
	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The buffer only sets the chunk size. The result grows to hold the whole stream.
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

}
