package com.evvovio.scorm2004.impl.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Utility methods for using files.
 */
public class FileUtils {

	/**
	 * Copies a file from one location to another.
	 * Creates the destination file, if not already there.
	 * Will create the directories if necessary.
	 */
	public static void copyFile(File srcFile, File destFile) throws IOException {
		// mkdirs and createNewFile results are ignored; a failure shows up only when the output
		// stream is opened.
		if (!destFile.exists()) {
			destFile.getParentFile().mkdirs();
			destFile.createNewFile();
		}

		InputStream inStream = new FileInputStream(srcFile);
		OutputStream outStream = new FileOutputStream( destFile );
		
		IOUtils.copyStream( inStream, outStream );

		// Streams are closed only on success; an exception in the copy leaves both open.
		inStream.close();
		outStream.close();
	}

	/**
	 * Deletes all files and subdirectories under dir.
	 */
	public static void deleteDirectory(File dir) {
		// listFiles returns null when dir is not a readable directory, which fails with a
		// NullPointerException.
		File[] files = dir.listFiles();
		
		for (int i=0; i<files.length; i++) {
			if (files[i].isDirectory()) {
				deleteDirectory(files[i]);
			}
			
			// Children are emptied before their delete, since a non-empty directory cannot be
			// deleted; dir itself is kept.
			files[i].delete();
		}
		
	}

	/**
	 * Returns all files under this directory (recursively).
	 * Includes files and subdirectories, but does not
	 * include the top-level directory.
	 */
	public static Collection<File> getAllFiles(File dir) {
		return getAllFiles( dir, null );
	}
	
	/**
	 * Returns all files under this directory (recursively),
	 * optionally limite by the given filter.
	 * 
	 * Includes files and subdirectories, but does not
	 * include the top-level directory.
	 */
	public static Collection<File> getAllFiles( File dir, FileFilter filter ) {

		Collection<File> allFiles = new ArrayList<File>();

		File[] filesAndDirs = dir.listFiles();

		for ( int i=0; i<filesAndDirs.length; i++ ) {
			// A rejected directory is not descended into, so its contents are skipped even if they
			// would pass the filter.
			if ( filter == null  ||  filter.accept( filesAndDirs[i] ) ) {
				allFiles.add( filesAndDirs[i] );
				if ( filesAndDirs[i].isDirectory() ) {
					allFiles.addAll( FileUtils.getAllFiles( filesAndDirs[i], filter ) );
				}
			}
		}


		return allFiles;

	}
	
	public static String getRelativePath( File dir, File file ) {
		
		String relativePath = null;
		
		// The 1+ length is because of the File.separator at the beginning.
		relativePath = file.getAbsolutePath().substring( dir.getAbsolutePath().length() + 1 );
		
		return relativePath;
	}
	
	/**
	 * Returns the contents of the file as a String.
	 */
	public static String getFileContentsAsString(File file) throws IOException {

		StringBuffer sb = new StringBuffer("");

		FileInputStream fis = new FileInputStream(file);

		// Uses the platform default charset.
		BufferedReader buf = new BufferedReader(new InputStreamReader(fis));

		try {
			int c;
			
			while ((c = buf.read()) != -1) {
				// Characters are copied as read, so line terminators are kept.
				sb.append((char) c);
			}
		}
		finally {
			fis.close();
			buf.close();
		}

		return sb.toString();

	}
	
	/**
	 * Returns the base filename (i.e., without the file extension) from a given filename.
	 */
	public static String getBaseFilename(String fileName) {
		String baseName = null;

		if (fileName.indexOf('.') > -1) {
			// Only the last dot is cut: "pkg.tar.gz" gives "pkg.tar"; a leading-dot name like
			// ".rc" gives "".
			int baseLen = fileName.lastIndexOf('.');
			baseName = fileName.substring(0, baseLen);
		} else {
			baseName = fileName;
		}

		return baseName;
	}

}
