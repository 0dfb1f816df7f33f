package com.evvovio.eclipse.common.core;

import java.io.File;

/**
 * Helpers for files in the local file system.
 */
public class FileUtils {

	/**
	 * Deletes the directory with all files and subdirectories under it. A directory that does not
	 * exist is left alone; files that cannot be deleted stay in place.
	 */
	public static void deleteDirectory(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteDirectory(files[i]);
				} else {
					files[i].delete();
				}
			}
		}
		dir.delete();
	}

}
