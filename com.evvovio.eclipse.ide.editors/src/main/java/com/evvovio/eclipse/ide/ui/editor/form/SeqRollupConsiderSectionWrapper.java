/*
 * Binds the rollup considerations child of a sequencing element to a form section of five
 * read-only combo boxes. createSectionClient must run first, because it builds the combos that
 * updateForm and updateModel use. updateForm copies four string attributes and one boolean
 * attribute from the child into the combos, and blanks them when the element or the child is
 * missing. updateModel writes the combo text back as attributes. A blank combo entry and an absent
 * attribute map to each other in both directions through setRequired and getRequired.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.AbstractElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.SequencingElementWrapper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.w3c.dom.Element;

public class SeqRollupConsiderSectionWrapper extends FormSectionWrapper {
	/**
	 * Each requiredFor combo holds one of the values from setRequiredOptions, and the empty first
	 * entry means unset; all five fields stay null until createSectionClient builds them.
	 */
	private CCombo requiredForSatisfied = null;
	private CCombo requiredForNotSatisfied = null;
	private CCombo requiredForCompleted = null;
	private CCombo requiredForIncomplete = null;
	private CCombo measureSatisfactionIfActive = null;

	public SeqRollupConsiderSectionWrapper(InputElementProvider elementHost) {
		super("Rollup Considerations",
				"Rollup Considerations describe when an activity should be included in the rollup process..");
		this.setElementProvider(elementHost);
	}

	/**
	 * The section is expanded only when a considerations child exists and is never collapsed here,
	 * so a section opened for one element stays open for the next.
	 */
	public void updateForm(Element element) {
		// if the element is null then default all the fields on the form and
		// return.
		if (element == null) {
			setRequired(this.requiredForSatisfied, null);
			setRequired(this.requiredForNotSatisfied, null);
			setRequired(this.requiredForCompleted, null);
			setRequired(this.requiredForIncomplete, null);
			FormUtils.setBoolean(this.measureSatisfactionIfActive, null);
			return;
		}
		SequencingElementWrapper sequencingWrapper = new SequencingElementWrapper(
				element);
		// Reads with the flag false, while updateModel passes true; the result may be null, which
		// the branch below handles.
		AbstractElementWrapper considerationsWrapper = new AbstractElementWrapper(
				sequencingWrapper.getRollupConsiderationsElement(false));
		// When the element has no rollup considerations child, the combos are reset to their
		// defaults.
		if (considerationsWrapper.getElement() != null) {
			getSection().setExpanded(true);
			String attribValue = null;
			Boolean boolValue = null;
			// Each attribute is read with a null default, so an absent attribute reaches
			// setRequired as null and shows as the blank entry.
			attribValue = considerationsWrapper.getAttribute(
					"requiredForSatisfied", null);
			setRequired(this.requiredForSatisfied, attribValue);
			attribValue = considerationsWrapper.getAttribute(
					"requiredForNotSatisfied", null);
			setRequired(this.requiredForNotSatisfied, attribValue);

			attribValue = considerationsWrapper.getAttribute(
					"requiredForCompleted", null);
			setRequired(this.requiredForCompleted, attribValue);

			attribValue = considerationsWrapper.getAttribute(
					"requiredForIncomplete", null);
			setRequired(this.requiredForIncomplete, attribValue);

			// The boolean attribute goes through FormUtils instead of setRequired, and an absent
			// value arrives here as null.
			boolValue = considerationsWrapper.getBooleanAttribute(
					"measureSatisfactionIfActive", null);
			FormUtils.setBoolean(this.measureSatisfactionIfActive, boolValue);
		} else {
			setRequired(this.requiredForSatisfied, null);
			setRequired(this.requiredForNotSatisfied, null);
			setRequired(this.requiredForCompleted, null);
			setRequired(this.requiredForIncomplete, null);
			FormUtils.setBoolean(this.measureSatisfactionIfActive, null);
		}
	}

	/**
	 * Every combo is written back, blank ones as null, so clearing a combo in the form is passed
	 * to setAttribute rather than skipped.
	 */
	public void updateModel(Element element) {
		SequencingElementWrapper sequencingWrapper = new SequencingElementWrapper(
				element);
		AbstractElementWrapper considerationsWrapper = new AbstractElementWrapper(
				sequencingWrapper.getRollupConsiderationsElement(true));
		if (considerationsWrapper.getElement() != null) {
			considerationsWrapper.setAttribute("requiredForSatisfied",
					getRequired(this.requiredForSatisfied));
			considerationsWrapper.setAttribute("requiredForNotSatisfied",
					getRequired(this.requiredForNotSatisfied));
			considerationsWrapper.setAttribute("requiredForCompleted",
					getRequired(this.requiredForCompleted));
			considerationsWrapper.setAttribute("requiredForIncomplete",
					getRequired(this.requiredForIncomplete));
			considerationsWrapper.setAttribute(
					"measureSatisfactionIfActive", FormUtils
							.getBoolean(this.measureSatisfactionIfActive));
		}
	}

	/**
	 * Returns the five combos in creation order; they are null if this is called before
	 * createSectionClient.
	 */
	public Control[] getFormControls() {
		return new Control[] { this.requiredForSatisfied,
				this.requiredForNotSatisfied, this.requiredForCompleted,
				this.requiredForIncomplete, this.measureSatisfactionIfActive };
	}

	/**
	 * Lays out a two-column grid of equal-width columns, with one row per field: a label on the
	 * left and a horizontally filling combo on the right.
	 */
	protected Composite createSectionClient(FormToolkit toolkit) {
		Composite container = toolkit.createComposite(getSection(), 2);
		TableWrapLayout tableWrapLayout = new TableWrapLayout();
		tableWrapLayout.makeColumnsEqualWidth = true;
		tableWrapLayout.numColumns = 2;
		tableWrapLayout.topMargin = 5;
		tableWrapLayout.leftMargin = 5;
		tableWrapLayout.bottomMargin = 5;
		tableWrapLayout.rightMargin = 5;
		container.setLayout(tableWrapLayout);

		TableWrapData td = null;
		toolkit.createLabel(container, "Required for Satisfied: ",
				SWT.NONE).setLayoutData(new TableWrapData());
		this.requiredForSatisfied = new CCombo(container, SWT.FLAT | SWT.BORDER
				| SWT.READ_ONLY);
		td = new TableWrapData(TableWrapData.FILL_GRAB);
		this.requiredForSatisfied.setLayoutData(td);
		toolkit.adapt(this.requiredForSatisfied, true, true);
		setRequiredOptions(this.requiredForSatisfied);

		toolkit.createLabel(container, "Required for Not Satisfied: ",
				SWT.NONE).setLayoutData(new TableWrapData());
		this.requiredForNotSatisfied = new CCombo(container, SWT.FLAT
				| SWT.BORDER | SWT.READ_ONLY);
		td = new TableWrapData(TableWrapData.FILL_GRAB);
		this.requiredForNotSatisfied.setLayoutData(td);
		toolkit.adapt(this.requiredForNotSatisfied, true, true);
		setRequiredOptions(this.requiredForNotSatisfied);

		toolkit
				.createLabel(container, "Required for Completed: ", SWT.NONE)
				.setLayoutData(new TableWrapData());
		this.requiredForCompleted = new CCombo(container, SWT.FLAT | SWT.BORDER
				| SWT.READ_ONLY);
		td = new TableWrapData(TableWrapData.FILL_GRAB);
		this.requiredForCompleted.setLayoutData(td);
		toolkit.adapt(this.requiredForCompleted, true, true);
		setRequiredOptions(this.requiredForCompleted);

		toolkit.createLabel(container, "Required for Incomplete: ",
				SWT.NONE).setLayoutData(new TableWrapData());
		this.requiredForIncomplete = new CCombo(container, SWT.FLAT
				| SWT.BORDER | SWT.READ_ONLY);
		td = new TableWrapData(TableWrapData.FILL_GRAB);
		this.requiredForIncomplete.setLayoutData(td);
		toolkit.adapt(this.requiredForIncomplete, true, true);
		setRequiredOptions(this.requiredForIncomplete);

		toolkit.createLabel(container, "Measure Satisfaction If Active: ",
				SWT.NONE).setLayoutData(new TableWrapData());
		this.measureSatisfactionIfActive = new CCombo(container, SWT.FLAT
				| SWT.BORDER | SWT.READ_ONLY);
		td = new TableWrapData(TableWrapData.FILL_GRAB);
		this.measureSatisfactionIfActive.setLayoutData(td);
		toolkit.adapt(this.measureSatisfactionIfActive, true, true);
		// Unlike the four requiredFor combos, this one takes its option list from FormUtils, given
		// Boolean.FALSE.
		FormUtils.setBooleanOptions(this.measureSatisfactionIfActive,
				Boolean.FALSE);

		return container;
	}

	/**
	 * The empty first entry is what setRequired shows for null and what getRequired turns back
	 * into null.
	 */
	protected void setRequiredOptions(CCombo combo) {
		combo.add("");
		combo.add("always");
		combo.add("ifAttempted");
		combo.add("ifNotSkipped");
		combo.add("ifNotSuspended");
	}

	/**
	 * Example: null and "" both select the blank entry, while "ifAttempted" is shown as is.
	 */
	protected void setRequired(CCombo combo, String value) {
		if (value == null) {
			value = "";
		}
		combo.setText(value);
	}

	/**
	 * Inverse of setRequired: "" becomes null and "always" stays "always", so a blank combo hands
	 * null to setAttribute.
	 */
	protected String getRequired(CCombo combo) {
		String value = combo.getText();
		if (value == null || value.equals("")) {
			value = null;
		}
		return value;
	}
}
