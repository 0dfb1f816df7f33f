/*
 * Builds fixtures for the run-time tests. write puts a manifest and two HTML pages into a
 * directory and wraps that directory as a content package. tree parses that package's manifest
 * into an activity tree. session joins the package, tree, data store and learner with a new
 * sequencing engine. tree needs the package that write returns, and session needs both.
 */
package com.evvovio.eclipse.rte.core;

import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.content.ContentPackage;
import com.evvovio.scorm2004.api.learner.Learner;
import com.evvovio.scorm2004.api.runtime.RuntimeDataStore;
import com.evvovio.scorm2004.impl.activity.XmlActivityTreeFactory;
import com.evvovio.scorm2004.impl.content.DirContentPackage;
import com.evvovio.scorm2004.impl.runtime.RuntimeSessionImpl;
import com.evvovio.scorm2004.impl.sequencing.SequencingEngineImpl;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A two-SCO content package written by the tests, and a session over it joined as
 * RuntimeManager.createRuntimeSession joins it.
 */
public final class TestPackage {

    /**
     * One organization holds two items, and each item points to a SCO resource whose href names a
     * file that write creates. The organization's control mode allows both choice and flow
     * navigation.
     */
    public static final String MANIFEST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
	    + "<manifest identifier=\"M\" version=\"1.3\" xmlns=\"http://www.imsglobal.org/xsd/imscp_v1p1\"\n"
	    + "    xmlns:adlcp=\"http://www.adlnet.org/xsd/adlcp_v1p3\" xmlns:imsss=\"http://www.imsglobal.org/xsd/imsss\">\n"
	    + "  <organizations default=\"ORG\"><organization identifier=\"ORG\"><title>Course</title>\n"
	    + "    <item identifier=\"ITEM-1\" identifierref=\"RES-1\"><title>One</title></item>\n"
	    + "    <item identifier=\"ITEM-2\" identifierref=\"RES-2\"><title>Two</title></item>\n"
	    + "    <imsss:sequencing><imsss:controlMode choice=\"true\" flow=\"true\"/></imsss:sequencing>\n"
	    + "  </organization></organizations>\n"
	    + "  <resources>\n"
	    + "    <resource identifier=\"RES-1\" type=\"webcontent\" adlcp:scormType=\"sco\" href=\"sco1.html\"><file href=\"sco1.html\"/></resource>\n"
	    + "    <resource identifier=\"RES-2\" type=\"webcontent\" adlcp:scormType=\"sco\" href=\"sco2.html\"><file href=\"sco2.html\"/></resource>\n"
	    + "  </resources>\n"
	    + "</manifest>\n";

    /**
     * Not instantiable; every member is static.
     */
    private TestPackage() {
    }

    /**
     * dir must already exist. Files already there with these names are overwritten, because
     * Files.write truncates by default.
     */
    public static ContentPackage write(File dir) throws IOException {
	write(new File(dir, "imsmanifest.xml"), MANIFEST);
	write(new File(dir, "sco1.html"), "<html><body>SCO one</body></html>");
	write(new File(dir, "sco2.html"), "<html><body>SCO two</body></html>");
	return new DirContentPackage(dir);
    }

    public static ActivityTree tree(ContentPackage cp) throws Exception {
	// The tree is built from the manifest the package itself serves, so item and resource
	// identifiers agree with the package.
	return new XmlActivityTreeFactory().createActivityTree(cp.getManifestEntry().getContentStream());
    }

    /**
     * Each call creates a new session and a new sequencing engine; sessions share only the store,
     * package, tree and learner passed in.
     */
    public static RuntimeSessionImpl session(ContentPackage cp, ActivityTree tree, RuntimeDataStore store, Learner learner) {
	RuntimeSessionImpl session = new RuntimeSessionImpl(store);
	session.setLearner(learner);
	session.setContentPackage(cp);
	session.setActivityTree(tree);
	session.setSequencingEngine(new SequencingEngineImpl());
	return session;
    }

    private static void write(File file, String content) throws IOException {
	// The bytes are UTF-8, matching the encoding the manifest declares.
	Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }
}
