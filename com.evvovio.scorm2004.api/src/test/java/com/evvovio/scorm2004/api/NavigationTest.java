/*
 * Exercises the conversion chain from NavigationEvent to NavigationRequest, and from a request to
 * its SequencingRequest and TerminationRequest, checking that type, source and activity identifier
 * carry through each step. It also checks the priority order of request sources and that
 * SequencingLogRecord links parent and child as records are created.
 */
package com.evvovio.scorm2004.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evvovio.scorm2004.api.sequencing.SequencingLogRecord;
import com.evvovio.scorm2004.api.sequencing.SequencingRequestType;
import com.evvovio.scorm2004.api.sequencing.TerminationRequestType;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationEvent;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationEventSource;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationEventType;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequest;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestSource;
import com.evvovio.scorm2004.api.sequencing.navigation.NavigationRequestType;

import org.junit.Test;

/**
 * How navigation events become navigation requests, and these the sequencing and termination
 * requests the engine runs; the sequencing log tree.
 */
public class NavigationTest {

    @Test
    public void eventsBecomeRequests() {
	// A CHOOSE event maps to a CHOICE request; the identifier set on the event must reach the
	// request and then become the sequencing request's target.
	NavigationEvent choose = new NavigationEvent(NavigationEventType.CHOOSE, NavigationEventSource.LEARNER);
	choose.setActivityIdentifier("ITEM-2");
	NavigationRequest request = choose.toNavigationRequest();
	assertTrue(request.isOfType(NavigationRequestType.CHOICE));
	assertSame(NavigationRequestSource.LEARNER, request.getSource());
	assertEquals("ITEM-2", request.getActivityIdentifier());
	assertTrue(request.toSequencingRequest().isOfType(SequencingRequestType.CHOICE));
	assertEquals("ITEM-2", request.toSequencingRequest().getTargetIdentifier());
	// The choice request also yields an EXIT termination request alongside its CHOICE sequencing
	// request.
	assertTrue(request.toTerminationRequest().isOfType(TerminationRequestType.EXIT));

	// The event source LMS maps onto the request source LMS, and UNQUALIFIED_EXIT onto the EXIT
	// request type.
	NavigationRequest exit = new NavigationEvent(NavigationEventType.UNQUALIFIED_EXIT, NavigationEventSource.LMS)
		.toNavigationRequest();
	assertTrue(exit.isOfType(NavigationRequestType.EXIT));
	assertSame(NavigationRequestSource.LMS, exit.getSource());

	// Walks all ten event types, so a constant added without a mapping fails here with its name in
	// the message.
	for (NavigationEventType type : NavigationEventType.values()) {
	    NavigationRequest r = new NavigationEvent(type, NavigationEventSource.LEARNER).toNavigationRequest();
	    assertTrue(type + " has a request type", r.getType() != null);
	}
    }

    @Test
    public void requestsBecomeSequencingAndTerminationRequests() {
	NavigationRequest start = new NavigationRequest(NavigationRequestType.START, NavigationRequestSource.LEARNER);
	assertTrue(start.toSequencingRequest().isOfType(SequencingRequestType.START));
	// START ends nothing: its termination request is returned as an object whose type is null,
	// rather than as null itself.
	assertNull(start.toTerminationRequest().getType());

	NavigationRequest suspendAll = new NavigationRequest(NavigationRequestType.SUSPEND_ALL,
		NavigationRequestSource.SCO);
	assertTrue(suspendAll.toTerminationRequest().isOfType(TerminationRequestType.SUSPEND_ALL));
	// SUSPEND_ALL splits into a SUSPEND_ALL termination request and an EXIT sequencing request.
	assertTrue(suspendAll.toSequencingRequest().isOfType(SequencingRequestType.EXIT));

	NavigationRequest abandonAll = new NavigationRequest(NavigationRequestType.ABANDON_ALL,
		NavigationRequestSource.LMS);
	assertTrue(abandonAll.toTerminationRequest().isOfType(TerminationRequestType.ABANDON_ALL));

	// the LMS outranks the learner, the learner the content
	assertTrue(abandonAll.getPriority() > start.getPriority());
	// The priorities are LMS 3, LEARNER 2 and SCO 1, so these two comparisons pin the order 3 > 2
	// > 1.
	assertTrue(start.getPriority() > suspendAll.getPriority());
    }

    @Test
    public void sequencingLogTree() {
	SequencingLogRecord root = new SequencingLogRecord();
	// The one-argument constructor adds the new record to root's children at once, so no separate
	// add call is needed.
	SequencingLogRecord process = new SequencingLogRecord(root);
	process.setCode("NB.2.1");
	process.setTitle("Navigation Request Process");
	// addMessage creates a child through that same constructor and then marks it TYPE_MESSAGE,
	// making it process's first child.
	process.addMessage(1, "request is valid");
	assertSame(root, process.getParentRecord());
	assertEquals(1, root.getChildRecords().size());
	assertSame(process, root.getChildRecords().get(0));
	SequencingLogRecord message = process.getChildRecords().get(0);
	assertEquals(SequencingLogRecord.TYPE_MESSAGE, message.getType());
	assertEquals("request is valid", message.getMessage());
	// A record built by the constructor keeps the default TYPE_PROCESS; only addMessage switches a
	// record to TYPE_MESSAGE.
	assertEquals(SequencingLogRecord.TYPE_PROCESS, process.getType());
	assertTrue(message.getChildRecords().isEmpty());
    }

}
