/*
 * Opens the TestPackages package once as a folder and once as a zip through
 * ContentPackageFactoryImpl. Both are checked with the same checkPackage: manifest identity,
 * organizations, resources with their files and dependencies, and entries read back as UTF-8 text.
 * Each test also checks how a missing path is reported. One test builds its own zip to check that
 * an entry name containing a space is kept as it is. Files live in a TemporaryFolder that JUnit
 * recreates for every test.
 */
package com.evvovio.scorm2004.impl.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evvovio.scorm2004.api.content.ContentEntry;
import com.evvovio.scorm2004.api.content.ContentException;
import com.evvovio.scorm2004.api.content.ContentPackage;
import com.evvovio.scorm2004.api.content.Manifest;
import com.evvovio.scorm2004.api.content.Resource;
import com.evvovio.scorm2004.api.content.ResourceFile;
import com.evvovio.scorm2004.impl.TestPackages;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A content package opened from a folder and from a zip (ContentPackageFactoryImpl).
 */
public class ContentPackageTest {

    /**
     * JUnit creates a new folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void folderPackage() throws Exception {
	File dir = TestPackages.writeDir(tmp.newFolder("cp"));
	ContentPackage cp = new ContentPackageFactoryImpl().createContentPackage(dir);
	// The factory chooses the package type from the file it is given: a folder here, a zip file in
	// the next test.
	assertTrue(cp instanceof DirContentPackage);
	checkPackage(cp);
	// The manifest plus the three files from TestPackages.files().
	assertEquals(4, cp.getContentEntries().size());
	try {
	    // For a folder, the lookup itself reports the missing path, and the message must name it.
	    cp.getContentEntry("missing.html");
	    fail("a missing entry must be reported");
	} catch (ContentException expected) {
	    assertTrue(expected.getMessage().contains("missing.html"));
	}
    }

    @Test
    public void zipPackage() throws Exception {
	File zip = TestPackages.writeZip(new File(tmp.getRoot(), "cp.zip"));
	ContentPackage cp = new ContentPackageFactoryImpl().createContentPackage(zip);
	assertTrue(cp instanceof ZipContentPackage);
	checkPackage(cp);
	assertEquals(4, cp.getContentEntries().size());
	try {
	    // This accepts the error from either the lookup or opening the stream, so a zip package
	    // may put off the check until content is read.
	    cp.getContentEntry("missing.html").getContentStream();
	    fail("a missing entry must be reported");
	} catch (ContentException expected) {
	    assertTrue(expected.getMessage().contains("missing.html"));
	}
    }

    @Test
    public void zipEntryWithASpaceInItsName() throws Exception {
	File zip = new File(tmp.getRoot(), "space.zip");
	ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip));
	try {
	    // putNextEntry closes the previous entry, so no closeEntry calls are needed; the zip holds
	    // only the manifest and one page.
	    zos.putNextEntry(new ZipEntry("imsmanifest.xml"));
	    zos.write(TestPackages.MANIFEST.getBytes(StandardCharsets.UTF_8));
	    zos.putNextEntry(new ZipEntry("my page.html"));
	    zos.write("<html><body>page</body></html>".getBytes(StandardCharsets.UTF_8));
	} finally {
	    zos.close();
	}
	ContentPackage cp = new ContentPackageFactoryImpl().createContentPackage(zip);
	List<String> paths = new ArrayList<String>();
	for (ContentEntry e : cp.getContentEntries()) {
	    paths.add(e.getPath());
	}
	// The path must appear exactly, with the space and not URL-encoded; the assertion message
	// lists the paths found.
	assertTrue(paths.toString(), paths.contains("my page.html"));
	assertEquals("<html><body>page</body></html>", read(cp.getContentEntry("my page.html")));
    }

    /**
     * Shared by the folder and zip tests, so both package types must give the same answers.
     */
    private void checkPackage(ContentPackage cp) throws Exception {
	Manifest manifest = cp.getManifest();
	assertEquals("MANIFEST-1", manifest.getIdentifier());
	assertEquals("1.3", manifest.getVersion());

	// organizations
	assertEquals("ORG-FLOW", manifest.getDefaultOrganization().getIdentifier());
	assertEquals("Flow course", manifest.getDefaultOrganization().getTitle());
	assertEquals(2, manifest.getOrganizationSet().size());
	assertEquals("Tree course", manifest.getOrganization("ORG-TREE").getTitle());
	// An unknown organization identifier gives null, not an exception.
	assertNull(manifest.getOrganization("NONE"));

	// resources and files
	assertEquals(3, manifest.getResourceSet().size());
	Resource sco2 = manifest.getResource("RES-2");
	assertTrue(sco2.isSCO());
	assertEquals("sco2.html", sco2.getHref());
	// The resource declares no base, so the full href equals the href.
	assertEquals("sco2.html", sco2.getFullHref());
	assertEquals(1, sco2.getDependencies().size());
	assertEquals("RES-3", sco2.getDependencies().get(0).getIdentifierRef());
	Resource asset = manifest.getResource("RES-3");
	// Comes from adlcp:scormType asset, so the resource is not a SCO.
	assertTrue(asset.isAsset());
	assertFalse(asset.isSCO());
	List<String> hrefs = new ArrayList<String>();
	for (ResourceFile f : asset.getFiles()) {
	    hrefs.add(f.getHref());
	}
	assertEquals("[shared/common.js]", hrefs.toString());

	// entries
	assertTrue(cp.hasContentEntry("imsmanifest.xml"));
	assertTrue(cp.hasContentEntry("shared/common.js"));
	assertFalse(cp.hasContentEntry("missing.html"));
	ContentEntry entry = cp.getContentEntry("shared/common.js");
	assertTrue(entry.isFile());
	assertEquals("var common = 1;", read(entry));
	assertNotNull(entry.getURI());
	// The manifest entry holds the raw manifest text, including the second organization.
	assertTrue(read(cp.getManifestEntry()).contains("ORG-TREE"));
	Collection<ContentEntry> entries = cp.getContentEntries();
	List<String> paths = new ArrayList<String>();
	for (ContentEntry e : entries) {
	    // Backslashes become slashes, so the check holds whichever separator a folder package puts
	    // into its paths.
	    paths.add(e.getPath().replace('\\', '/'));
	}
	assertTrue(paths.toString(), paths.contains("sco1.html"));
	assertTrue(paths.toString(), paths.contains("shared/common.js"));
    }

    /**
     * Closes the stream itself, since copyStream leaves both streams open.
     */
    private static String read(ContentEntry entry) throws Exception {
	InputStream in = entry.getContentStream();
	try {
	    ByteArrayOutputStream out = new ByteArrayOutputStream();
	    com.evvovio.scorm2004.impl.util.IOUtils.copyStream(in, out);
	    return new String(out.toByteArray(), StandardCharsets.UTF_8);
	} finally {
	    in.close();
	}
    }

}
