/*
 * Runs a fresh RuntimeDataImpl through a RuntimeAPIImpl that is initialized before each test, and
 * checks the SCORM error code that each GetValue and SetValue leaves behind. The set and get
 * helpers pair every call with GetLastError, so each scenario states its expected code beside the
 * value. The last test instead copies elements into Properties, writes and rereads them, and
 * replays them into a second model through DataModel.setValue before checking that model through a
 * new API.
 */
package com.evvovio.scorm2004.impl.runtime.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvovio.scorm2004.api.runtime.RuntimeAPI;
import com.evvovio.scorm2004.api.runtime.RuntimeData;
import com.evvovio.scorm2004.api.runtime.data.DataElement;
import com.evvovio.scorm2004.api.runtime.data.DataModel;
import com.evvovio.scorm2004.impl.runtime.RuntimeAPIImpl;
import com.evvovio.scorm2004.impl.runtime.RuntimeDataImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

/**
 * The run-time data model of runtimeData-spring.xml through the API a SCO calls: element access,
 * vocabularies and ranges, keywords, collections and their counts, and the persistent form com.evvovio.eclipse.rte.core's
 * FileRuntimeDataStore writes and reads.
 */
public class DataModelTest {

    /**
     * Both fields are replaced before each test, and api wraps data, so a SetValue through api can
     * be read back with data.getValue.
     */
    private RuntimeData data;
    private RuntimeAPI api;

    @Before
    public void setUp() {
	data = new RuntimeDataImpl();
	api = new RuntimeAPIImpl(data);
	assertEquals("true", api.Initialize(""));
    }

    /**
     * The error code is checked first, so a failure names name=value, and the result must then be
     * "true" exactly when the expected code is "0"; for example set("cmi.exit", "quit", "406")
     * passes only if SetValue returns "false" with 406.
     */
    private void set(String name, String value, String expectedError) {
	String result = api.SetValue(name, value);
	assertEquals(name + "=" + value, expectedError, api.GetLastError());
	assertEquals("0".equals(expectedError) ? "true" : "false", result);
    }

    /**
     * The value is returned even when an error is expected, so callers can also check what a
     * failed read gives, such as the empty string for write-only elements.
     */
    private String get(String name, String expectedError) {
	String value = api.GetValue(name);
	assertEquals(name, expectedError, api.GetLastError());
	return value;
    }

    @Test
    public void eachDataModelHasItsOwnElements() {
	RuntimeData other = new RuntimeDataImpl();
	// The second model is read through getValue without any API session; an element set only on
	// data must be null there.
	assertNotSame(data.getDataModel(), other.getDataModel());
	set("cmi.location", "here", "0");
	assertNull(other.getValue("cmi.location"));
	assertEquals("here", data.getValue("cmi.location"));
    }

    @Test
    public void accessRights() {
	// read-only
	for (String ro : new String[] { "cmi._version", "cmi.credit", "cmi.entry", "cmi.mode", "cmi.total_time",
		"cmi.time_limit_action", "cmi.interactions._count", "cmi.objectives._children",
		"adl.nav.request_valid.continue" }) {
	    // Each of these must already have a non-empty value right after Initialize, and writing it
	    // must fail with 404, the read-only code.
	    assertTrue(ro, get(ro, "0").length() > 0);
	    set(ro, "x", "404");
	}
	// read-only elements the LMS sets before launch
	for (String ro : new String[] { "cmi.learner_id", "cmi.learner_name", "cmi.launch_data",
		"cmi.completion_threshold", "cmi.scaled_passing_score", "cmi.max_time_allowed" }) {
	    // Only the error code is checked, and it may be 403 (not initialized) or 0, because these
	    // elements may still be unset.
	    api.GetValue(ro);
	    assertTrue(ro, "403".equals(api.GetLastError()) || "0".equals(api.GetLastError()));
	}
	// write-only
	set("cmi.exit", "suspend", "0");
	// Writes to write-only elements succeed, but reading them back gives the empty string with
	// 405.
	assertEquals("", get("cmi.exit", "405"));
	set("cmi.session_time", "PT10M", "0");
	assertEquals("", get("cmi.session_time", "405"));
	// undefined
	set("cmi.nothing", "x", "401");
	get("cmi.core.lesson_status", "401");
	get("adl.nav.request_valid.jump", "401");
	// not initialized yet
	get("cmi.suspend_data", "403");
	get("cmi.score.scaled", "403");
    }

    @Test
    public void defaultsAndKeywords() {
	// These values are readable with no SetValue at all; the _children lists are compared in exact
	// order, except for interactions, where only the first four names are fixed.
	assertEquals("1.0", get("cmi._version", "0"));
	assertEquals("unknown", get("cmi.completion_status", "0"));
	assertEquals("unknown", get("cmi.success_status", "0"));
	assertEquals("ab-initio", get("cmi.entry", "0"));
	assertEquals("credit", get("cmi.credit", "0"));
	assertEquals("normal", get("cmi.mode", "0"));
	assertEquals("PT0H0M0S", get("cmi.total_time", "0"));
	assertEquals("_none_", get("adl.nav.request", "0"));
	assertEquals("scaled,raw,min,max", get("cmi.score._children", "0"));
	assertEquals("audio_level,language,delivery_speed,audio_captioning", get("cmi.learner_preference._children", "0"));
	assertEquals("comment,location,timestamp", get("cmi.comments_from_learner._children", "0"));
	assertEquals("id,score,success_status,completion_status,progress_measure,description",
		get("cmi.objectives._children", "0"));
	assertTrue(get("cmi.interactions._children", "0").startsWith("id,type,objectives,timestamp"));
	// An empty collection reports _count as the string "0", not as an error.
	assertEquals("0", get("cmi.comments_from_lms._count", "0"));
    }

    @Test
    public void typesAndRangesOfElements() {
	set("cmi.completion_status", "incomplete", "0");
	set("cmi.completion_status", "finished", "406");
	set("cmi.success_status", "passed", "0");
	set("cmi.success_status", "true", "406");
	set("cmi.exit", "quit", "406");
	set("cmi.score.scaled", "-1", "0");
	set("cmi.score.scaled", "1.2", "407");
	set("cmi.score.raw", "85.5", "0");
	set("cmi.score.raw", "eighty", "406");
	set("cmi.progress_measure", "0.4", "0");
	set("cmi.progress_measure", "-0.1", "407");
	set("cmi.learner_preference.audio_level", "2.5", "0");
	set("cmi.learner_preference.audio_level", "-1", "407");
	set("cmi.learner_preference.audio_captioning", "1", "0");
	set("cmi.learner_preference.audio_captioning", "2", "406");
	set("cmi.session_time", "PT1H2M3.5S", "0");
	set("cmi.session_time", "90 minutes", "406");
	set("adl.nav.request", "continue", "0");
	set("adl.nav.request", "jump", "406");
	// A refused SetValue leaves the last accepted value in place, so the element is still
	// incomplete after finished was refused; -1 also comes back as written, not as -1.0.
	assertEquals("incomplete", get("cmi.completion_status", "0"));
	assertEquals("-1", get("cmi.score.scaled", "0"));
	assertEquals("2.5", get("cmi.learner_preference.audio_level", "0"));
    }

    @Test
    public void collections() {
	// result accepts both a vocabulary word and a real number, and only the id writes at indexes 0
	// and 1 add members.
	assertEquals("0", get("cmi.interactions._count", "0"));
	set("cmi.interactions.0.id", "q1", "0");
	set("cmi.interactions.0.type", "choice", "0");
	set("cmi.interactions.0.type", "essay", "406");
	set("cmi.interactions.0.result", "correct", "0");
	set("cmi.interactions.0.result", "0.5", "0");
	set("cmi.interactions.0.latency", "PT5S", "0");
	set("cmi.interactions.0.timestamp", "2026-12-12T10:00:00", "0");
	set("cmi.interactions.0.timestamp", "yesterday", "406");
	set("cmi.interactions.1.id", "q2", "0");
	assertEquals("2", get("cmi.interactions._count", "0"));
	// indexes are filled in order: 3 before 2 is refused
	set("cmi.interactions.3.id", "q4", "351");
	// The refused write at index 3 fails with 351 and creates neither a member nor a gap, so
	// _count stays 2 and member 1 is unchanged.
	assertEquals("2", get("cmi.interactions._count", "0"));
	assertEquals("q2", get("cmi.interactions.1.id", "0"));
	// nested collections count their members too
	set("cmi.interactions.0.objectives.0.id", "obj-a", "0");
	set("cmi.interactions.0.objectives.1.id", "obj-b", "0");
	set("cmi.interactions.0.correct_responses.0.pattern", "b", "0");
	// Nested collections are counted per parent: interaction 0 has 2 objectives and 1 correct
	// response, and _count itself is read-only (404).
	assertEquals("2", get("cmi.interactions.0.objectives._count", "0"));
	assertEquals("1", get("cmi.interactions.0.correct_responses._count", "0"));
	assertEquals("obj-b", get("cmi.interactions.0.objectives.1.id", "0"));
	set("cmi.interactions.0.objectives._count", "5", "404");

	set("cmi.objectives.0.id", "o1", "0");
	set("cmi.objectives.0.score.scaled", "0.9", "0");
	set("cmi.objectives.0.success_status", "passed", "0");
	assertEquals("1", get("cmi.objectives._count", "0"));
	set("cmi.comments_from_learner.0.comment", "{lang=en}Nice", "0");
	// The {lang=en} prefix is accepted in a learner comment; comments_from_lms cannot be written
	// by the SCO (404).
	assertEquals("1", get("cmi.comments_from_learner._count", "0"));
	set("cmi.comments_from_lms.0.comment", "hello", "404");
    }

    /**
     * As FileRuntimeDataStore saves (initialized persistent elements as properties) and loads
     * (setValue in collator order into a new RuntimeDataImpl).
     */
    @Test
    public void persistentFormRoundTrip() throws Exception {
	set("cmi.location", "page-4", "0");
	set("cmi.suspend_data", "a=1;b=2", "0");
	set("cmi.completion_status", "incomplete", "0");
	set("cmi.interactions.0.id", "q1", "0");
	set("cmi.interactions.1.id", "q2", "0");
	set("cmi.interactions.0.objectives.0.id", "obj-a", "0");
	set("cmi.exit", "suspend", "0");

	Properties saved = new Properties();
	for (DataElement e : data.getDataModel().getElements()) {
	    // Only elements that are both initialized and persistent are kept, under their full dotted
	    // names.
	    if (e.isInitialized() && e.isPersistent()) {
		saved.put(e.getName(), e.getValue());
	    }
	}
	// Keywords such as _version and _count are not saved, so counts must come back from the
	// members that are replayed.
	assertFalse(saved.containsKey("cmi._version"));
	assertFalse(saved.containsKey("cmi.interactions._count"));
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	saved.store(bytes, "");

	Properties loaded = new Properties();
	loaded.load(new ByteArrayInputStream(bytes.toByteArray()));
	List<String> names = new ArrayList<String>();
	for (Object key : loaded.keySet()) {
	    names.add((String) key);
	}
	// Properties keeps no order, so keys are sorted with keyComparator before the replay; the
	// in-order rule shown in collections is what makes the order of the setValue calls matter.
	Collections.sort(names, DataModelImpl.keyComparator());
	RuntimeData restored = new RuntimeDataImpl();
	DataModel model = restored.getDataModel();
	for (String name : names) {
	    // Values go into the DataModel directly, before any session, which is how the write-only
	    // cmi.exit is stored as well.
	    model.setValue(name, loaded.getProperty(name));
	}

	RuntimeAPI api2 = new RuntimeAPIImpl(restored);
	api2.Initialize("");
	assertEquals("page-4", api2.GetValue("cmi.location"));
	assertEquals("a=1;b=2", api2.GetValue("cmi.suspend_data"));
	assertEquals("incomplete", api2.GetValue("cmi.completion_status"));
	// The counts are rebuilt from the replayed members: 2 interactions, and 1 objective under
	// interaction 0.
	assertEquals("2", api2.GetValue("cmi.interactions._count"));
	assertEquals("1", api2.GetValue("cmi.interactions.0.objectives._count"));
	assertEquals("q2", api2.GetValue("cmi.interactions.1.id"));
	// cmi.exit cannot be read through the API (405), so it is checked through
	// RuntimeData.getValue.
	assertEquals("suspend", restored.getValue("cmi.exit"));
    }

}
