/*
 * Maps a resource path to the files that belong to it. A plain file yields whatever
 * HtmlUtils.findDependentFiles returns, and a directory yields every plain file in its tree,
 * collected depth-first into one shared list. Any other path yields an empty array.
 * getResourceFileLocations follows the same path but returns absolute path strings.
 */
package com.evvovio.eclipse.ide.core.util;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class ResourceFileUtil {

	public static final FileFilter FILE_ONLY_FILTER = new FileFilter() {

		@Override
		public boolean accept(File pathname) {
			return pathname.isFile();
		}
	};

	public static final FileFilter DIR_ONLY_FILTER = new FileFilter() {

		@Override
		public boolean accept(File pathname) {
			return pathname.isDirectory();
		}
	};

	public static File[] getResourceFiles(File resource) {

		if (resource.isFile()) {
			return HtmlUtils.findDependentFiles(resource);
		} else if (resource.isDirectory()) {
			return getResourceDirFiles(resource);
		}

		// A path that is neither a file nor a directory, such as one that does not exist, yields
		// an empty array rather than null.
		return new File[0];
	}

	public static String[] getResourceFileLocations(File resource) {

		File[] tempFiles = null;

		if (resource.isFile()) {
			tempFiles = HtmlUtils.findDependentFiles(resource);
		} else if (resource.isDirectory()) {
			tempFiles = getResourceDirFiles(resource);
		} else {
			tempFiles = new File[0];
		}

		String[] fileLocations = new String[tempFiles.length];
		for (int i = 0; i < fileLocations.length; i++) {
			// Each string keeps the position of its file, so locations line up with the files
			// returned.
			fileLocations[i] = tempFiles[i].getAbsolutePath();
		}

		return fileLocations;
	}

	public static File[] getResourceDirFiles(File dir) {
		List<File> fileList = new ArrayList<File>();
		addResourceDirFiles(dir, fileList);
		return fileList.toArray(new File[fileList.size()]);
	}

	// Recursively collects all plain files below the given directory.
	public static void addResourceDirFiles(File dir, List<File> fileList) {

		// listFiles returns null when the directory cannot be listed, which is why both arrays are
		// null-checked below.
		File[] files = dir.listFiles(FILE_ONLY_FILTER);
		File[] dirs = dir.listFiles(DIR_ONLY_FILTER);

		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				fileList.add(files[i]);
			}
		}

		// Each directory's own files are added before any file from its subdirectories.
		if (dirs != null) {
			for (int i = 0; i < dirs.length; i++) {
				addResourceDirFiles(dirs[i], fileList);
			}
		}

	}

}
