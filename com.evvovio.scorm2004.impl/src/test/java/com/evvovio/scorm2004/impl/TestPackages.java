/*
 * Writes one fixed SCORM 2004 package for the tests, as a manifest stream, a folder or a zip.
 * MANIFEST holds two organizations. ORG-FLOW, the default, has two leaf items. ORG-TREE has a
 * cluster whose children use limit conditions, a primary objective mapped to GLOBAL-1, and a
 * sequencing reference into the sequencing collection. files() supplies the three files the
 * resources name, and writeDir and writeZip write the manifest next to them under the same
 * relative paths. learner builds a fixed learner for run-time sessions.
 */
package com.evvovio.scorm2004.impl;

import com.evvovio.scorm2004.api.learner.Learner;
import com.evvovio.scorm2004.api.learner.LearnerPreferences;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Small SCORM 2004 content packages written by the tests themselves.
 */
public final class TestPackages {

    private TestPackages() {
    }

    /**
     * The shared prolog: the XML declaration, the opening manifest tag with the five namespaces
     * used by the element prefixes, and the metadata. It leaves manifest open, so any manifest
     * built from it must add organizations, resources and the closing tag.
     */
    public static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
	    + "<manifest identifier=\"MANIFEST-1\" version=\"1.3\"\n"
	    + "    xmlns=\"http://www.imsglobal.org/xsd/imscp_v1p1\"\n"
	    + "    xmlns:adlcp=\"http://www.adlnet.org/xsd/adlcp_v1p3\"\n"
	    + "    xmlns:adlseq=\"http://www.adlnet.org/xsd/adlseq_v1p3\"\n"
	    + "    xmlns:adlnav=\"http://www.adlnet.org/xsd/adlnav_v1p3\"\n"
	    + "    xmlns:imsss=\"http://www.imsglobal.org/xsd/imsss\">\n"
	    + "  <metadata><schema>ADL SCORM</schema><schemaversion>2004 3rd Edition</schemaversion></metadata>\n";

    /** Two SCOs in flow (default organization ORG-FLOW), and a second organization ORG-TREE. */
    public static final String MANIFEST = HEAD
	    + "  <organizations default=\"ORG-FLOW\">\n"
	    + "    <organization identifier=\"ORG-FLOW\">\n"
	    + "      <title>Flow course</title>\n"
	    + "      <item identifier=\"ITEM-1\" identifierref=\"RES-1\"><title>Lesson one</title></item>\n"
	    + "      <item identifier=\"ITEM-2\" identifierref=\"RES-2\" parameters=\"?page=2\">\n"
	    + "        <title>Lesson two</title>\n"
	    + "        <adlcp:completionThreshold>0.75</adlcp:completionThreshold>\n"
	    + "        <adlcp:dataFromLMS>lesson two data</adlcp:dataFromLMS>\n"
	    + "        <adlcp:timeLimitAction>exit,message</adlcp:timeLimitAction>\n"
	    + "      </item>\n"
	    + "      <imsss:sequencing><imsss:controlMode choice=\"true\" flow=\"true\"/></imsss:sequencing>\n"
	    + "    </organization>\n"
	    + "    <organization identifier=\"ORG-TREE\" adlseq:objectivesGlobalToSystem=\"false\">\n"
	    + "      <title>Tree course</title>\n"
	    + "      <item identifier=\"MODULE\">\n"
	    + "        <title>Module</title>\n"
	    + "        <item identifier=\"PRETEST\" identifierref=\"RES-1\" isvisible=\"false\">\n"
	    + "          <title>Pretest</title>\n"
	    + "          <imsss:sequencing>\n"
	    + "            <imsss:limitConditions attemptLimit=\"2\"/>\n"
	    + "            <imsss:objectives>\n"
	    + "              <imsss:primaryObjective objectiveID=\"PRE-OBJ\" satisfiedByMeasure=\"true\">\n"
	    + "                <imsss:minNormalizedMeasure>0.6</imsss:minNormalizedMeasure>\n"
	    + "                <imsss:mapInfo targetObjectiveID=\"GLOBAL-1\" writeSatisfiedStatus=\"true\"/>\n"
	    + "              </imsss:primaryObjective>\n"
	    + "            </imsss:objectives>\n"
	    + "          </imsss:sequencing>\n"
	    + "        </item>\n"
	    + "        <item identifier=\"LESSON\" identifierref=\"RES-2\">\n"
	    + "          <title>Lesson</title>\n"
	    + "          <imsss:sequencing IDRef=\"SHARED\"/>\n"
	    + "        </item>\n"
	    + "        <imsss:sequencing>\n"
	    + "          <imsss:controlMode choice=\"false\" flow=\"true\" forwardOnly=\"true\"/>\n"
	    + "        </imsss:sequencing>\n"
	    + "      </item>\n"
	    + "    </organization>\n"
	    + "  </organizations>\n"
	    + "  <resources>\n"
	    + "    <resource identifier=\"RES-1\" type=\"webcontent\" adlcp:scormType=\"sco\" href=\"sco1.html\">\n"
	    + "      <file href=\"sco1.html\"/>\n"
	    + "    </resource>\n"
	    + "    <resource identifier=\"RES-2\" type=\"webcontent\" adlcp:scormType=\"sco\" href=\"sco2.html\">\n"
	    + "      <file href=\"sco2.html\"/>\n"
	    + "      <dependency identifierref=\"RES-3\"/>\n"
	    + "    </resource>\n"
	    + "    <resource identifier=\"RES-3\" type=\"webcontent\" adlcp:scormType=\"asset\">\n"
	    + "      <file href=\"shared/common.js\"/>\n"
	    + "    </resource>\n"
	    + "  </resources>\n"
	    + "  <imsss:sequencingCollection>\n"
	    + "    <imsss:sequencing ID=\"SHARED\">\n"
	    + "      <imsss:deliveryControls completionSetByContent=\"true\" objectiveSetByContent=\"true\"/>\n"
	    + "    </imsss:sequencing>\n"
	    + "  </imsss:sequencingCollection>\n"
	    + "</manifest>\n";

    /** The package files besides the manifest: path -> content. */
    public static Map<String, String> files() {
	// A LinkedHashMap keeps insertion order, so folder files and zip entries are written in this
	// order; together with the manifest this gives the four entries the content tests count.
	Map<String, String> files = new LinkedHashMap<String, String>();
	files.put("sco1.html", "<html><body>SCO one</body></html>");
	files.put("sco2.html", "<html><body>SCO two</body></html>");
	// A path with a folder part: write creates the folder, and in the zip the slash gives a nested
	// entry name.
	files.put("shared/common.js", "var common = 1;");
	return files;
    }

    /**
     * Returns a new stream on every call, because each parse reads the stream to its end and the
     * factory does not close it.
     */
    public static InputStream manifestStream() {
	return manifestStream(MANIFEST);
    }

    /**
     * Encoded as UTF-8 to match the declaration in HEAD.
     */
    public static InputStream manifestStream(String manifest) {
	return new ByteArrayInputStream(manifest.getBytes(StandardCharsets.UTF_8));
    }

    public static File writeDir(File dir) throws IOException {
	return writeDir(dir, MANIFEST);
    }

    /**
     * Only the manifest can be swapped; the other files are always those from files().
     */
    public static File writeDir(File dir, String manifest) throws IOException {
	write(new File(dir, "imsmanifest.xml"), manifest);
	for (Map.Entry<String, String> e : files().entrySet()) {
	    write(new File(dir, e.getKey()), e.getValue());
	}
	return dir;
    }

    public static File writeZip(File zip) throws IOException {
	// Always writes MANIFEST; no overload takes another manifest.
	ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip));
	try {
	    put(zos, "imsmanifest.xml", MANIFEST);
	    for (Map.Entry<String, String> e : files().entrySet()) {
		put(zos, e.getKey(), e.getValue());
	    }
	} finally {
	    // Closing in finally writes the zip's central directory, without which the file cannot be
	    // opened as a zip.
	    zos.close();
	}
	return zip;
    }

    private static void put(ZipOutputStream zos, String name, String content) throws IOException {
	// Entry names are used as given, with forward slashes, so shared/common.js keeps its folder
	// inside the zip.
	zos.putNextEntry(new ZipEntry(name));
	zos.write(content.getBytes(StandardCharsets.UTF_8));
	zos.closeEntry();
    }

    private static void write(File file, String content) throws IOException {
	// Creates the parent folders first; for a top-level file the parent is the target folder
	// itself. Files.write then creates or overwrites the file.
	file.getParentFile().mkdirs();
	Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    public static Learner learner(final String id, final String name) {
	// Each learner has one preferences object, returned by every getPreferences call, so changes
	// made through it stay visible. Audio level and delivery speed are fixed at 1.0 and the
	// language at en.
	final LearnerPreferences prefs = new LearnerPreferences();
	prefs.setAudioLevel(1.0f);
	prefs.setDeliverySpeed(1.0f);
	prefs.setLanguage("en");
	return new Learner() {
	    public String getLearnerId() {
		return id;
	    }

	    public String getLearnerName() {
		return name;
	    }

	    public LearnerPreferences getPreferences() {
		return prefs;
	    }
	};
    }

}
