/*
 * Drives RuntimeSessionImpl through learner navigation and the SCO run-time API, then checks the
 * API's answers and error codes, the progress that reaches the activity tree, and what is kept in
 * the MemoryRuntimeDataStore. setUp builds a fresh session for each test from a package that
 * TestPackages writes into a temporary folder. The activity tree is parsed from that package's
 * manifest, and a learner, the package, the tree and a SequencingEngineImpl are set on the
 * session. Each test follows one order: a navigation delivers an attempt, api() takes that
 * attempt's RuntimeAPI, and the SCO calls Initialize, SetValue and Terminate. The next navigation
 * then ends the attempt, and its data is read from the store under keys such as ITEM-1.1.
 */
package com.evvovio.scorm2004.impl.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.content.ContentPackage;
import com.evvovio.scorm2004.api.objective.Objective;
import com.evvovio.scorm2004.api.runtime.LearnerAttempt;
import com.evvovio.scorm2004.api.runtime.RuntimeAPI;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestSource;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestType;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationResult;
import com.evvovio.scorm2004.impl.TestPackages;
import com.evvovio.scorm2004.impl.activity.XmlActivityTreeFactory;
import com.evvovio.scorm2004.impl.content.ContentPackageFactoryImpl;
import com.evvovio.scorm2004.impl.sequencing.SequencingEngineImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A learner session with the run-time API, joined as com.evvovio.eclipse.rte.core's RuntimeManager joins it: a
 * RuntimeSessionImpl over a run-time data store, with the learner, the content package, the
 * activity tree of its manifest and a SequencingEngineImpl; the SCO's API is the one the current
 * attempt's launcher gives (as RteApiRequestHandler takes it).
 */
public class RuntimeSessionTest {

    /**
     * A new folder for each test keeps packages from one test out of the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private RuntimeSessionImpl session;
    /**
     * The store is kept in a field so tests can read getMemoryMap directly after an attempt ends.
     */
    private MemoryRuntimeDataStore store;

    @Before
    public void setUp() throws Exception {
	ContentPackage cp = new ContentPackageFactoryImpl().createContentPackage(TestPackages.writeDir(tmp.newFolder("cp")));
	// The tree is parsed from the package's imsmanifest.xml entry.
	ActivityTree tree = new XmlActivityTreeFactory().createActivityTree(cp.getContentEntry("imsmanifest.xml")
		.getContentStream());
	store = new MemoryRuntimeDataStore();
	// The store is passed at construction, and the four setters all run before any navigation.
	session = new RuntimeSessionImpl(store);
	session.setLearner(TestPackages.learner("learner-7", "Ada Learner"));
	session.setContentPackage(cp);
	session.setActivityTree(tree);
	session.setSequencingEngine(new SequencingEngineImpl());
    }

    /**
     * Returns the NavigationResult so tests can check whether the request was honored, what was
     * delivered, or whether the session ended.
     */
    private NavigationResult nav(NavigationRequestType type) throws Exception {
	return session.handleNavigationRequest(new NavigationRequest(type, NavigationRequestSource.LEARNER));
    }

    /**
     * Asserting the attempt first makes a failed delivery show up as an assertion failure rather
     * than a NullPointerException.
     */
    private RuntimeAPI api() {
	LearnerAttempt attempt = session.getCurrentAttempt();
	assertNotNull(attempt);
	return attempt.getActivityLauncher().getRuntimeAPI();
    }

    @Test
    public void learnerSession() throws Exception {
	// START is expected to deliver ITEM-1, launched at sco1.html.
	nav(NavigationRequestType.START);
	LearnerAttempt attempt = session.getCurrentAttempt();
	assertEquals("ITEM-1", attempt.getActivity().getIdentifier());
	assertEquals("sco1.html", attempt.getActivityLauncher().getActivityLaunchHref());
	RuntimeAPI api = api();

	// no error yet
	assertEquals("0", api.GetLastError());
	// a call before Initialize gets its 1xx code
	assertEquals("", api.GetValue("cmi.completion_status"));
	assertEquals("122", api.GetLastError());
	assertEquals("false", api.SetValue("cmi.location", "p1"));
	assertEquals("132", api.GetLastError());
	assertEquals("false", api.Commit(""));
	assertEquals("142", api.GetLastError());
	assertEquals("false", api.Terminate(""));
	assertEquals("112", api.GetLastError());

	// After the first successful Initialize, the last error reads "0"; a second Initialize is
	// refused with 103.
	assertEquals("true", api.Initialize(""));
	assertEquals("0", api.GetLastError());
	assertEquals("false", api.Initialize(""));
	assertEquals("103", api.GetLastError());

	// values the LMS set up
	assertEquals("learner-7", api.GetValue("cmi.learner_id"));
	assertEquals("Ada Learner", api.GetValue("cmi.learner_name"));
	assertEquals("1.0", api.GetValue("cmi._version"));
	assertEquals("unknown", api.GetValue("cmi.completion_status"));
	assertEquals("ab-initio", api.GetValue("cmi.entry"));
	assertEquals("normal", api.GetValue("cmi.mode"));
	assertEquals("0", api.GetValue("cmi.interactions._count"));

	// A valid set returns "true" and clears the error to "0".
	assertEquals("true", api.SetValue("cmi.completion_status", "completed"));
	assertEquals("0", api.GetLastError());
	assertEquals("completed", api.GetValue("cmi.completion_status"));
	assertEquals("true", api.SetValue("cmi.score.scaled", "0.8"));
	assertEquals("true", api.SetValue("cmi.session_time", "PT1M30S"));
	assertEquals("true", api.Commit(""));
	assertEquals("0", api.GetLastError());

	// errors
	assertEquals("", api.GetValue("cmi.no_such_element"));
	assertEquals("401", api.GetLastError());
	assertEquals("Undefined data model element", api.GetErrorString("401"));
	// A read-only element refuses writes with 404.
	assertEquals("false", api.SetValue("cmi.learner_id", "someone else"));
	assertEquals("404", api.GetLastError());
	assertEquals("Data model element is read only", api.GetErrorString(api.GetLastError()));
	assertEquals("false", api.SetValue("cmi.completion_status", "done"));
	assertEquals("406", api.GetLastError());
	// A value that is not a number gets 406, while the number 1.5 is well formed but out of range
	// and gets 407.
	assertEquals("false", api.SetValue("cmi.score.scaled", "high"));
	assertEquals("406", api.GetLastError());
	assertEquals("false", api.SetValue("cmi.score.scaled", "1.5"));
	assertEquals("407", api.GetLastError());
	// cmi.session_time can be written but not read, so GetValue answers 405.
	assertEquals("", api.GetValue("cmi.session_time"));
	assertEquals("405", api.GetLastError());
	// cmi.location was never set in this attempt, so reading it gives 403.
	assertEquals("", api.GetValue("cmi.location"));
	assertEquals("403", api.GetLastError());
	assertEquals("No error", api.GetErrorString("0"));

	assertEquals("true", api.Terminate(""));
	assertEquals("0", api.GetLastError());
	// After Terminate, the codes differ from those before Initialize: GetValue gives 123 instead
	// of 122, and a second Terminate gives 113 instead of 112.
	assertEquals("", api.GetValue("cmi.completion_status"));
	assertEquals("123", api.GetLastError());
	assertEquals("false", api.Terminate(""));
	assertEquals("113", api.GetLastError());

	// the next navigation ends the attempt: the SCO's completion reaches the activity
	Activity item1 = attempt.getActivity();
	// CONTINUE both ends ITEM-1's attempt and delivers ITEM-2.
	assertDelivered(nav(NavigationRequestType.CONTINUE), "ITEM-2");
	assertTrue(item1.getAttemptProgress().getProgressStatus());
	assertTrue(item1.getAttemptProgress().getCompletionStatus());
	assertFalse(item1.getActivityState().getIsActive());
	// and its run-time data is kept in the store under the attempt
	assertEquals("completed", store.getMemoryMap().get("ITEM-1.1").getValue("cmi.completion_status"));
	assertEquals("0.8", store.getMemoryMap().get("ITEM-1.1").getValue("cmi.score.scaled"));

	// the second SCO: launch data from the manifest, "incomplete" stays incomplete
	api = api();
	// The launch href carries the parameters the manifest gives for ITEM-2.
	assertEquals("sco2.html?page=2", session.getCurrentAttempt().getActivityLauncher().getActivityLaunchHref());
	assertEquals("true", api.Initialize(""));
	assertEquals("lesson two data", api.GetValue("cmi.launch_data"));
	assertEquals("0.75", api.GetValue("cmi.completion_threshold"));
	assertEquals("exit,message", api.GetValue("cmi.time_limit_action"));
	assertEquals("true", api.SetValue("cmi.completion_status", "incomplete"));
	assertEquals("true", api.Terminate(""));
	Activity item2 = session.getCurrentAttempt().getActivity();
	// EXIT_ALL ends the sequencing session, after which no attempt is current.
	NavigationResult exit = nav(NavigationRequestType.EXIT_ALL);
	assertTrue(exit.isSequencingSessionEnded());
	assertNull(session.getCurrentAttempt());
	assertTrue(item2.getAttemptProgress().getProgressStatus());
	assertFalse(item2.getAttemptProgress().getCompletionStatus());
	// The root stays incomplete because ITEM-2 reported incomplete.
	assertFalse(session.getActivityTree().getRootActivity().getAttemptProgress().getCompletionStatus());
    }

    @Test
    public void measureDecidesCompletionAgainstTheThreshold() throws Exception {
	nav(NavigationRequestType.START);
	nav(NavigationRequestType.CONTINUE);
	RuntimeAPI api = api();
	assertEquals("true", api.Initialize(""));
	assertEquals("true", api.SetValue("cmi.progress_measure", "0.9"));
	assertEquals("true", api.Terminate(""));
	Activity item2 = session.getCurrentAttempt().getActivity();
	nav(NavigationRequestType.EXIT_ALL);
	assertEquals("completed", store.getMemoryMap().get("ITEM-2.1").getValue("cmi.completion_status"));
	assertTrue(item2.getAttemptProgress().getCompletionStatus());
    }

    @Test
    public void suspendedSessionResumes() throws Exception {
	nav(NavigationRequestType.START);
	RuntimeAPI api = api();
	assertEquals("true", api.Initialize(""));
	assertEquals("true", api.SetValue("cmi.location", "page-3"));
	assertEquals("true", api.SetValue("cmi.exit", "suspend"));
	// ITEM-1 declares no objective: success and score reach its default primary objective
	assertEquals("true", api.SetValue("cmi.success_status", "passed"));
	assertEquals("true", api.SetValue("cmi.score.scaled", "0.5"));
	assertEquals("true", api.Terminate(""));
	// SUSPEND_ALL is honored, ends the current attempt and records ITEM-1 as the tree's suspended
	// activity.
	NavigationResult suspend = nav(NavigationRequestType.SUSPEND_ALL);
	assertTrue(suspend.isRequestHonored());
	Objective primary = session.getActivityTree().getActivity("ITEM-1").getSequencing().getObjectives().getPrimaryObjective();
	assertTrue(primary.getObjectiveProgress().getProgressStatus());
	assertTrue(primary.getObjectiveProgress().getSatisfiedStatus());
	assertEquals(0.5f, primary.getObjectiveProgress().getNormalizedMeasure(), 0.0001f);
	assertNull(session.getCurrentAttempt());
	assertEquals("ITEM-1", session.getActivityTree().getSuspendedActivity().getIdentifier());

	// RESUME_ALL delivers ITEM-1 again, and its SCO sees entry "resume" and the stored location.
	nav(NavigationRequestType.RESUME_ALL);
	api = api();
	assertEquals("ITEM-1", session.getCurrentAttempt().getActivity().getIdentifier());
	assertEquals("true", api.Initialize(""));
	assertEquals("resume", api.GetValue("cmi.entry"));
	assertEquals("page-3", api.GetValue("cmi.location"));
    }

    @Test
    public void suspendAllWithoutExitResumes() throws Exception {
	nav(NavigationRequestType.START);
	RuntimeAPI api = api();
	assertEquals("true", api.Initialize(""));
	assertEquals("true", api.SetValue("cmi.location", "page-2"));
	assertEquals("true", api.Terminate(""));
	nav(NavigationRequestType.SUSPEND_ALL);
	assertEquals("resume", store.getMemoryMap().get("ITEM-1.1").getValue("cmi.entry"));

	nav(NavigationRequestType.RESUME_ALL);
	api = api();
	assertEquals("true", api.Initialize(""));
	assertEquals("resume", api.GetValue("cmi.entry"));
	assertEquals("page-2", api.GetValue("cmi.location"));
    }

    @Test
    public void objectiveNotInTheManifestIsLeftOut() throws Exception {
	nav(NavigationRequestType.START);
	RuntimeAPI api = api();
	assertEquals("true", api.Initialize(""));
	// The objective "own" is set through the API, but ITEM-1 declares no objective of that id in
	// the manifest; the attempt's completion still reaches the activity.
	assertEquals("true", api.SetValue("cmi.objectives.0.id", "own"));
	assertEquals("true", api.SetValue("cmi.objectives.0.success_status", "passed"));
	assertEquals("true", api.SetValue("cmi.completion_status", "completed"));
	assertEquals("true", api.Terminate(""));
	Activity item1 = session.getCurrentAttempt().getActivity();
	assertDelivered(nav(NavigationRequestType.CONTINUE), "ITEM-2");
	assertTrue(item1.getAttemptProgress().getProgressStatus());
	assertTrue(item1.getAttemptProgress().getCompletionStatus());
    }

    /**
     * The assertion message is the result's exception code, so a refused request shows why; the
     * check also confirms that the result's delivery and the session's current attempt agree.
     */
    private void assertDelivered(NavigationResult result, String id) {
	assertTrue(result.getExceptionCode(), result.isRequestHonored());
	assertEquals(id, result.getDeliveryRequest().getActivity().getIdentifier());
	assertEquals(id, session.getCurrentAttempt().getActivity().getIdentifier());
    }

}
