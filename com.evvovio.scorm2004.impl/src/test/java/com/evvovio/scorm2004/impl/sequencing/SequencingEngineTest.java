/*
 * Sends learner navigation requests to one SequencingEngineImpl and checks both the
 * NavigationResult and the tree state afterwards: the current activity, active flags, attempt
 * counts and completion. setUp loads the default test manifest. Tests that need their own
 * sequencing rules replace the tree field with one built by course from inline item XML. Every
 * helper passes that field, so reassigning it retargets all later requests. Refused requests are
 * expected to leave the current activity where it was.
 */
package com.evvovio.scorm2004.impl.sequencing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evvovio.scorm2004.api.activity.ActivityTree;
import com.evvovio.scorm2004.api.sequencing.SequencingEngine;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestSource;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestType;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationResult;
import com.evvovio.scorm2004.impl.TestPackages;
import com.evvovio.scorm2004.impl.activity.XmlActivityTreeFactory;

import org.junit.Before;
import org.junit.Test;

/**
 * Sequencing through SequencingEngineImpl.handleNavigationRequest on an organization with two
 * SCOs in flow (the engine RteCorePlugin.newSequencingEngine gives, on the tree of the factory).
 */
public class SequencingEngineTest {

    private ActivityTree tree;
    private SequencingEngine engine;

    @Before
    public void setUp() throws Exception {
	// The tree is rebuilt for each test, so attempt counts and the current activity never carry
	// over between tests.
	tree = new XmlActivityTreeFactory().createActivityTree(TestPackages.manifestStream());
	engine = new SequencingEngineImpl();
    }

    /** The tree of an organization ORG holding the given items and sequencing; every item plays RES-1. */
    private static ActivityTree course(String organization) throws Exception {
	// The given XML is placed inside organization ORG, after its title and before its closing tag,
	// so callers end it with the organization's own sequencing element; RES-1 is the only
	// resource.
	return new XmlActivityTreeFactory().createActivityTree(TestPackages.manifestStream(TestPackages.HEAD
		+ "  <organizations default=\"ORG\">\n"
		+ "    <organization identifier=\"ORG\">\n"
		+ "      <title>Course</title>\n"
		+ organization
		+ "    </organization>\n"
		+ "  </organizations>\n"
		+ "  <resources>\n"
		+ "    <resource identifier=\"RES-1\" type=\"webcontent\" adlcp:scormType=\"sco\" href=\"sco1.html\"><file href=\"sco1.html\"/></resource>\n"
		+ "  </resources>\n"
		+ "</manifest>\n"));
    }

    private NavigationResult choice(String activityId) {
	NavigationRequest choice = new NavigationRequest(NavigationRequestType.CHOICE, NavigationRequestSource.LEARNER);
	// The target must be set before a CHOICE request is handled; the other requests carry only a
	// type and a source.
	choice.setActivityIdentifier(activityId);
	return engine.handleNavigationRequest(choice, tree);
    }

    private NavigationResult nav(NavigationRequestType type) {
	return engine.handleNavigationRequest(new NavigationRequest(type, NavigationRequestSource.LEARNER), tree);
    }

    /**
     * A delivery is confirmed in three ways at once: the request is honored with a delivery
     * request for that activity, that same object is the tree's current activity, and it is marked
     * active. The exception code and text appear in the failure message.
     */
    private void assertDelivered(NavigationResult result, String activityId) {
	assertTrue("refused: " + result.getExceptionCode() + " " + result.getExceptionMessage(),
		result.isRequestHonored());
	assertNotNull(result.getDeliveryRequest());
	assertEquals(activityId, result.getDeliveryRequest().getActivity().getIdentifier());
	assertSame(tree.getActivity(activityId), tree.getCurrentActivity());
	assertTrue(tree.getCurrentActivity().getActivityState().getIsActive());
    }

    @Test
    public void flowAndChoice() {
	assertDelivered(nav(NavigationRequestType.START), "ITEM-1");
	// START makes ITEM-1 current and counts its first attempt.
	assertEquals(1, tree.getActivity("ITEM-1").getActivityProgress().getAttemptCount());

	// CONTINUE ends the first SCO's attempt and delivers the second
	assertDelivered(nav(NavigationRequestType.CONTINUE), "ITEM-2");
	// Ending ITEM-1's attempt leaves it inactive, with getCompletionStatus true.
	assertFalse(tree.getActivity("ITEM-1").getActivityState().getIsActive());
	assertTrue(tree.getActivity("ITEM-1").getAttemptProgress().getCompletionStatus());

	assertDelivered(nav(NavigationRequestType.PREVIOUS), "ITEM-1");
	// Going back starts a new attempt, so the count reaches 2.
	assertEquals(2, tree.getActivity("ITEM-1").getActivityProgress().getAttemptCount());

	NavigationRequest choice = new NavigationRequest(NavigationRequestType.CHOICE, NavigationRequestSource.LEARNER);
	choice.setActivityIdentifier("ITEM-2");
	assertDelivered(engine.handleNavigationRequest(choice, tree), "ITEM-2");
	// ITEM-2 was delivered once by CONTINUE and once by this choice, hence 2.
	assertEquals(2, tree.getActivity("ITEM-2").getActivityProgress().getAttemptCount());

	// after both SCOs ended their attempts, the organization rolls up as completed
	NavigationResult exitAll = nav(NavigationRequestType.EXIT_ALL);
	// No delivery is checked here; the honored request ends the session and leaves no current
	// activity.
	assertTrue(exitAll.isRequestHonored());
	assertTrue(exitAll.isSequencingSessionEnded());
	assertNull(tree.getCurrentActivity());
	assertTrue(tree.getRootActivity().getAttemptProgress().getCompletionStatus());
    }

    @Test
    public void continueBeforeStartIsRefused() {
	NavigationResult result = nav(NavigationRequestType.CONTINUE);
	assertFalse(result.isRequestHonored());
	assertNull(result.getDeliveryRequest());
	// The code can be read both from the result and from its sequencing exception, and nothing
	// becomes current.
	assertEquals("NB.2.1-2", result.getExceptionCode());
	assertEquals("The sequencing session has not begun: there is no current activity.",
		result.getExceptionMessage());
	assertEquals("NB.2.1-2", result.getSequencingException().getCode());
	assertNull(tree.getCurrentActivity());
    }

    @Test
    public void startTwiceIsRefusedAndTheTreeIsKept() {
	assertDelivered(nav(NavigationRequestType.START), "ITEM-1");
	NavigationResult result = nav(NavigationRequestType.START);
	assertFalse(result.isRequestHonored());
	// A second START is refused and ITEM-1 stays current.
	assertEquals("NB.2.1-1", result.getExceptionCode());
	assertEquals("The sequencing session has already begun.", result.getExceptionMessage());
	assertSame(tree.getActivity("ITEM-1"), tree.getCurrentActivity());
    }

    @Test
    public void previousFromTheFirstActivityIsRefused() {
	assertDelivered(nav(NavigationRequestType.START), "ITEM-1");
	NavigationResult result = nav(NavigationRequestType.PREVIOUS);
	assertFalse(result.isRequestHonored());
	// Only the code is fixed here; the message just has to be present.
	assertEquals("SB.2.1-3", result.getExceptionCode());
	assertNotNull(result.getExceptionMessage());
	// the refused request is backed out: the first SCO is still current and active
	assertSame(tree.getActivity("ITEM-1"), tree.getCurrentActivity());
	assertTrue(tree.getActivity("ITEM-1").getActivityState().getIsActive());
    }

    @Test
    public void preventActivationRefusesAChoiceIntoAnInactiveCluster() throws Exception {
	// M2 sets preventActivation and the root allows choice, so choosing B in M2 while A in M1 is
	// current is refused and A stays current.
	tree = course(""
		+ "      <item identifier=\"M1\"><title>M1</title>\n"
		+ "        <item identifier=\"A\" identifierref=\"RES-1\"><title>A</title></item>\n"
		+ "        <imsss:sequencing><imsss:controlMode flow=\"true\"/></imsss:sequencing>\n"
		+ "      </item>\n"
		+ "      <item identifier=\"M2\"><title>M2</title>\n"
		+ "        <item identifier=\"B\" identifierref=\"RES-1\"><title>B</title></item>\n"
		+ "        <imsss:sequencing>\n"
		+ "          <imsss:controlMode flow=\"true\"/>\n"
		+ "          <adlseq:constrainedChoiceConsiderations preventActivation=\"true\"/>\n"
		+ "        </imsss:sequencing>\n"
		+ "      </item>\n"
		+ "      <imsss:sequencing><imsss:controlMode choice=\"true\" flow=\"true\"/></imsss:sequencing>\n");
	assertDelivered(nav(NavigationRequestType.START), "A");
	NavigationResult result = choice("B");
	assertFalse(result.isRequestHonored());
	assertEquals("SB.2.9-6", result.getExceptionCode());
	assertSame(tree.getActivity("A"), tree.getCurrentActivity());
    }

    @Test
    public void exitParentPostConditionLeavesTheCluster() throws Exception {
	// X1 has an exitParent post-condition that always applies; X and the root both allow flow, and
	// the root also allows choice.
	tree = course(""
		+ "      <item identifier=\"X\"><title>X</title>\n"
		+ "        <item identifier=\"X1\" identifierref=\"RES-1\"><title>X1</title>\n"
		+ "          <imsss:sequencing>\n"
		+ "            <imsss:sequencingRules>\n"
		+ "              <imsss:postConditionRule>\n"
		+ "                <imsss:ruleConditions><imsss:ruleCondition condition=\"always\"/></imsss:ruleConditions>\n"
		+ "                <imsss:ruleAction action=\"exitParent\"/>\n"
		+ "              </imsss:postConditionRule>\n"
		+ "            </imsss:sequencingRules>\n"
		+ "          </imsss:sequencing>\n"
		+ "        </item>\n"
		+ "        <item identifier=\"X2\" identifierref=\"RES-1\"><title>X2</title></item>\n"
		+ "        <imsss:sequencing><imsss:controlMode flow=\"true\"/></imsss:sequencing>\n"
		+ "      </item>\n"
		+ "      <item identifier=\"Y\" identifierref=\"RES-1\"><title>Y</title></item>\n"
		+ "      <imsss:sequencing><imsss:controlMode choice=\"true\" flow=\"true\"/></imsss:sequencing>\n");
	assertDelivered(nav(NavigationRequestType.START), "X1");
	// X1's post-condition ends the attempt on X too, so the flow goes on after X
	assertDelivered(nav(NavigationRequestType.CONTINUE), "Y");
	// The cluster X is left inactive, and X2 is never delivered.
	assertFalse(tree.getActivity("X").getActivityState().getIsActive());
    }

    @Test
    public void retryAllPostConditionRestartsTheCourse() throws Exception {
	// B has a retryAll post-condition that always applies, so leaving B by CONTINUE triggers it.
	tree = course(""
		+ "      <item identifier=\"A\" identifierref=\"RES-1\"><title>A</title></item>\n"
		+ "      <item identifier=\"B\" identifierref=\"RES-1\"><title>B</title>\n"
		+ "        <imsss:sequencing>\n"
		+ "          <imsss:sequencingRules>\n"
		+ "            <imsss:postConditionRule>\n"
		+ "              <imsss:ruleConditions><imsss:ruleCondition condition=\"always\"/></imsss:ruleConditions>\n"
		+ "              <imsss:ruleAction action=\"retryAll\"/>\n"
		+ "            </imsss:postConditionRule>\n"
		+ "          </imsss:sequencingRules>\n"
		+ "        </imsss:sequencing>\n"
		+ "      </item>\n"
		+ "      <imsss:sequencing><imsss:controlMode choice=\"true\" flow=\"true\"/></imsss:sequencing>\n");
	assertDelivered(nav(NavigationRequestType.START), "A");
	assertDelivered(nav(NavigationRequestType.CONTINUE), "B");
	// B's post-condition ends all attempts and the course begins again at its first activity
	assertDelivered(nav(NavigationRequestType.CONTINUE), "A");
	// The count of 2 shows that the restart began a new attempt on A rather than resuming the
	// first one.
	assertEquals(2, tree.getActivity("A").getActivityProgress().getAttemptCount());
    }

}
