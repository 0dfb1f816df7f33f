package com.evvovio.scorm2004.impl.content;

import com.evvovio.scorm2004.api.content.ContentEntry;
import com.evvovio.scorm2004.api.content.ContentException;
import com.evvovio.scorm2004.api.content.Manifest;
import com.evvovio.scorm2004.impl.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Directory Content Package.
 * 
 */
public class DirContentPackage extends AbstractContentPackage {
    /** content dir */
    private File contentDir = null;

    /** manifest */
    private Manifest manifest = null;

    /**
     * Constructor.
     * 
     * @param contentDir
     */
    public DirContentPackage(File contentDir) {
        super();
        setContentDir(contentDir);

        // The directory must exist when the package is built. The URI is taken from it here and is
        // used as the package root.
        if (contentDir != null && contentDir.exists()) {
            setURI(contentDir.toURI());
        } else {
            throw new IllegalArgumentException("Invalid content package directory: " + contentDir);
        }
    }

    /**
     * Gets the content entries.
     * 
     * @return the content entries
     * @throws ContentException on error
     */
    public Collection<ContentEntry> getContentEntries() throws ContentException {
        Collection<ContentEntry> entries = new ArrayList<ContentEntry>();

        // Directories are skipped, so entries cover regular files only, given as paths relative to
        // the content directory.
        Collection fileEntries = FileUtils.getAllFiles(getContentDir());

        Iterator fileIt = fileEntries.iterator();
        while (fileIt.hasNext()) {
            File file = (File) fileIt.next();
            if (file.isFile()) {
                String relativePath = FileUtils.getRelativePath(getContentDir(), file);

                // This may throw ContentException if a file is removed between listing and lookup.
                entries.add(getContentEntry(relativePath));
            }
        }

        return entries;
    }

    /**
     * Gets the content entry.
     * 
     * @param path path
     * @return the content entry
     * @throws ContentException on error
     */
    public ContentEntry getContentEntry(String path) throws ContentException {
        // FileContentEntry throws ContentException when the path does not exist, so this method
        // never returns an entry for a missing file.
        ContentEntry entry = new FileContentEntry(getContentDir(), path);

        return entry;
    }

    /**
     * Checks for content entry.
     * 
     * @param path path
     * @return true, if successful
     */
    public boolean hasContentEntry(String path) {
        // This matches directories as well as files. No exception is thrown here, unlike
        // getContentEntry.
        File file = new File(getContentDir(), path);

        return file.exists();
    }

    /**
     * Gets the content dir.
     * 
     * @return the content dir
     */
    protected File getContentDir() {
        return contentDir;
    }

    /**
     * Sets the content dir.
     * 
     * @param contentDir the content dir to set
     */
    protected void setContentDir(File contentDir) {
        this.contentDir = contentDir;
    }

}
