package com.evvovio.scorm2004.impl.content;

import com.evvovio.scorm2004.api.content.ContentEntry;
import com.evvovio.scorm2004.api.content.ContentException;
import com.evvovio.scorm2004.api.content.Manifest;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Zip File Content Package.
 * 
 */
public class ZipContentPackage extends AbstractContentPackage {
    /** zip file */
    private ZipFile zipFile = null;

    /** manifest */
    private Manifest manifest = null;

    /**
     * Constructor.
     * 
     * @param zipFile zipFile
     * @throws ZipException on error
     * @throws IOException on error
     */
    public ZipContentPackage(File zipFile) throws ZipException, IOException {
        // If the file is not a valid zip, ZipException or IOException is thrown here. The URI is
        // set only after the delegated constructor returns.
        this(new ZipFile(zipFile));
        setURI(zipFile.toURI());
    }

    /**
     * Constructor.
     * 
     * @param zipFile zip file
     */
    protected ZipContentPackage(ZipFile zipFile) {
        super();
        setZipFile(zipFile);

        // This check cannot fire from the File constructor, because new ZipFile never returns
        // null.
        if (zipFile == null) {
            throw new IllegalArgumentException("Invalid Content Package file: " + zipFile);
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

        Enumeration zipEntries = getZipFile().entries();
        while (zipEntries.hasMoreElements()) {
            ZipEntry zipEntry = (ZipEntry) zipEntries.nextElement();
            // Directory entries are included, unlike in the directory-based package.
            entries.add(getContentEntry(zipEntry.getName()));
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
        // The entry URI is resolved against the zip file's own URI, so it names a location beside
        // the archive, not inside it. For example, "a.html" resolved against file:/p/pkg.zip gives
        // file:/p/a.html.
        // Reported here, as DirContentPackage does, rather than later by the entry.
        if (!hasContentEntry(path)) {
            throw new ContentException("Entry does not exist in ContentPackage: " + path);
        }
        URI subURI;
        try {
            subURI = getURI().resolve(new URI(null, null, path, null));
        } catch (URISyntaxException e) {
            throw new ContentException("Invalid entry path in ContentPackage: " + path);
        }

        ContentEntry entry = new ZipContentEntry(getZipFile(), path, subURI);

        return entry;
    }

    /**
     * Checks for content entry.
     * 
     * @param path path
     * @return true, if successful
     */
    public boolean hasContentEntry(String path) {
        return getZipFile().getEntry(path) != null;
    }

    /**
     * Gets the zip file.
     * 
     * @return the zip file
     */
    protected ZipFile getZipFile() {
        return zipFile;
    }

    /**
     * Sets the zip file.
     * 
     * @param zipFile the zip file to set
     */
    protected void setZipFile(ZipFile zipFile) {
        this.zipFile = zipFile;
    }

}
