package com.evvovio.scorm2004.impl.content;

import com.evvovio.scorm2004.api.content.ContentEntry;
import com.evvovio.scorm2004.api.content.ContentException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URI;

/**
 * File Content Entry.
 * 
 */
public class FileContentEntry implements ContentEntry {
    /** content dir */
    private File contentDir = null;

    /** path */
    private String path = null;

    /** entry file */
    private File entryFile = null;
    
    /** URI */
    private URI uri = null;

    /**
     * Constructor.
     * 
     * @param contentDir contentDir
     * @param path path
     */
    public FileContentEntry(File contentDir, String path) throws ContentException {
        super();
        setContentDir(contentDir);
        setPath(path);

        // The path is resolved against contentDir with no normalization, so "../" segments can
        // reach outside the directory.
        File entryFile = new File(contentDir, path);
        // The entry must exist when it is created, but it may still vanish before the stream is
        // opened.
        if (! entryFile.exists()) {
            throw new ContentException("Entry does not exist in ContentPackage: " + getPath());
        }
        
        setEntryFile(entryFile);
        setURI(entryFile.toURI());
    }

    /**
     * Gets the path.
     * 
     * @return the path
     */
    public String getPath() {
        return path;
    }

    /**
     * Checks if is file.
     */
    public boolean isFile() {
        return getEntryFile().isFile();
    }

    /**
     * Checks if is directory.
     */
    public boolean isDirectory() {
        return getEntryFile().isDirectory();
    }

    /**
     * Gets the content stream.
     * 
     * @return the content stream
     * @throws ContentException on error
     */
    public InputStream getContentStream() throws ContentException {
        try {
            // The caller owns the stream and must close it.
            FileInputStream inStream = new FileInputStream(getEntryFile());
            
            return inStream;
        } catch (FileNotFoundException ex) {
            // This covers files removed after construction and directories, since FileInputStream
            // cannot open a directory.
            throw new ContentException(ex);
        }
    }

    /**
     * Equals.
     * 
     * @param entry entry
     * @return true, if successful
     */
    public boolean equals(FileContentEntry entry) {
        // This overloads equals rather than overriding equals(Object), so collections and hashCode
        // do not use it.
        return getContentDir().equals(entry.getContentDir()) && getPath().equals(entry.getPath());
    }

    /**
     * Gets the content dir.
     * 
     * @return the content dir
     */
    public File getContentDir() {
        return contentDir;
    }

    /**
     * Sets the content dir.
     * 
     * @param contentDir the content dir to set
     */
    public void setContentDir(File contentDir) {
        this.contentDir = contentDir;
    }

    /**
     * Sets the path.
     * 
     * @param path the path to set
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Gets the uri.
     * 
     * @return the uri
     */
    public URI getURI() {
        return uri;
    }

    /**
     * Sets the uri.
     * 
     * @param uri the uri to set
     */
    public void setURI(URI uri) {
        this.uri = uri;
    }

    /**
     * Gets the entry file.
     * 
     * @return the entry file
     */
    public File getEntryFile() {
        return entryFile;
    }

    /**
     * Sets the entry file.
     * 
     * @param entryFile the entry file to set
     */
    public void setEntryFile(File entryFile) {
        this.entryFile = entryFile;
    }

}
