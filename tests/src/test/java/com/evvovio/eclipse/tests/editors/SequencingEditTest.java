/*
 * Drives the Sequencing page of the manifest editor through Form and checks the imsss and adlseq
 * XML that f.save returns. Some tests build their manifest by inserting a sequencing element after
 * the title "Two" in Form.MANIFEST. Controls are found by the label text before them. A dialog
 * opened by a button is answered by a Form.when callback registered before that press, nesting
 * callbacks for dialogs opened from dialogs. Form.checkErrors is called before each save, so a
 * failed callback fails the test. The tests cover a full edit, attributes left out, children
 * deleted in the Source page, and a rule's type being changed.
 */
package com.evvovio.eclipse.tests.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wst.sse.core.StructuredModelManager;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.junit.Test;
import org.w3c.dom.Element;

/** The Sequencing page's sections and dialogs write the imsss elements; a collection entry is referenced by IDRef. */
public class SequencingEditTest {

    @Test
    public void editSequencing() throws Exception {
        Form f = Form.open("sequencing", Form.MANIFEST);
        // Adds a second sequencing to the collection; index 1 selects that new one so it can get
        // the ID SEQ2. The later Select Sequencing dialog chooses that ID for the item's IDRef.
        f.menu(f.el("imsss:sequencingCollection", 0), "Add Sequencing");
        f.select(f.el("imsss:sequencing", 1));
        Form.set(f.body(), "ID:", "SEQ2");
        f.save();

        // Element index 3 of "item" in document order is the item that receives its own
        // sequencing; the new element is fetched from under it through the DOM.
        f.menu(f.el("item", 3), "Add Sequencing");
        Element seq = (Element) f.el("item", 3).getElementsByTagName("imsss:sequencing").item(0);
        f.select(seq);
        Composite b = f.body();
        Form.set(b, "Choice:", "false");
        Form.set(b, "Flow:", "true");
        Form.set(b, "Attempt Limit:", 3);
        Form.set(b, "Attempt Abs. Duration Limit:", "PT1H");
        Form.set(b, "Randomization Timing:", "once");
        Form.set(b, "Select Count:", 2);
        Form.set(b, "Tracked:", "false");
        Form.set(b, "Prevent Activation:", "true");
        Form.set(b, "Required for Satisfied:", "ifAttempted");
        // The condition dialog's handler is registered inside the rule dialog's handler, before
        // that dialog's Add is pressed. Each dialog is closed with OK, so the rule and its
        // condition both reach the model.
        Form.when("Sequencing Rule", s -> {
            Form.set(s, "Type:", "pre");
            Form.set(s, "Action:", "skip");
            Form.when("Sequencing Rule Condition", c -> { Form.set(c, "Condition:", "always"); Form.press(c, "OK"); });
            Form.press(s, "Add");
            Form.press(s, "OK");
        });
        // The page's Add buttons are picked by index: 0 opens Sequencing Rule, 1 opens Rollup Rule
        // and 2 opens Objective, as the callbacks registered before each press show.
        Form.press(b, "Add", 0);
        Form.when("Rollup Rule", s -> {
            Form.set(s, "Child Activity Set:", "all");
            Form.set(s, "Action:", "satisfied");
            Form.when("Rollup Rule Condition", c -> { Form.set(c, "Condition:", "completed"); Form.press(c, "OK"); });
            Form.press(s, "Add");
            Form.press(s, "OK");
        });
        Form.press(b, "Add", 1);
        Form.when("Objective", s -> {
            Form.set(s, "Objective ID:", "OBJ1");
            Form.when("Objective Map Info", c -> {
                Form.set(c, "Target Objective ID:", "G1");
                Form.set(c, "Read Satisifed Status:", "true");
                Form.press(c, "OK");
            });
            Form.press(s, "Add");
            Form.press(s, "OK");
        });
        Form.press(b, "Add", 2);
        Form.when("Select Sequencing", s -> { Form.set(s, "ID:", "SEQ2"); Form.press(s, "OK"); });
        // The Select link opens the Select Sequencing dialog answered just above, which writes
        // IDRef="SEQ2" on the item's sequencing.
        Form.link(b, "Select");
        Form.checkErrors();
        String xml = f.save();
        // Each fragment is checked by contains, so order matters only inside a fragment holding
        // two attributes, as in controlMode or mapInfo.
        String[] expected = { "<imsss:sequencing ID=\"SEQ2\"", "IDRef=\"SEQ2\"", "<imsss:controlMode choice=\"false\" flow=\"true\">",
            "<imsss:ruleCondition condition=\"always\">", "<imsss:ruleAction action=\"skip\">", "<imsss:preConditionRule>",
            "attemptLimit=\"3\"", "attemptAbsoluteDurationLimit=\"PT1H\"", "<imsss:rollupRule childActivitySet=\"all\">",
            "<imsss:rollupCondition condition=\"completed\">", "<imsss:rollupAction action=\"satisfied\">",
            "<imsss:primaryObjective objectiveID=\"OBJ1\"", "<imsss:mapInfo targetObjectiveID=\"G1\" readSatisfiedStatus=\"true\">",
            "randomizationTiming=\"once\"", "selectCount=\"2\"", "<imsss:deliveryControls tracked=\"false\">",
            "preventActivation=\"true\"", "requiredForSatisfied=\"ifAttempted\"" };
        for (String e : expected) assertTrue(e + " in " + xml, xml.contains(e));
        f.close();
    }

    /** An item's sequencing that leaves attributes out: the page loads them as blank, and a save writes only what was set. */
    @Test
    public void leftOutAttributesStayOut() throws Exception {
        // The item's sequencing sets only flow and attemptAbsoluteDurationLimit, leaving choice,
        // forwardOnly and the rest absent.
        Form f = Form.open("sequencingLeftOut", Form.MANIFEST.replace("<title>Two</title>", "<title>Two</title><imsss:sequencing>"
            + "<imsss:controlMode flow=\"true\"/><imsss:limitConditions attemptAbsoluteDurationLimit=\"PT1H\"/></imsss:sequencing>"));
        f.select((Element) f.el("item", 3).getElementsByTagName("imsss:sequencing").item(0));
        Composite b = f.body();
        assertEquals("PT1H", ((Text) Form.after(b, "Attempt Abs. Duration Limit:")).getText());
        // An absent attribute shows as an empty combo, not as the schema default.
        assertEquals("", ((CCombo) Form.after(b, "Choice:")).getText());
        assertEquals("true", ((CCombo) Form.after(b, "Flow:")).getText());
        Form.set(b, "Foward Only:", "true");
        Form.checkErrors();
        String xml = f.save();
        // The regex accepts the element either self-closed or open, with or without a space before
        // "/>". It requires forwardOnly to be added after flow, with no choice attribute written.
        assertTrue(xml, xml.matches(".*<imsss:controlMode flow=\"true\" forwardOnly=\"true\" ?/?>.*"));
        assertTrue(xml, xml.contains("attemptAbsoluteDurationLimit=\"PT1H\""));
        f.close();
    }

    /** A sequencing whose children were deleted in the Source page: its sections show blank again, and a save does not write the old values back. */
    @Test
    public void staleValuesNotCopied() throws Exception {
        // The text must match the source exactly, because it is found with indexOf and removed
        // from the structured document in one replace.
        String children = "<imsss:controlMode choice=\"false\"/><imsss:limitConditions attemptLimit=\"3\"/><imsss:rollupRules rollupObjectiveSatisfied=\"false\"/>"
            + "<imsss:randomizationControls randomizationTiming=\"once\"/><imsss:deliveryControls tracked=\"false\"/>"
            + "<adlseq:constrainedChoiceConsiderations preventActivation=\"true\"/><adlseq:rollupConsiderations requiredForSatisfied=\"always\"/>";
        Form f = Form.open("sequencingStale", Form.MANIFEST.replace("<title>Two</title>", "<title>Two</title><imsss:sequencing>" + children + "</imsss:sequencing>"));
        f.select(f.el("imsss:sequencing", 0));
        // Edits the same model the editor holds. The releaseFromEdit in finally balances
        // getExistingModelForEdit even if replace throws.
        IDOMModel model = (IDOMModel) StructuredModelManager.getModelManager().getExistingModelForEdit(f.file);
        try {
            IStructuredDocument source = model.getStructuredDocument();
            source.replace(source.get().indexOf(children), children.length(), "");
        } finally {
            model.releaseFromEdit();
        }
        // Selecting the item and then the sequencing again makes the page read the now-childless
        // sequencing afresh.
        f.select(f.el("item", 3));
        f.select(f.el("imsss:sequencing", 0));
        Composite b = f.body();
        String shown = "";
        // Reads the control after each label: a Spinner gives its selection and a CCombo its text.
        // With every child gone, the expected string has 0 for Attempt Limit and nothing after
        // each other label.
        for (String l : new String[] { "Choice:", "Attempt Limit:", "Objective Satisified:", "Randomization Timing:", "Tracked:", "Prevent Activation:", "Required for Satisfied:" }) {
            Control c = Form.after(b, l);
            shown += l + (c instanceof Spinner ? "" + ((Spinner) c).getSelection() : ((CCombo) c).getText()) + " ";
        }
        assertEquals("Choice: Attempt Limit:0 Objective Satisified: Randomization Timing: Tracked: Prevent Activation: Required for Satisfied: ", shown);
        // New values are set after the reload, so the save must write only these. None of the
        // deleted attributes, such as attemptLimit="3" or tracked, may come back.
        Form.set(b, "Attempt Abs. Duration Limit:", "PT1H");
        Form.set(b, "Completion:", "true");
        Form.checkErrors();
        String xml = f.save();
        assertTrue(xml, xml.contains("attemptAbsoluteDurationLimit=\"PT1H\"") && xml.contains("completionSetByContent=\"true\""));
        assertFalse(xml, xml.contains("attemptLimit=\"3\"") || xml.contains("tracked="));
        f.close();
    }

    /** An existing rule's type changed in its Edit dialog: the rule becomes one of the new type, keeping its conditions. */
    @Test
    public void editRuleType() throws Exception {
        Form f = Form.open("sequencingRuleType", Form.MANIFEST.replace("<title>Two</title>", "<title>Two</title><imsss:sequencing><imsss:sequencingRules>"
            + "<imsss:preConditionRule><imsss:ruleConditions><imsss:ruleCondition condition=\"always\"/></imsss:ruleConditions>"
            + "<imsss:ruleAction action=\"skip\"/></imsss:preConditionRule></imsss:sequencingRules></imsss:sequencing>"));
        f.select(f.el("imsss:sequencing", 0));
        // setSelection on an SWT table notifies no listeners, so a Selection event carrying row 0
        // is sent by hand for the page to act on that rule.
        Table rules = (Table) Form.after(f.body(), "Rules:");
        rules.setSelection(0);
        Event e = new Event();
        e.item = rules.getItem(0);
        rules.notifyListeners(SWT.Selection, e);
        Form.when("Sequencing Rule", s -> { Form.set(s, "Type:", "post"); Form.set(s, "Action:", "exitParent"); Form.press(s, "OK"); });
        Form.press(f.body(), "Edit");
        Form.checkErrors();
        String xml = f.save();
        // The regex expects single spaces between tags. The same ruleCondition now sits under
        // postConditionRule with the new action, and no preConditionRule is left anywhere.
        assertTrue(xml, xml.matches(".*<imsss:postConditionRule> <imsss:ruleConditions> <imsss:ruleCondition condition=\"always\" ?/?>.*"
            + "<imsss:ruleAction action=\"exitParent\" ?/?>.*</imsss:postConditionRule>.*"));
        assertFalse(xml, xml.contains("preConditionRule"));
        f.close();
    }
}
