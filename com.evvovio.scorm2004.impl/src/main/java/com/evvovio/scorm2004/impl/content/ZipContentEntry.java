package com.evvovio.scorm2004.impl.content;

import com.evvovio.scorm2004.api.content.ContentEntry;
import com.evvovio.scorm2004.api.content.ContentException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Zip File Content Entry.
 * 
 */
public class ZipContentEntry implements ContentEntry {
    /** zip file */
    private ZipFile zipFile = null;

    /** path */
    private String path = null;

    /** URI */
    private URI uri = null;

    /**
     * Constructor.
     * 
     * @param zipFile zipFile
     * @param path path
     * @param uri uri
     */
    public ZipContentEntry(ZipFile zipFile, String path, URI uri) throws ContentException {
        // The path is not checked here. A missing entry is only found later, when getZipEntry
        // looks it up.
        super();
        setZipFile(zipFile);
        setPath(path);
        setURI(uri);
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
        // Both methods throw RuntimeException when the entry is absent from the zip.
        return !isDirectory();
    }

    /**
     * Checks if is directory.
     */
    public boolean isDirectory() {
        ZipEntry zipEntry = getZipEntry();

        return zipEntry.isDirectory();
    }

    /**
     * Gets the content stream.
     * 
     * @return the content stream
     * @throws ContentException on error
     */
    public InputStream getContentStream() throws ContentException {
        try {
            // The caller must close the stream. It stops working once the ZipFile is closed.
            InputStream inStream = getZipFile().getInputStream(getZipEntry());
            return inStream;
        }
        catch (IOException ex) {
            throw new ContentException(ex);
        }
    }

    /**
     * Equals.
     * 
     * @param entry entry
     * @return true, if successful
     */
    public boolean equals(ZipContentEntry entry) {
        // This overloads equals rather than overriding it, and it compares ZipFile objects by
        // identity.
        return getZipFile().equals(entry.getZipFile()) && getPath().equals(entry.getPath());
    }

    /**
     * Gets the zip entry.
     * 
     * @return the zip entry
     */
    protected ZipEntry getZipEntry() {
        // Looks the entry up again on every call, with no caching.
        ZipEntry entry = getZipFile().getEntry(getPath());
        if (entry == null) {
            throw new RuntimeException("Entry does not exist in ContentPackage: " + getPath());
        }

        return entry;
    }

    /**
     * Gets the zip file.
     * 
     * @return the zip file
     */
    public ZipFile getZipFile() {
        return zipFile;
    }

    /**
     * Sets the zip file.
     * 
     * @param zipFile the zip file to set
     */
    public void setZipFile(ZipFile zipFile) {
        this.zipFile = zipFile;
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

}
