package com.evvovio.scorm2004.impl.content;

import com.evvovio.scorm2004.api.content.ContentEntry;
import com.evvovio.scorm2004.api.content.ContentException;
import com.evvovio.scorm2004.api.content.ContentPackage;
import com.evvovio.scorm2004.api.content.Manifest;

import java.io.InputStream;
import java.net.URI;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Abstract Content Package.
 * 
 */
public abstract class AbstractContentPackage implements ContentPackage {
    /** manifest */
    private Manifest manifest = null;
    
    /** URI */
    private URI uri = null;

    /**
     * Gets the manifest.
     * 
     * @return the manifest
     */
    public Manifest getManifest() {
        // The manifest is parsed only once, on first use, and this check has no locking, so two
        // threads may each parse it.
        if (manifest == null) {
            try {
                ContentEntry manifestEntry = getManifestEntry();
                InputStream manifestStream = manifestEntry.getContentStream();

                // external entities and DTDs are not resolved
                DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                // These settings stop external entities and DTDs from being loaded, so parsing a
                // package manifest never reads other files or network resources.
                docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                // Entity references stay in the tree as nodes and are not replaced by their text.
                docFactory.setExpandEntityReferences(false);
                DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
                Document manifestDoc = docBuilder.parse(manifestStream);
                manifest = new XmlManifest(manifestDoc);

                // Close failures are ignored because the manifest has already been parsed. When
                // parsing fails, this line is skipped and the stream stays open.
                try {
                    manifestStream.close();
                } catch (Exception ex) {
                }
            } catch (Exception ex) {
                // Every failure, including a missing imsmanifest.xml, reaches callers as an
                // unchecked exception.
                throw new RuntimeException(ex);
            }
        }

        return manifest;
    }

    /**
     * Gets the manifest entry, the entry named imsmanifest.xml.
     * 
     * @return the manifest entry
     * @throws ContentException on error
     */
    public ContentEntry getManifestEntry() throws ContentException {
        // The lookup is case-sensitive on zip packages, so the file has to be named exactly
        // imsmanifest.xml.
        return getContentEntry("imsmanifest.xml");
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
