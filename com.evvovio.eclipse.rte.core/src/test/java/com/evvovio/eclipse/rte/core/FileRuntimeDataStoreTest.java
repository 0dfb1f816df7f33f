/*
 * Checks that FileRuntimeDataStore keeps a learner's run-time data on disk so that a second,
 * separate session over the same store directory can read it back. The first test drives a SCO
 * through the run-time API and suspends all. It then hands the tree memento to the store and
 * commits, and builds a new store, tree and session over that directory to resume the SCO and read
 * its values. The second test makes one commit fail and checks that the next commit still writes
 * the data the failed one held. Sessions come from the TestPackage helpers, and navigation goes
 * through nav as learner requests.
 */
package com.evvovio.eclipse.rte.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evvovio.eclipse.scorm.core.LearnerManager;
import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.content.ContentPackage;
import com.evvovio.scorm2004.api.runtime.RuntimeAPI;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestSource;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestType;
import com.evvovio.scorm2004.impl.runtime.RuntimeSessionImpl;

import java.io.File;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Saved progress without the workbench: progress saved as RuntimeContext.save saves it (the tree memento, then
 * commitToWorkspace) and a second launch over the same store directory, opened as
 * RuntimeContext.open opens it, resumes the SCO with the run-time data it had.
 */
public class FileRuntimeDataStoreTest {

    /**
     * Each test gets fresh cp and runtimeData folders, so the second store only finds what this
     * test's first store wrote.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Wraps the type in a learner-sourced NavigationRequest; a refused request's exception
     * propagates and fails the test.
     */
    private static void nav(RuntimeSessionImpl session, NavigationRequestType type) throws Exception {
	session.handleNavigationRequest(new NavigationRequest(type, NavigationRequestSource.LEARNER));
    }

    @Test
    public void resumeAllAfterRelaunchKeepsRuntimeData() throws Exception {
	ContentPackage cp = TestPackage.write(tmp.newFolder("cp"));
	File storeDir = tmp.newFolder("runtimeData");

	FileRuntimeDataStore store = new FileRuntimeDataStore(storeDir);
	RuntimeSessionImpl session = TestPackage.session(cp, TestPackage.tree(cp), store,
		LearnerManager.getInstance().getDefaultLearner());
	// The attempt whose launcher supplies the API comes from this START delivery, so the API can
	// only be fetched after it.
	nav(session, NavigationRequestType.START);
	RuntimeAPI api = session.getCurrentAttempt().getActivityLauncher().getRuntimeAPI();
	assertEquals("true", api.Initialize(""));
	assertEquals("true", api.SetValue("cmi.location", "page-3"));
	assertEquals("true", api.SetValue("cmi.suspend_data", "a=1"));
	assertEquals("true", api.SetValue("cmi.score.raw", "42"));
	// Exiting with suspend is what makes the resumed SCO see cmi.entry "resume" after relaunch.
	assertEquals("true", api.SetValue("cmi.exit", "suspend"));
	// More than ten interactions: index 2 must be restored before 10.
	for (int i = 0; i < 12; i++) {
	    assertEquals("true", api.SetValue("cmi.interactions." + i + ".id", "q" + i));
	}
	// The SCO terminates before SUSPEND_ALL, so its data is final when the attempt is ended.
	assertEquals("true", api.Terminate(""));
	nav(session, NavigationRequestType.SUSPEND_ALL);
	// The memento is handed to the store ahead of the commit so that the commit can include it;
	// store2 reads it back when the package is launched again.
	store.setActivityTreeMemento(session.getActivityTree().getMemento());
	store.commitToWorkspace(new NullProgressMonitor());
	// The attempt's file is named by its key, the activity identifier followed by ".1".
	assertTrue(new File(storeDir, "ITEM-1.1").exists());

	// The package launched again: new tree, store and session.
	FileRuntimeDataStore store2 = new FileRuntimeDataStore(storeDir);
	ActivityTree tree2 = TestPackage.tree(cp);
	// The tree takes the memento before the session is built, so RESUME_ALL finds the suspended
	// activity.
	tree2.setMemento(store2.getActivityTreeMemento());
	RuntimeSessionImpl session2 = TestPackage.session(cp, tree2, store2,
		LearnerManager.getInstance().getDefaultLearner());
	nav(session2, NavigationRequestType.RESUME_ALL);
	assertEquals("ITEM-1", session2.getCurrentAttempt().getActivity().getIdentifier());
	api = session2.getCurrentAttempt().getActivityLauncher().getRuntimeAPI();
	assertEquals("true", api.Initialize(""));
	assertEquals("resume", api.GetValue("cmi.entry"));
	assertEquals("page-3", api.GetValue("cmi.location"));
	assertEquals("a=1", api.GetValue("cmi.suspend_data"));
	assertEquals("42", api.GetValue("cmi.score.raw"));
	// The learner id is expected to come from the default learner, not from the stored data.
	assertEquals("learner", api.GetValue("cmi.learner_id"));
	assertEquals("12", api.GetValue("cmi.interactions._count"));
	// Index 10 holding q10 shows the interactions came back in their numeric order.
	assertEquals("q10", api.GetValue("cmi.interactions.10.id"));
    }

    @Test
    public void failedSaveKeepsTheAttemptsForTheNextSave() throws Exception {
	ContentPackage cp = TestPackage.write(tmp.newFolder("cp"));
	File storeDir = tmp.newFolder("runtimeData");
	FileRuntimeDataStore store = new FileRuntimeDataStore(storeDir);
	RuntimeSessionImpl session = TestPackage.session(cp, TestPackage.tree(cp), store,
		LearnerManager.getInstance().getDefaultLearner());
	// Page "one" is set for ITEM-1 and followed by CONTINUE; page "two" is set for the next SCO
	// and followed by EXIT_ALL. Both attempts are then waiting in the store before any commit.
	nav(session, NavigationRequestType.START);
	for (String page : new String[] { "one", "two" }) {
	    RuntimeAPI api = session.getCurrentAttempt().getActivityLauncher().getRuntimeAPI();
	    assertEquals("true", api.Initialize(""));
	    assertEquals("true", api.SetValue("cmi.location", page));
	    assertEquals("true", api.Terminate(""));
	    nav(session, page.equals("one") ? NavigationRequestType.CONTINUE : NavigationRequestType.EXIT_ALL);
	}
	// ITEM-1's file can't be written: the save fails
	File blocked = new File(storeDir, "ITEM-1.1");
	// A directory standing at the attempt file's path makes writing that file fail.
	assertTrue(blocked.mkdir());
	try {
	    // This commit is expected to throw an IOException; reaching fail means it did not.
	    store.commitToWorkspace(new NullProgressMonitor());
	    fail("a directory stands where the attempt file goes");
	} catch (java.io.IOException expected) {
	}
	// With the directory gone, the next commit can write ITEM-1.1.
	assertTrue(blocked.delete());
	// This second commit has to write the attempt the failed commit could not.
	store.commitToWorkspace(new NullProgressMonitor());

	FileRuntimeDataStore store2 = new FileRuntimeDataStore(storeDir);
	// The first session's tree only supplies the activity used as the lookup key; the value "one"
	// is read from disk by store2.
	assertEquals("one", store2.getRuntimeData(session.getActivityTree().getActivity("ITEM-1")).getValue("cmi.location"));
    }
}
