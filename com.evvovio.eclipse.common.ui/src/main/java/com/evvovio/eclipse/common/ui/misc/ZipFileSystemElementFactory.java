package com.evvovio.eclipse.common.ui.misc;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Builds the tree of ZipFileSystemElements for a zip archive.
 */
public class ZipFileSystemElementFactory {

	/**
	 * Reads every entry of the zip stream and returns the root folder of the archive's tree.
	 * Folders that the archive names only as part of a path are created too. The stream is read
	 * to its end and closed.
	 */
	public static ZipFileSystemElement createZipFileSystemElement(ZipInputStream in)
			throws IOException {
		// The root sits in the map under the key "" and has no parent.
		ZipFileSystemElement root = new ZipFileSystemElement("", null, true);
		// Folder element per folder path without trailing slash ("" is the root).
		Map<String, ZipFileSystemElement> folders = new HashMap<String, ZipFileSystemElement>();
		folders.put("", root);
		try {
			ZipEntry entry = null;
			while ((entry = in.getNextEntry()) != null) {
				String path = entry.getName();
				if (entry.isDirectory()) {
					// Folder entry names end in "/". For example, "a/b/" becomes "a/b" to match
					// the map keys.
					path = path.substring(0, path.length() - 1);
					// A folder created earlier as part of a file's path gets its entry attached
					// here, so the order of entries does not matter.
					getFolder(folders, path).setFileSystemObject(entry);
				} else {
					int slash = path.lastIndexOf('/');
					ZipFileSystemElement parent = getFolder(folders,
							(slash < 0) ? "" : path.substring(0, slash));
					ZipFileSystemElement file = new ZipFileSystemElement(
							path.substring(slash + 1), parent, false);
					file.setFileSystemObject(entry);
				}
			}
		} finally {
			// The stream is closed even when reading an entry throws.
			in.close();
		}
		return root;
	}

	/** Returns the folder element for the path, creating it and its missing parents. */
	private static ZipFileSystemElement getFolder(Map<String, ZipFileSystemElement> folders,
			String path) {
		ZipFileSystemElement folder = folders.get(path);
		if (folder == null) {
			// Missing parents are created first, by recursion. For example, "a/b" creates "a"
			// before "b". Each folder path is created only once, because of the map.
			int slash = path.lastIndexOf('/');
			ZipFileSystemElement parent = getFolder(folders,
					(slash < 0) ? "" : path.substring(0, slash));
			folder = new ZipFileSystemElement(path.substring(slash + 1), parent, true);
			folders.put(path, folder);
		}
		return folder;
	}

}
