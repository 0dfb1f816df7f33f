/*
 * Runs ContentPackageValidator end to end on packages built on disk. pack writes a manifest
 * string, copies every file from the schema folder beside it and adds small HTML files; validate
 * wraps the folder through ContentPackageFactoryImpl, and the assertions read the result's
 * messages. violations reduces those messages to the sorted requirement ids of
 * ConformanceViolation messages, so plain failures such as schema errors are checked on their own.
 * RecordingProgress records each task title in order and can cancel when a given title begins,
 * which lets tests check both progress reporting and cancellation.
 */
package com.evvovio.scorm2004.conformance.validation.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvovio.scorm2004.conformance.validation.ConformanceViolation;
import com.evvovio.scorm2004.conformance.validation.ValidationCanceledException;
import com.evvovio.scorm2004.conformance.validation.ValidationMessage;
import com.evvovio.scorm2004.conformance.validation.ValidationProgress;
import com.evvovio.scorm2004.conformance.validation.ValidationProgressListener;
import com.evvovio.scorm2004.conformance.validation.ValidationResult;
import com.evvovio.scorm2004.conformance.validation.ValidationTask;
import com.evvovio.scorm2004.impl.content.ContentPackageFactoryImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Validates small content packages written to a temporary folder, with the SCORM 2004 3rd Edition
 * schemas the build unpacks into target/scorm-xsd copied into each package.
 */
public class ContentPackageValidatorTest {

	/**
	 * Root element opening shared by every manifest, six lines long; schemaLocation maps each
	 * namespace to a bare file name, which resolves because pack copies the schemas next to the
	 * manifest.
	 */
	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
		+ "<manifest identifier=\"M1\" version=\"1\" xmlns=\"http://www.imsglobal.org/xsd/imscp_v1p1\"\n"
		+ " xmlns:adlcp=\"http://www.adlnet.org/xsd/adlcp_v1p3\" xmlns:adlseq=\"http://www.adlnet.org/xsd/adlseq_v1p3\"\n"
		+ " xmlns:adlnav=\"http://www.adlnet.org/xsd/adlnav_v1p3\" xmlns:imsss=\"http://www.imsglobal.org/xsd/imsss\"\n"
		+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n"
		+ " xsi:schemaLocation=\"http://www.imsglobal.org/xsd/imscp_v1p1 imscp_v1p1.xsd"
		+ " http://www.adlnet.org/xsd/adlcp_v1p3 adlcp_v1p3.xsd http://www.adlnet.org/xsd/adlseq_v1p3 adlseq_v1p3.xsd"
		+ " http://www.adlnet.org/xsd/adlnav_v1p3 adlnav_v1p3.xsd http://www.imsglobal.org/xsd/imsss imsss_v1p0.xsd\">\n";

	private static final String METADATA = "<metadata><schema>ADL SCORM</schema><schemaversion>2004 3rd Edition</schemaversion></metadata>\n";

	private static final String ORGANIZATION = "<organizations default=\"ORG\"><organization identifier=\"ORG\"><title>Course</title>\n";

	/**
	 * A manifest expected to pass: two items, each pointing at one SCO resource whose href is also
	 * listed as a file. Tests derive failing variants by string replacement, so edits here change
	 * what those replacements match.
	 */
	private static final String CONFORMING = HEAD + METADATA + ORGANIZATION
		+ "<item identifier=\"I1\" identifierref=\"R1\"><title>One</title></item>\n"
		+ "<item identifier=\"I2\" identifierref=\"R2\"><title>Two</title></item>\n"
		+ "</organization></organizations>\n<resources>\n"
		+ "<resource identifier=\"R1\" type=\"webcontent\" adlcp:scormType=\"sco\" href=\"one.html\"><file href=\"one.html\"/></resource>\n"
		+ "<resource identifier=\"R2\" type=\"webcontent\" adlcp:scormType=\"sco\" href=\"two.html\"><file href=\"two.html\"/></resource>\n"
		+ "</resources>\n</manifest>\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void testConformingPackageValidatesAndReportsEachTask() throws Exception {
		// With null, no title equals cancelAt, since equals(null) is false, so this run is never
		// canceled.
		RecordingProgress progress = new RecordingProgress(null);
		ValidationResult result = validate(pack(CONFORMING, "one.html", "two.html"), progress);

		assertTrue(result.toString(), result.isSuccess());
		assertEquals(Arrays.asList(), Arrays.asList(result.getMessages()));
		// Titles in the order the validator begins tasks: package, manifest, then each section and
		// its members in document order; because createSubProgress returns the same recorder,
		// nested tasks land in this one flat list.
		assertEquals(Arrays.asList("Validate Content Package", "Validate Manifest: M1", "Validate <metadata>",
				"Validate <organizations>", "Validate <organization>: ORG", "Validate <item>: I1", "Validate <item>: I2",
				"Validate <resources>", "Validate <resource>: R1", "Validate <resource>: R2"), progress.tasks);
	}

	@Test
	public void testCancelThroughProgressGivesCanceledResult() throws Exception {
		// Cancels when the R1 resource task begins; the recorder then throws
		// ValidationCanceledException on its next checked worked call, and the test expects a
		// canceled result.
		RecordingProgress progress = new RecordingProgress("Validate <resource>: R1");
		ValidationResult result = validate(pack(CONFORMING, "one.html", "two.html"), progress);

		assertTrue(result.toString(), result.isCanceled());
		// The last recorded title is R1, so no task, R2's included, was begun after the cancel.
		assertEquals("Validate <resource>: R1", progress.tasks.get(progress.tasks.size() - 1));
	}

	@Test
	public void testManifestMissingMalformedOrInvalid() throws Exception {
		// No imsmanifest.xml at all
		ValidationResult result = validate(tmp.newFolder(), new RecordingProgress(null));
		// tmp.newFolder bypasses pack, so this folder holds neither a manifest nor any schema.
		assertTrue(result.isFailure());
		assertEquals(set("REQ_28.1", "REQ_28.1.1"), violations(result));

		// Not well-formed
		result = validate(pack(HEAD + METADATA), new RecordingProgress(null));
		// The manifest is cut off after <metadata>, so parsing fails before any schema check and
		// only one requirement id appears.
		assertEquals(set("REQ_28.1.2"), violations(result));

		// Well-formed, but <bogus/> (line 9) is not allowed by imscp_v1p1.xsd
		String invalid = CONFORMING.replace("<title>Course</title>\n", "<title>Course</title>\n  <bogus/>\n");
		result = validate(pack(invalid, "one.html", "two.html"), new RecordingProgress(null));
		assertTrue(result.isFailure());
		assertEquals(set("REQ_28.1.3"), violations(result));
		ValidationMessage schemaError = result.getMessages()[0];
		// The first message is the parser's schema error: a failure, but not a
		// ConformanceViolation, so violations sees only the separate REQ_28.1.3 violation.
		assertTrue(schemaError.getDescription(), schemaError.isFailure() && !(schemaError instanceof ConformanceViolation));
		assertTrue(schemaError.getDescription(), schemaError.getDescription().startsWith("Invalid content was found starting with element '"));
		assertTrue(schemaError.getDescription(), schemaError.getDescription().contains("bogus"));
		assertEquals("imsmanifest.xml", schemaError.getLocation().getUri());
		assertEquals(9, schemaError.getLocation().getLineNumber());
		assertEquals(11, schemaError.getLocation().getColumnNumber());
	}

	@Test
	public void testSchemaMissingOrBroken() throws Exception {
		// A schema the manifest names is not in the package: a failure placed at the manifest's start
		File dir = pack(CONFORMING, "one.html", "two.html");
		// Deleting one copied schema leaves the manifest's schemaLocation naming a file the
		// package lacks.
		assertTrue(new File(dir, "adlnav_v1p3.xsd").delete());
		ValidationResult result = validate(dir, new RecordingProgress(null));
		assertTrue(result.isFailure());
		assertEquals(1, result.getMessages().length);
		ValidationMessage message = result.getMessages()[0];
		assertEquals("Error resolving schema source: adlnav_v1p3.xsd", message.getDescription());
		assertEquals("imsmanifest.xml 1 0", message.getLocation().getUri() + " " + message.getLocation().getLineNumber()
				+ " " + message.getLocation().getColumnNumber());

		// An included schema that is not well-formed: the parser's message at its place in that schema
		dir = pack(CONFORMING, "one.html", "two.html");
		Files.write(new File(dir, "imsss_v1p0util.xsd").toPath(),
				"<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">\n<oops".getBytes(StandardCharsets.UTF_8));
		result = validate(dir, new RecordingProgress(null));
		assertTrue(result.isFailure());
		assertEquals(1, result.getMessages().length);
		message = result.getMessages()[0];
		assertEquals("XML document structures must start and end within the same entity.", message.getDescription());
		assertEquals("imsss_v1p0util.xsd 2", message.getLocation().getUri() + " " + message.getLocation().getLineNumber());
	}

	@Test
	public void testItemResourceAndMetadataRules() throws Exception {
		// One manifest carries three separate rule breaks plus a listed file that is never
		// written, so a single run checks that each is reported without another masking it.
		String manifest = HEAD
			+ "<metadata><schema>ADL SCORM</schema><schemaversion>2004 3rd Edition</schemaversion><adlcp:location></adlcp:location></metadata>\n"
			+ ORGANIZATION
			+ "<item identifier=\"I1\" identifierref=\"NOPE\"><title>One</title></item>\n"
			+ "<item identifier=\"I2\" identifierref=\"R2\"><title>Two</title></item>\n"
			+ "</organization></organizations>\n<resources>\n"
			+ "<resource identifier=\"R1\" type=\"webcontent\" adlcp:scormType=\"sco\" href=\"one.html\"><file href=\"one.html\"/><file href=\"missing.html\"/></resource>\n"
			+ "<resource identifier=\"R2\" type=\"webcontent\" adlcp:scormType=\"sco\" href=\"start.html\"><file href=\"two.html\"/></resource>\n"
			+ "</resources>\n</manifest>\n";
		// Only one.html and two.html are written; missing.html, listed as a file of R1, never
		// exists on disk.
		ValidationResult result = validate(pack(manifest, "one.html", "two.html"), new RecordingProgress(null));

		assertTrue(result.isFailure());
		// identifierref naming no resource; resource href naming none of its files; empty metadata location
		assertEquals(set("REQ_30.6.3.6.2.2", "REQ_30.7.3.9.1.1", "REQ_30.5.4.1.2.1"), violations(result));
		// A listed file that the package lacks is a plain failure message at its <file> element
		List<String> others = new ArrayList<String>();
		for (ValidationMessage message : result.getMessages()) {
			if (!(message instanceof ConformanceViolation)) {
				// Each message is keyed by description plus line, so a change in either shows up
				// in the comparison below.
				others.add(message.getDescription() + " @" + message.getLocation().getLineNumber());
			}
		}
		assertEquals(Arrays.asList("The referenced resource file does not exist in the content package: missing.html @13"), others);
	}

	@Test
	public void testItemSequencingIDRefNamesCollectionSequencing() throws Exception {
		// Puts an IDRef on item I1 and a matching ID in a sequencingCollection after <resources>;
		// no violation is expected, so the validator must resolve the item's IDRef against that
		// collection.
		String manifest = CONFORMING
			.replace("<title>One</title>", "<title>One</title><imsss:sequencing IDRef=\"SEQ1\"/>")
			.replace("</resources>\n", "</resources>\n<imsss:sequencingCollection><imsss:sequencing ID=\"SEQ1\"/></imsss:sequencingCollection>\n");
		ValidationResult result = validate(pack(manifest, "one.html", "two.html"), new RecordingProgress(null));

		assertEquals(set(), violations(result));
		assertTrue(result.toString(), result.isSuccess());
	}

	@Test
	public void testXmlBaseOfManifestAndResourcesMustEndWithSlash() throws Exception {
		// Bases join as written, so "a/" on <manifest> and "b/" on <resources> find a/b/one.html
		String manifest = CONFORMING.replace("<manifest ", "<manifest xml:base=\"a/\" ")
			.replace("<resources>", "<resources xml:base=\"b/\">");
		// The content files sit under a/b/, so they are found only if both bases are applied in
		// order.
		ValidationResult result = validate(pack(manifest, "a/b/one.html", "a/b/two.html"), new RecordingProgress(null));
		assertEquals(set(), violations(result));
		assertTrue(result.toString(), result.isSuccess());

		// Without the trailing slash both bases are reported
		result = validate(pack(manifest.replace("\"a/\"", "\"a\"").replace("\"b/\"", "\"b\""), "a/b/one.html", "a/b/two.html"),
				new RecordingProgress(null));
		// The files stay under a/b/, so only the missing slashes differ from the first run.
		assertEquals(set("REQ_30.3.4", "REQ_30.7.3.5.4"), violations(result));
	}

	@Test
	public void testMetadataFileWithNoNamespaceSchemaLocation() throws Exception {
		// Adds an adlcp:location naming meta.xml, so the validator also opens and schema-checks
		// that file.
		String manifest = CONFORMING.replace("</schemaversion>", "</schemaversion><adlcp:location>meta.xml</adlcp:location>");
		File dir = pack(manifest, "one.html", "two.html");
		Files.write(new File(dir, "meta.xsd").toPath(), ("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
				+ "<xs:element name=\"lom\" type=\"xs:string\"/></xs:schema>").getBytes(StandardCharsets.UTF_8));
		// meta.xml names its schema through xsi:noNamespaceSchemaLocation, and meta.xsd declares
		// lom as a string element, so the document is valid and no message is expected.
		Files.write(new File(dir, "meta.xml").toPath(), ("<lom xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xsi:noNamespaceSchemaLocation=\"meta.xsd\">Course</lom>").getBytes(StandardCharsets.UTF_8));
		ValidationResult result = validate(dir, new RecordingProgress(null));

		assertEquals(set(), violations(result));
		assertTrue(result.toString(), result.isSuccess());
	}

	//////////////////////////////////////////
	// Helpers
	//////////////////////////////////////////

	private ValidationResult validate(File dir, ValidationProgress progress) throws Exception {
		// Builds the content package from the folder with the implementation factory, then runs
		// the static validator with the given progress.
		return ContentPackageValidator.validate(new ContentPackageFactoryImpl().createContentPackage(dir), progress);
	}

	/** Writes the manifest, the schemas and the named (empty) content files into a new folder. */
	private File pack(String manifest, String... files) throws Exception {
		File dir = tmp.newFolder();
		// The scorm.xsd.dir system property can point elsewhere; otherwise the relative path is
		// resolved against the working directory.
		File xsdDir = new File(System.getProperty("scorm.xsd.dir", "target/scorm-xsd"));
		File[] schemas = xsdDir.listFiles();
		// listFiles gives null for a missing folder, so an unbuilt schema folder fails with this
		// message instead of a NullPointerException.
		assertTrue("no schemas in " + xsdDir, schemas != null && schemas.length > 0);
		for (File schema : schemas) {
			Files.copy(schema.toPath(), new File(dir, schema.getName()).toPath());
		}
		Files.write(new File(dir, "imsmanifest.xml").toPath(), manifest.getBytes(StandardCharsets.UTF_8));
		for (String file : files) {
			// Creates parent folders so names like a/b/one.html work; for a plain name the parent
			// is dir itself.
			new File(dir, file).getParentFile().mkdirs();
			Files.write(new File(dir, file).toPath(), "<html><body>SCO</body></html>".getBytes(StandardCharsets.UTF_8));
		}
		return dir;
	}

	private static Set<String> violations(ValidationResult result) {
		// A TreeSet sorts the ids and drops repeats, so two violations of one requirement count
		// once and the order they were found in does not matter.
		Set<String> ids = new TreeSet<String>();
		for (ValidationMessage message : result.getMessages()) {
			if (message instanceof ConformanceViolation) {
				ids.add(((ConformanceViolation)message).getRequirement().getId());
			}
		}
		return ids;
	}

	private static Set<String> set(String... ids) {
		return new TreeSet<String>(Arrays.asList(ids));
	}

	/**
	 * Records the title of every task begun (sub-progresses are this same object) and cancels
	 * itself when the named task begins.
	 */
	private static class RecordingProgress implements ValidationProgress {
		private final List<String> tasks = new ArrayList<String>();
		private final String cancelAt;
		/**
		 * Starts false; beginTask sets it when a task's title equals cancelAt.
		 */
		private boolean canceled = false;

		RecordingProgress(String cancelAt) {
			this.cancelAt = cancelAt;
		}

		public void beginTask(ValidationTask task, int totalWork) {
			tasks.add(task.getTitle());
			if (task.getTitle().equals(cancelAt)) {
				setCanceled(true);
			}
		}

		public void worked(int work) throws ValidationCanceledException {
			// Always checks for a cancel, so any worked call after one throws.
			worked(work, true);
		}

		public void worked(int work, boolean checkCanceled) throws ValidationCanceledException {
			// Throwing is the only effect; work amounts are ignored, as the tests check titles,
			// not totals.
			if (checkCanceled && isCanceled()) {
				throw new ValidationCanceledException();
			}
		}

		public void setCanceled(boolean canceled) {
			this.canceled = canceled;
		}

		public boolean isCanceled() {
			return canceled;
		}

		public ValidationProgress createSubProgress(int subWork) {
			// Returning itself puts nested task titles into the same list and lets a cancel set at
			// any level be seen at every level.
			return this;
		}

		public void subTask(String name) {
		}

		public void done(ValidationResult result) {
		}

		public void addListener(ValidationProgressListener listener) {
		}
	}
}
