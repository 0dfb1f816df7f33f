/*
 * Builds small manifests, opens each as a RuntimeSessionImpl over a MemoryRuntimeDataStore, and
 * checks what SequencingEngineImpl writes into the activity tree once SCOs report scores and
 * statuses. setUp loads MANIFEST. Two tests call open again with their own organizations and reuse
 * MANIFEST's resources section. Each test navigates with nav and runs the current SCO with runSco,
 * then reads objective and attempt progress on the tree after a later navigation has ended the
 * attempt.
 */
package com.evvovio.scorm2004.impl.sequencing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.content.ContentPackage;
import com.evvovio.scorm2004.api.objective.ObjectiveProgress;
import com.evvovio.scorm2004.api.runtime.RuntimeAPI;
import com.evvovio.scorm2004.api.sequencing.SequencingException;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestSource;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestType;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationResult;
import com.evvovio.scorm2004.impl.TestPackages;
import com.evvovio.scorm2004.impl.activity.XmlActivityTreeFactory;
import com.evvovio.scorm2004.impl.content.ContentPackageFactoryImpl;
import com.evvovio.scorm2004.impl.runtime.MemoryRuntimeDataStore;
import com.evvovio.scorm2004.impl.runtime.RuntimeSessionImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The sequencing rules the sessions rest on: rollup of completion and satisfaction (by rules and
 * by measure), a skip pre-condition rule, an untracked activity, and the attempt limit.
 */
public class SequencingRulesTest {

    /**
     * QUIZ allows one attempt, is satisfied by a measure of at least 0.6, and writes its satisfied
     * status and measure to the global objective G-QUIZ. SKIPPED is untracked and has an
     * always-skip pre-condition rule. LESSON has no sequencing of its own. The root allows choice
     * and flow, and rolls up satisfied when any child is satisfied. QUIZ and SKIPPED share RES-1.
     * Other tests cut the resources section from "  <resources>" on, so that line's indent must
     * stay.
     */
    static final String MANIFEST = TestPackages.HEAD
	    + "  <organizations default=\"ORG\">\n"
	    + "    <organization identifier=\"ORG\">\n"
	    + "      <title>Rules</title>\n"
	    + "      <item identifier=\"QUIZ\" identifierref=\"RES-1\">\n"
	    + "        <title>Quiz</title>\n"
	    + "        <imsss:sequencing>\n"
	    + "          <imsss:limitConditions attemptLimit=\"1\"/>\n"
	    + "          <imsss:objectives>\n"
	    + "            <imsss:primaryObjective objectiveID=\"QUIZ-OBJ\" satisfiedByMeasure=\"true\">\n"
	    + "              <imsss:minNormalizedMeasure>0.6</imsss:minNormalizedMeasure>\n"
	    + "              <imsss:mapInfo targetObjectiveID=\"G-QUIZ\" writeSatisfiedStatus=\"true\" writeNormalizedMeasure=\"true\"/>\n"
	    + "            </imsss:primaryObjective>\n"
	    + "          </imsss:objectives>\n"
	    + "        </imsss:sequencing>\n"
	    + "      </item>\n"
	    + "      <item identifier=\"SKIPPED\" identifierref=\"RES-1\">\n"
	    + "        <title>Always skipped</title>\n"
	    + "        <imsss:sequencing>\n"
	    + "          <imsss:sequencingRules>\n"
	    + "            <imsss:preConditionRule>\n"
	    + "              <imsss:ruleConditions><imsss:ruleCondition condition=\"always\"/></imsss:ruleConditions>\n"
	    + "              <imsss:ruleAction action=\"skip\"/>\n"
	    + "            </imsss:preConditionRule>\n"
	    + "          </imsss:sequencingRules>\n"
	    + "          <imsss:deliveryControls tracked=\"false\"/>\n"
	    + "        </imsss:sequencing>\n"
	    + "      </item>\n"
	    + "      <item identifier=\"LESSON\" identifierref=\"RES-2\"><title>Lesson</title></item>\n"
	    + "      <imsss:sequencing>\n"
	    + "        <imsss:controlMode choice=\"true\" flow=\"true\"/>\n"
	    + "        <imsss:rollupRules>\n"
	    + "          <imsss:rollupRule childActivitySet=\"any\">\n"
	    + "            <imsss:rollupConditions><imsss:rollupCondition condition=\"satisfied\"/></imsss:rollupConditions>\n"
	    + "            <imsss:rollupAction action=\"satisfied\"/>\n"
	    + "          </imsss:rollupRule>\n"
	    + "        </imsss:rollupRules>\n"
	    + "        <imsss:objectives><imsss:primaryObjective objectiveID=\"COURSE-OBJ\"/></imsss:objectives>\n"
	    + "      </imsss:sequencing>\n"
	    + "    </organization>\n"
	    + "  </organizations>\n"
	    + "  <resources>\n"
	    + "    <resource identifier=\"RES-1\" type=\"webcontent\" adlcp:scormType=\"sco\" href=\"sco1.html\"><file href=\"sco1.html\"/></resource>\n"
	    + "    <resource identifier=\"RES-2\" type=\"webcontent\" adlcp:scormType=\"sco\" href=\"sco2.html\"><file href=\"sco2.html\"/></resource>\n"
	    + "  </resources>\n"
	    + "</manifest>\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private RuntimeSessionImpl session;
    /**
     * The tree is kept so tests can read progress off it; open replaces both the tree and the
     * session.
     */
    private ActivityTree tree;

    @Before
    public void setUp() throws Exception {
	open(MANIFEST);
    }

    /**
     * newFolder() with no name gives a fresh folder, so open can run a second time in a test after
     * setUp without a clash.
     */
    private void open(String manifest) throws Exception {
	ContentPackage cp = new ContentPackageFactoryImpl().createContentPackage(TestPackages.writeDir(
		tmp.newFolder(), manifest));
	tree = new XmlActivityTreeFactory().createActivityTree(cp.getManifestEntry().getContentStream());
	session = new RuntimeSessionImpl(new MemoryRuntimeDataStore());
	session.setLearner(TestPackages.learner("l", "L"));
	session.setContentPackage(cp);
	session.setActivityTree(tree);
	session.setSequencingEngine(new SequencingEngineImpl());
    }

    /**
     * The target is null for flow requests and an activity identifier for CHOICE. A refused
     * request throws SequencingException, which the attempt-limit test catches.
     */
    private NavigationResult nav(NavigationRequestType type, String target) throws SequencingException {
	NavigationRequest request = new NavigationRequest(type, NavigationRequestSource.LEARNER);
	request.setActivityIdentifier(target);
	return session.handleNavigationRequest(request);
    }

    /**
     * current() fails with a NullPointerException if no attempt is current.
     */
    private String current() {
	return session.getCurrentAttempt().getActivity().getIdentifier();
    }

    /**
     * This sets one or two elements between Initialize and Terminate; a null name2 skips the
     * second set. Any call not returning "true" fails the test.
     */
    private void runSco(String name, String value, String name2, String value2) {
	RuntimeAPI api = session.getCurrentAttempt().getActivityLauncher().getRuntimeAPI();
	assertEquals("true", api.Initialize(""));
	assertEquals("true", api.SetValue(name, value));
	if (name2 != null) {
	    assertEquals("true", api.SetValue(name2, value2));
	}
	assertEquals("true", api.Terminate(""));
    }

    @Test
    public void rollupSkipAndAttemptLimit() throws Exception {
	Activity root = tree.getRootActivity();
	Activity quiz = tree.getActivity("QUIZ");
	ObjectiveProgress quizObjective = quiz.getSequencing().getObjectives().getPrimaryObjective().getObjectiveProgress();
	ObjectiveProgress courseObjective = root.getSequencing().getObjectives().getPrimaryObjective().getObjectiveProgress();

	nav(NavigationRequestType.START, null);
	assertEquals("QUIZ", current());
	// The quiz reports a measure of 0.7 and completion; these reach the tree only when the next
	// navigation ends the attempt.
	runSco("cmi.score.scaled", "0.7", "cmi.completion_status", "completed");

	// CONTINUE skips the activity whose pre-condition rule says skip
	nav(NavigationRequestType.CONTINUE, null);
	assertEquals("LESSON", current());

	// the quiz's measure 0.7 >= 0.6 satisfies its objective; "any satisfied" rolls up to the course
	assertTrue(quizObjective.getMeasureStatus());
	assertEquals(0.7f, quizObjective.getNormalizedMeasure(), 0.0001f);
	assertTrue(quizObjective.getProgressStatus());
	assertTrue(quizObjective.getSatisfiedStatus());
	// The root has only the any-satisfied rollup rule, and QUIZ is the satisfied child.
	assertTrue(courseObjective.getProgressStatus());
	assertTrue(courseObjective.getSatisfiedStatus());

	// completion rolls up only when every tracked child is completed (the skipped one is not tracked)
	assertFalse(root.getAttemptProgress().getCompletionStatus());
	// LESSON completes here, but its attempt is still open; root completion is checked only after
	// EXIT_ALL.
	runSco("cmi.completion_status", "completed", null, null);

	// the quiz allows one attempt: choosing it again is refused by the delivery check
	try {
	    nav(NavigationRequestType.CHOICE, "QUIZ");
	    org.junit.Assert.fail("the attempt limit is reached");
	} catch (SequencingException ex) {
	    // The refusal is identified by its exception code.
	    assertEquals("DB.1.1-3", ex.getCode());
	}
	// The refused choice leaves LESSON current and QUIZ's attempt count unchanged at 1.
	assertEquals("LESSON", tree.getCurrentActivity().getIdentifier());
	assertEquals(1, quiz.getActivityProgress().getAttemptCount());

	// EXIT_ALL ends LESSON's attempt, so both tracked children are completed and the root's
	// progress and completion become known.
	nav(NavigationRequestType.EXIT_ALL, null);
	assertTrue(root.getAttemptProgress().getProgressStatus());
	assertTrue(root.getAttemptProgress().getCompletionStatus());
    }

    @Test
    public void objectiveMapsWriteTheGlobalObjective() throws Exception {
	// The global objective exists before any attempt, with its progress still unknown.
	ObjectiveProgress global = tree.getGlobalObjective("G-QUIZ").getObjectiveProgress();
	assertFalse(global.getProgressStatus());
	nav(NavigationRequestType.START, null);
	// The SCO reports passed and 0.9. The map's write flags are expected to copy the satisfied
	// status and the measure into G-QUIZ once CONTINUE ends the attempt.
	runSco("cmi.success_status", "passed", "cmi.score.scaled", "0.9");
	nav(NavigationRequestType.CONTINUE, null);
	assertTrue(global.getProgressStatus());
	assertTrue(global.getSatisfiedStatus());
	assertTrue(global.getMeasureStatus());
	assertEquals(0.9f, global.getNormalizedMeasure(), 0.0001f);
    }

    @Test
    public void failedMeasureDoesNotSatisfy() throws Exception {
	nav(NavigationRequestType.START, null);
	runSco("cmi.score.scaled", "0.4", null, null);
	nav(NavigationRequestType.CONTINUE, null);
	ObjectiveProgress quizObjective = tree.getActivity("QUIZ").getSequencing().getObjectives()
		.getPrimaryObjective().getObjectiveProgress();
	assertTrue(quizObjective.getProgressStatus());
	assertFalse(quizObjective.getSatisfiedStatus());
	ObjectiveProgress courseObjective = tree.getRootActivity().getSequencing().getObjectives()
		.getPrimaryObjective().getObjectiveProgress();
	assertFalse(courseObjective.getSatisfiedStatus());
    }

    @Test
    public void childExcludedFromRollupDoesNotCount() throws Exception {
	// B does not roll up its objective: A alone decides the default "all satisfied" rule
	open(TestPackages.HEAD
		+ "  <organizations default=\"ORG\">\n"
		+ "    <organization identifier=\"ORG\">\n"
		+ "      <title>Excluded</title>\n"
		+ "      <item identifier=\"A\" identifierref=\"RES-1\"><title>A</title></item>\n"
		+ "      <item identifier=\"B\" identifierref=\"RES-2\"><title>B</title>\n"
		+ "        <imsss:sequencing><imsss:rollupRules rollupObjectiveSatisfied=\"false\"/></imsss:sequencing>\n"
		+ "      </item>\n"
		+ "      <imsss:sequencing><imsss:controlMode choice=\"true\" flow=\"true\"/>\n"
		+ "        <imsss:objectives><imsss:primaryObjective objectiveID=\"COURSE-OBJ\"/></imsss:objectives></imsss:sequencing>\n"
		+ "    </organization>\n"
		+ "  </organizations>\n"
		+ MANIFEST.substring(MANIFEST.indexOf("  <resources>")));
	// A passes while B is never attempted; since B is left out of rollup, the course is satisfied
	// from A alone.
	nav(NavigationRequestType.START, null);
	runSco("cmi.success_status", "passed", null, null);
	nav(NavigationRequestType.CONTINUE, null);
	ObjectiveProgress course = tree.getRootActivity().getSequencing().getObjectives().getPrimaryObjective()
		.getObjectiveProgress();
	assertTrue(course.getProgressStatus());
	assertTrue(course.getSatisfiedStatus());
    }

    @Test
    public void measureRollsUpWithTheDefaultWeight() throws Exception {
	// no rollupRules anywhere: each SCO's measure counts with the default weight 1
	open(TestPackages.HEAD
		+ "  <organizations default=\"ORG\">\n"
		+ "    <organization identifier=\"ORG\">\n"
		+ "      <title>Measure</title>\n"
		+ "      <item identifier=\"A\" identifierref=\"RES-1\"><title>A</title>\n"
		+ "        <imsss:sequencing><imsss:objectives><imsss:primaryObjective objectiveID=\"A-OBJ\"/></imsss:objectives></imsss:sequencing>\n"
		+ "      </item>\n"
		+ "      <item identifier=\"B\" identifierref=\"RES-2\"><title>B</title>\n"
		+ "        <imsss:sequencing><imsss:objectives><imsss:primaryObjective objectiveID=\"B-OBJ\"/></imsss:objectives></imsss:sequencing>\n"
		+ "      </item>\n"
		+ "      <imsss:sequencing>\n"
		+ "        <imsss:controlMode choice=\"true\" flow=\"true\"/>\n"
		+ "        <imsss:objectives><imsss:primaryObjective objectiveID=\"COURSE-OBJ\"/></imsss:objectives>\n"
		+ "      </imsss:sequencing>\n"
		+ "    </organization>\n"
		+ "  </organizations>\n"
		+ MANIFEST.substring(MANIFEST.indexOf("  <resources>")));
	// A reports 0.6 and B 0.8; with equal weights of 1 the course measure is (0.6 + 0.8) / 2 =
	// 0.7.
	nav(NavigationRequestType.START, null);
	runSco("cmi.score.scaled", "0.6", null, null);
	nav(NavigationRequestType.CONTINUE, null);
	runSco("cmi.score.scaled", "0.8", null, null);
	nav(NavigationRequestType.EXIT_ALL, null);
	ObjectiveProgress course = tree.getRootActivity().getSequencing().getObjectives().getPrimaryObjective()
		.getObjectiveProgress();
	assertTrue("the course measure is unknown", course.getMeasureStatus());
	assertEquals(0.7f, course.getNormalizedMeasure(), 0.0001f);
    }

}
