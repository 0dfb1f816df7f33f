/*
 * Checks the trees that XmlActivityTreeFactory builds from TestPackages.MANIFEST in three ways:
 * the default organization picked without an identifier, the second organization picked by name,
 * and both organizations from createActivityTrees. Each test reads its tree through the Activity
 * and SequencingModel API. It compares the structure, the manifest attributes, the defaults for
 * elements the manifest leaves out, and the state of a new tree. ids turns an activity list into
 * its bracketed identifier list, so a whole path compares as one string.
 */
package com.evvovio.scorm2004.impl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evvovio.scorm2004.api.activity.Activity;
import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.objective.Objective;
import com.evvovio.scorm2004.api.sequencing.model.SequencingModel;
import com.evvovio.scorm2004.impl.TestPackages;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The activity tree of a manifest (XmlActivityTreeFactory), as RuntimeManager builds it.
 */
public class ActivityTreeFactoryTest {

    @Test
    public void defaultOrganization() throws Exception {
	// No identifier is given, so the organizations' default attribute picks ORG-FLOW.
	ActivityTree tree = new XmlActivityTreeFactory().createActivityTree(TestPackages.manifestStream());

	Activity root = tree.getRootActivity();
	assertEquals("ORG-FLOW", root.getIdentifier());
	assertEquals("Flow course", root.getTitle());
	assertTrue(root.isRoot());
	// The organization element carries no identifierref, so the root has none.
	assertNull(root.getIdentifierRef());
	assertEquals("[ORG-FLOW, ITEM-1, ITEM-2]", ids(tree.getPreorderTraversalPath()));

	Activity item1 = tree.getActivity("ITEM-1");
	Activity item2 = tree.getActivity("ITEM-2");
	assertTrue(item1.isLeaf());
	assertSame(root, item1.getParent());
	assertTrue(item1.isSibling(item2));
	assertEquals("RES-1", item1.getIdentifierRef());
	assertEquals("Lesson one", item1.getTitle());
	assertTrue(item1.getIsVisible());
	// An item without parameters reads back as an empty string, while a missing
	// completionThreshold gives null.
	assertEquals("", item1.getParameters());
	assertNull(item1.getCompletionThreshold());
	assertEquals("?page=2", item2.getParameters());
	// Taken from ITEM-2's adlcp:completionThreshold element.
	assertEquals(Float.valueOf(0.75f), item2.getCompletionThreshold());
	assertEquals("lesson two data", item2.getDataFromLMS());
	assertEquals("exit,message", item2.getTimeLimitAction());
	assertTrue(item2.getPresentation().getHideLMSUI().isEmpty());

	// control modes of the organization's imsss:sequencing; the leaves keep the defaults
	SequencingModel rootSeq = root.getSequencing();
	assertTrue(rootSeq.getControlModes().getFlow());
	assertTrue(rootSeq.getControlModes().getChoice());
	// ITEM-1 has no sequencing element, so it keeps the default values: flow false, choiceExit
	// true, no attempt control, and tracked true.
	assertFalse(item1.getSequencing().getControlModes().getFlow());
	assertTrue(item1.getSequencing().getControlModes().getChoiceExit());
	assertFalse(item1.getSequencing().getLimitConditions().getAttemptControl());
	assertTrue(item1.getSequencing().getDeliveryControls().getTracked());

	// available children start as all children
	assertEquals("[ITEM-1, ITEM-2]", ids(root.getActivityState().getAvailableChildren()));
	// A new tree has no attempts yet.
	assertEquals(0, item1.getActivityProgress().getAttemptCount());
    }

    @Test
    public void namedOrganization() throws Exception {
	ActivityTree tree = new XmlActivityTreeFactory().createActivityTree(TestPackages.manifestStream(), "ORG-TREE");

	// Preorder visits each parent before its children, in document order.
	assertEquals("[ORG-TREE, MODULE, PRETEST, LESSON]", ids(tree.getPreorderTraversalPath()));
	// Comes from the adlseq:objectivesGlobalToSystem attribute on the organization element.
	assertFalse(tree.getObjectivesGlobalToSystem());
	Activity module = tree.getActivity("MODULE");
	Activity pretest = tree.getActivity("PRETEST");
	Activity lesson = tree.getActivity("LESSON");
	// MODULE has child items, which makes it a cluster.
	assertTrue(module.isCluster());
	assertSame(module, pretest.getParent());
	assertSame(module, pretest.findCommonAncestor(lesson));
	// With true, the path starts at PRETEST itself and climbs to the root.
	assertEquals("[PRETEST, MODULE, ORG-TREE]", ids(pretest.getPathToRoot(true)));
	assertFalse(pretest.getIsVisible());

	// cluster control modes
	assertFalse(module.getSequencing().getControlModes().getChoice());
	assertTrue(module.getSequencing().getControlModes().getFlow());
	assertTrue(module.getSequencing().getControlModes().getForwardOnly());

	// limit conditions and objectives of the pretest
	assertTrue(pretest.getSequencing().getLimitConditions().getAttemptControl());
	// An attemptLimit of 2 also turns attemptControl on.
	assertEquals(2, pretest.getSequencing().getLimitConditions().getAttemptLimit());
	Objective primary = pretest.getSequencing().getObjectives().getPrimaryObjective();
	assertEquals("PRE-OBJ", primary.getObjectiveID());
	assertTrue(primary.getSatisfiedByMeasure());
	assertEquals(0.6f, primary.getMinNormalizedMeasure(), 0.0001f);
	// The manifest does not set this, so the default of true applies.
	assertTrue(primary.getContributesToRollup());
	assertEquals("GLOBAL-1", primary.getWriteSatisfiedStatusMap().getTargetObjectiveID());
	// The mapInfo names only writeSatisfiedStatus, yet a read satisfied map is still expected to
	// exist.
	assertTrue(primary.getReadSatisfiedStatusMap() != null);
	// The target named by the map becomes a global objective of the tree.
	assertEquals("GLOBAL-1", tree.getGlobalObjective("GLOBAL-1").getIdentifier());

	// the lesson's sequencing comes from the sequencing collection (IDRef)
	assertTrue(lesson.getSequencing().getDeliveryControls().getCompletionSetByContent());
	assertTrue(lesson.getSequencing().getDeliveryControls().getObjectiveSetByContent());
	assertFalse(lesson.getSequencing().getLimitConditions().getAttemptControl());
	// SHARED sets no control modes, so choice keeps its default of true, unlike MODULE.
	assertTrue(lesson.getSequencing().getControlModes().getChoice());
    }

    @Test
    public void allOrganizations() throws Exception {
	ActivityTree[] trees = new XmlActivityTreeFactory().createActivityTrees(TestPackages.manifestStream());
	// The default organization comes first, then the rest in document order.
	assertEquals(2, trees.length);
	assertEquals("ORG-FLOW", trees[0].getRootActivity().getIdentifier());
	assertEquals("ORG-TREE", trees[1].getRootActivity().getIdentifier());

	// a copy is a separate tree with the same activities and state
	trees[0].getActivity("ITEM-2").getActivityProgress().setAttemptCount(3);
	ActivityTree copy = trees[0].createCopy();
	assertEquals(ids(trees[0].getPreorderTraversalPath()), ids(copy.getPreorderTraversalPath()));
	assertEquals(3, copy.getActivity("ITEM-2").getActivityProgress().getAttemptCount());
	// Changing the copy afterwards must leave the source at 3.
	copy.getActivity("ITEM-2").getActivityProgress().setAttemptCount(4);
	assertEquals(3, trees[0].getActivity("ITEM-2").getActivityProgress().getAttemptCount());
    }

    /**
     * Uses the List.toString form, for example [ORG-FLOW, ITEM-1, ITEM-2].
     */
    static String ids(List<Activity> activities) {
	List<String> ids = new ArrayList<String>();
	for (Activity a : activities) {
	    ids.add(a.getIdentifier());
	}
	return ids.toString();
    }

}
