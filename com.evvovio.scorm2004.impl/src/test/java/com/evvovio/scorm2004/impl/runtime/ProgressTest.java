/*
 * Covers three parts of keeping progress. A played activity tree is written as a memento to a file
 * and restored into a new tree of the same manifest. Global objectives and objective measures
 * travel in the memento. MemoryRuntimeDataStore keeps run-time data per attempt. The first test
 * drives a RuntimeSessionImpl with learner navigation requests and the SCO run-time API; it
 * suspends, saves and restores, then resumes in a second session that shares the same store. The
 * helpers build a session on a freshly parsed tree, send one navigation request, and run a SCO
 * from Initialize to Terminate.
 */
package com.evvovio.scorm2004.impl.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.activity.ActivityTreeMemento;
import com.evvovio.scorm2004.api.content.ContentPackage;
import com.evvovio.scorm2004.api.objective.ObjectiveProgress;
import com.evvovio.scorm2004.api.runtime.RuntimeAPI;
import com.evvovio.scorm2004.api.runtime.RuntimeData;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestSource;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestType;
import com.evvovio.scorm2004.impl.TestPackages;
import com.evvovio.scorm2004.impl.activity.ActivityTreeMementoSerializer;
import com.evvovio.scorm2004.impl.activity.XmlActivityTreeFactory;
import com.evvovio.scorm2004.impl.content.ContentPackageFactoryImpl;
import com.evvovio.scorm2004.impl.sequencing.SequencingEngineImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Progress kept between runs, as com.evvovio.eclipse.rte.core's FileRuntimeDataStore and RuntimeContext keep it: the
 * activity tree memento written to a file by ActivityTreeMementoSerializer and read back into a
 * new tree of the same manifest; run-time data kept per attempt by MemoryRuntimeDataStore.
 */
public class ProgressTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Parses a new tree from the package's manifest entry each time; the store is passed in so
     * that two sessions can share the run-time data kept in it.
     */
    private RuntimeSessionImpl newSession(ContentPackage cp, MemoryRuntimeDataStore store) throws Exception {
	ActivityTree tree = new XmlActivityTreeFactory().createActivityTree(cp.getManifestEntry().getContentStream());
	RuntimeSessionImpl session = new RuntimeSessionImpl(store);
	session.setLearner(TestPackages.learner("learner-1", "Learner One"));
	session.setContentPackage(cp);
	session.setActivityTree(tree);
	session.setSequencingEngine(new SequencingEngineImpl());
	return session;
    }

    /**
     * Each request is marked as coming from the learner.
     */
    private static void nav(RuntimeSessionImpl session, NavigationRequestType type) throws Exception {
	session.handleNavigationRequest(new NavigationRequest(type, NavigationRequestSource.LEARNER));
    }

    /**
     * Each run-time call returns the string "true" on success; Terminate ends the SCO's use of the
     * API before the next navigation request.
     */
    private static void completeCurrentSco(RuntimeSessionImpl session, String status) {
	RuntimeAPI api = session.getCurrentAttempt().getActivityLauncher().getRuntimeAPI();
	assertEquals("true", api.Initialize(""));
	assertEquals("true", api.SetValue("cmi.completion_status", status));
	assertEquals("true", api.Terminate(""));
    }

    @Test
    public void mementoWrittenAndReadBackRestoresProgress() throws Exception {
	ContentPackage cp = new ContentPackageFactoryImpl().createContentPackage(TestPackages.writeDir(tmp.newFolder("cp")));
	MemoryRuntimeDataStore store = new MemoryRuntimeDataStore();
	RuntimeSessionImpl session = newSession(cp, store);

	// START delivers ITEM-1, the first leaf of ORG-FLOW.
	nav(session, NavigationRequestType.START);
	completeCurrentSco(session, "completed");
	nav(session, NavigationRequestType.CONTINUE);
	completeCurrentSco(session, "incomplete");
	// Going back to ITEM-1 starts its second attempt, which gives the count of 2 checked below.
	nav(session, NavigationRequestType.PREVIOUS);
	RuntimeAPI api = session.getCurrentAttempt().getActivityLauncher().getRuntimeAPI();
	// ITEM-1 declares no objective: its default primary objective keeps success and score
	assertEquals("true", api.Initialize(""));
	assertEquals("true", api.SetValue("cmi.success_status", "passed"));
	assertEquals("true", api.SetValue("cmi.score.scaled", "0.5"));
	assertEquals("true", api.SetValue("cmi.completion_status", "completed"));
	assertEquals("true", api.Terminate(""));
	// SUSPEND_ALL leaves ITEM-1 as the suspended activity.
	nav(session, NavigationRequestType.SUSPEND_ALL);

	ActivityTree played = session.getActivityTree();
	// ITEM-1 was attempted twice (START, PREVIOUS) and ITEM-2 once (CONTINUE).
	assertEquals(2, played.getActivity("ITEM-1").getActivityProgress().getAttemptCount());
	assertEquals(1, played.getActivity("ITEM-2").getActivityProgress().getAttemptCount());
	assertEquals("ITEM-1", played.getSuspendedActivity().getIdentifier());

	// write the memento to a file and read it back
	File file = new File(tmp.getRoot(), "activityTree.memento");
	OutputStream os = new FileOutputStream(file);
	try {
	    // Closed in finally so the file is complete before it is read back.
	    ActivityTreeMementoSerializer.getInstance().writeMemento(played.getMemento(), os);
	} finally {
	    os.close();
	}
	assertTrue(file.length() > 0);
	ActivityTreeMemento read;
	InputStream is = new FileInputStream(file);
	try {
	    read = ActivityTreeMementoSerializer.getInstance().readMemento(is);
	} finally {
	    is.close();
	}
	assertNotNull(read);
	// getInstance returns one shared serializer.
	assertSame(ActivityTreeMementoSerializer.getInstance(), ActivityTreeMementoSerializer.getInstance());
	assertEquals("ITEM-1", read.getSuspendedActivityId());
	// Three activities: the root ORG-FLOW, ITEM-1 and ITEM-2.
	assertEquals(3, read.getActivityIds().length);
	assertEquals(2, read.getActivityMemento("ITEM-1").getActivityAttemptCount());

	// a new tree of the same manifest takes the progress
	ActivityTree fresh = new XmlActivityTreeFactory().createActivityTree(cp.getManifestEntry().getContentStream());
	assertNotSame(played, fresh);
	// Before setMemento the new tree has no progress.
	assertEquals(0, fresh.getActivity("ITEM-1").getActivityProgress().getAttemptCount());
	fresh.setMemento(read);
	Activity item1 = fresh.getActivity("ITEM-1");
	Activity item2 = fresh.getActivity("ITEM-2");
	assertEquals(2, item1.getActivityProgress().getAttemptCount());
	assertEquals(1, item2.getActivityProgress().getAttemptCount());
	// The root was attempted once across the whole session, although its children were attempted
	// three times in all.
	assertEquals(1, fresh.getRootActivity().getActivityProgress().getAttemptCount());
	assertTrue(item1.getAttemptProgress().getCompletionStatus());
	// ITEM-1 has a primary objective even though the manifest declares none; "passed" set it
	// satisfied, and a score.scaled of 0.5 set its normalized measure.
	ObjectiveProgress item1Objective = item1.getSequencing().getObjectives().getPrimaryObjective().getObjectiveProgress();
	assertTrue(item1Objective.getSatisfiedStatus());
	assertEquals(0.5f, item1Objective.getNormalizedMeasure(), 0.0001f);
	// ITEM-2 never set a success status, so its objective is not satisfied; its attempt still has
	// progress but is incomplete, from the "incomplete" value.
	assertFalse(item2.getSequencing().getObjectives().getPrimaryObjective().getObjectiveProgress().getSatisfiedStatus());
	assertTrue(item2.getAttemptProgress().getProgressStatus());
	assertFalse(item2.getAttemptProgress().getCompletionStatus());
	// Suspension is restored as well, and no activity is current after SUSPEND_ALL.
	assertTrue(item1.getActivityState().getIsSuspended());
	assertSame(item1, fresh.getSuspendedActivity());
	assertNull(fresh.getCurrentActivity());
	assertEquals("[ITEM-1, ITEM-2]", String.valueOf(ids(fresh.getRootActivity().getActivityState().getAvailableChildren())));

	// the restored tree resumes where the learner left, with the kept run-time data
	RuntimeSessionImpl resumed = newSession(cp, store);
	resumed.setActivityTree(fresh);
	// RESUME_ALL delivers the suspended activity.
	nav(resumed, NavigationRequestType.RESUME_ALL);
	assertEquals("ITEM-1", resumed.getCurrentAttempt().getActivity().getIdentifier());
	// Resuming continues the suspended attempt instead of starting a third.
	assertEquals(2, item1.getActivityProgress().getAttemptCount());
	RuntimeAPI resumedApi = resumed.getCurrentAttempt().getActivityLauncher().getRuntimeAPI();
	// A new session gives a new launcher and a new API object.
	assertNotSame(api, resumedApi);
	assertEquals("true", resumedApi.Initialize(""));
	// The value saved in the first session comes back from the store, which keys it by ITEM-1 and
	// attempt 2.
	assertEquals("completed", resumedApi.GetValue("cmi.completion_status"));
    }

    @Test
    public void globalObjectivesAreInTheMemento() throws Exception {
	ActivityTree tree = new XmlActivityTreeFactory().createActivityTree(TestPackages.manifestStream(), "ORG-TREE");
	// Sets progress on the tree's global objective and a measure on PRETEST's primary objective,
	// which maps to GLOBAL-1.
	tree.getGlobalObjective("GLOBAL-1").getObjectiveProgress().setProgressStatus(true);
	tree.getGlobalObjective("GLOBAL-1").getObjectiveProgress().setSatisfiedStatus(true);
	tree.getActivity("PRETEST").getSequencing().getObjectives().getPrimaryObjective().getObjectiveProgress()
		.setMeasureStatus(true);
	tree.getActivity("PRETEST").getSequencing().getObjectives().getPrimaryObjective().getObjectiveProgress()
		.setNormalizedMeasure(0.7f);

	java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
	// Round trip through bytes in memory instead of a file.
	ActivityTreeMementoSerializer.getInstance().writeMemento(tree.getMemento(), bytes);
	ActivityTreeMemento read = ActivityTreeMementoSerializer.getInstance().readMemento(
		new java.io.ByteArrayInputStream(bytes.toByteArray()));
	// Only one global objective, GLOBAL-1, is named by ORG-TREE's maps.
	assertEquals("[GLOBAL-1]", java.util.Arrays.toString(read.getGlobalObjectiveIds()));

	ActivityTree fresh = new XmlActivityTreeFactory().createActivityTree(TestPackages.manifestStream(), "ORG-TREE");
	fresh.setMemento(read);
	// The global objective's satisfied status and the activity objective's measure both come back
	// from the memento.
	assertTrue(fresh.getGlobalObjective("GLOBAL-1").getObjectiveProgress().getSatisfiedStatus());
	assertEquals(0.7f, fresh.getActivity("PRETEST").getSequencing().getObjectives().getPrimaryObjective()
		.getObjectiveProgress().getNormalizedMeasure(), 0.0001f);
	// the copy of a memento is independent of the tree
	ActivityTreeMemento copy = read.createCopy();
	assertEquals(read.getActivityIds().length, copy.getActivityIds().length);
	assertNotSame(read.getActivityMemento("PRETEST"), copy.getActivityMemento("PRETEST"));
    }

    @Test
    public void memoryStoreKeepsRuntimeDataPerAttempt() throws Exception {
	ActivityTree tree = new XmlActivityTreeFactory().createActivityTree(TestPackages.manifestStream());
	Activity item1 = tree.getActivity("ITEM-1");
	MemoryRuntimeDataStore store = new MemoryRuntimeDataStore();

	// The store keys data by activity and attempt count, so the count is set before asking for
	// data.
	item1.getActivityProgress().setAttemptCount(1);
	RuntimeData first = store.getRuntimeData(item1);
	// Before anything is stored, each get returns a new, separate object.
	assertNotSame(first, store.getRuntimeData(item1));
	first.setValue("cmi.location", "page-9");
	store.setRuntimeData(item1, first);
	assertSame(first, store.getRuntimeData(item1));
	assertEquals("page-9", store.getRuntimeData(item1).getValue("cmi.location"));
	// Storing null neither removes nor replaces the data already kept.
	store.setRuntimeData(item1, null);
	assertSame(first, store.getRuntimeData(item1));

	// a new attempt starts with fresh data; the earlier attempt's data stays
	item1.getActivityProgress().setAttemptCount(2);
	RuntimeData second = store.getRuntimeData(item1);
	assertNotSame(first, second);
	assertNull(second.getValue("cmi.location"));
	store.setRuntimeData(item1, second);
	// Keys have the form identifier.attempt: ITEM-1.1 for the first attempt and ITEM-1.2 for the
	// second.
	assertEquals(2, store.getMemoryMap().size());
	assertSame(first, store.getMemoryMap().get("ITEM-1.1"));
	assertSame(second, store.getMemoryMap().get("ITEM-1.2"));
    }

    /**
     * Returns the list itself, not a string; the available-children check wraps it in
     * String.valueOf.
     */
    private static java.util.List<String> ids(java.util.List<Activity> list) {
	java.util.List<String> ids = new java.util.ArrayList<String>();
	for (Activity a : list) {
	    ids.add(a.getIdentifier());
	}
	return ids;
    }

}
