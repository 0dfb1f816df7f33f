/*
 * Shows and edits the six boolean attributes of the controlMode child of a sequencing element in a
 * collapsible form section, one read-only combo per attribute. createSectionClient assigns the
 * combo fields, which start null, so it has to run before the form is filled or read. updateForm
 * copies each attribute into its combo and expands the section when the child exists. updateModel
 * requests the child with true and writes all six combo values back. The attribute names in
 * updateForm and updateModel must match, since they alone tie each combo to its attribute.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.AbstractElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.SequencingElementWrapper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.w3c.dom.Element;

/**
 * Wrapper for use with FormSectionWrapper that manages IMS Content Package sequencing controlMode elements. 
 */
public class SeqControlModeSectionWrapper extends FormSectionWrapper {
	
	/**
	 * One combo per controlMode attribute; the pairing is fixed only by the attribute names used
	 * in updateForm and updateModel.
	 */
	private CCombo choiceCombo = null;
	private CCombo choiceExitCombo = null;
	private CCombo flowCombo = null;
	private CCombo forwardOnlyCombo = null;
	private CCombo objectiveInfoCombo = null;
	private CCombo progressInfoCombo = null;
	
	/**
	 * Instantiate a new SeqControlModeSectionWrapper
	 */
	public SeqControlModeSectionWrapper(InputElementProvider elementProvider) {
		super("Control Mode", 
			  "Control Mode information including descriptions of the types of "+
			  "sequencing behaviors specified for an activity.");
		
		this.setElementProvider(elementProvider);
	}

	/* 
	 * (non-Javadoc)
	 * @see com.evvovio.eclipse.ide.ui.editor.form.FormSectionWrapper#updateForm(org.w3c.dom.Element)
	 */
	@Override
	public void updateForm(Element element) {
		// Null input blanks all six combos; the else branch below reuses this path by calling
		// updateForm(null).
		if (element == null) {
			FormUtils.setBoolean(choiceCombo, null);
			FormUtils.setBoolean(choiceExitCombo, null);
			FormUtils.setBoolean(flowCombo, null);
			FormUtils.setBoolean(forwardOnlyCombo, null);
			FormUtils.setBoolean(objectiveInfoCombo, null);
			FormUtils.setBoolean(progressInfoCombo, null);
			return;
		}
		
		SequencingElementWrapper sequencingWrapper = new SequencingElementWrapper(element);
		// false reads the controlMode child without creating it; when missing, the combos are
		// blanked.
		AbstractElementWrapper controlModeWrapper = new AbstractElementWrapper(sequencingWrapper.getControlModeElement(false));
		
		if (controlModeWrapper.getElement() != null) {
			// The section is only ever expanded here; it is left as it is when the child is
			// absent.
			this.getSection().setExpanded(true);
			
			// Each read yields a Boolean, possibly null, that is passed unchanged to the matching
			// combo.
			Boolean choice = controlModeWrapper.getBooleanAttribute("choice", null);
			FormUtils.setBoolean(choiceCombo, choice);
			
			Boolean choiceExit = controlModeWrapper.getBooleanAttribute("choiceExit", null); 
			FormUtils.setBoolean(choiceExitCombo, choiceExit);
			
			Boolean flow = controlModeWrapper.getBooleanAttribute("flow", null); 
			FormUtils.setBoolean(flowCombo, flow);
			
			Boolean forwardOnly = controlModeWrapper.getBooleanAttribute("forwardOnly", null);
			FormUtils.setBoolean(forwardOnlyCombo, forwardOnly);
			
			Boolean objectiveInfo = controlModeWrapper.getBooleanAttribute("useCurrentAttemptObjectiveInfo", null);
			FormUtils.setBoolean(objectiveInfoCombo, objectiveInfo);

			Boolean progressInfo = controlModeWrapper.getBooleanAttribute("useCurrentAttemptProgressInfo", null);
			FormUtils.setBoolean(progressInfoCombo, progressInfo);
		} else {
			updateForm(null);
		}
	}

	/* 
	 * (non-Javadoc)
	 * @see com.evvovio.eclipse.ide.ui.editor.form.FormSectionWrapper#updateModel(org.w3c.dom.Element)
	 */
	@Override
	public void updateModel(Element element) {
		// Requests the child with true and writes all six attributes from the current combo
		// selections on every call, including combos left blank.
		SequencingElementWrapper sequencingWrapper = new SequencingElementWrapper(element);
		AbstractElementWrapper controlModeWrapper = new AbstractElementWrapper(sequencingWrapper.getControlModeElement(true));

		if (controlModeWrapper.getElement() != null) {
			controlModeWrapper.setBooleanAttribute("choice", FormUtils.getBoolean(choiceCombo));
			controlModeWrapper.setBooleanAttribute("choiceExit", FormUtils.getBoolean(choiceExitCombo));
			controlModeWrapper.setBooleanAttribute("flow", FormUtils.getBoolean(flowCombo));
			controlModeWrapper.setBooleanAttribute("forwardOnly", FormUtils.getBoolean(forwardOnlyCombo));
			controlModeWrapper.setBooleanAttribute("useCurrentAttemptObjectiveInfo", FormUtils.getBoolean(objectiveInfoCombo));
			controlModeWrapper.setBooleanAttribute("useCurrentAttemptProgressInfo", FormUtils.getBoolean(progressInfoCombo));
		}
	}

	/* 
	 * (non-Javadoc)
	 * @see com.evvovio.eclipse.ide.ui.editor.form.FormSectionWrapper#getFormControls()
	 */
	@Override
	public Control[] getFormControls() {
		// Returns all six combos in layout order; they are null until createSectionClient has run.
		return new Control[] { 
				choiceCombo, 
				choiceExitCombo,
				flowCombo,
				forwardOnlyCombo,
				objectiveInfoCombo,
				progressInfoCombo
			};
	}
	
	/* 
	 * (non-Javadoc)
	 * @see com.evvovio.eclipse.ide.ui.editor.form.FormSectionWrapper#createSectionClient(org.eclipse.ui.forms.widgets.FormToolkit)
	 */
	@Override
	protected Composite createSectionClient(FormToolkit toolkit) {
		// Two equal-width columns: each row is a label and a combo that fills its column, with 5
		// pixel margins.
		Composite client = toolkit.createComposite(this.getSection(), SWT.MULTI);
		
		TableWrapLayout mainLayout = new TableWrapLayout();
		mainLayout.makeColumnsEqualWidth = true;
		mainLayout.numColumns = 2;
		mainLayout.topMargin = 5;
		mainLayout.leftMargin = 5;
		mainLayout.bottomMargin = 5;
		mainLayout.rightMargin = 5;
		client.setLayout(mainLayout);
		
		TableWrapData rowData = null;
		
		Label choiceLabel = toolkit.createLabel(client, "Choice:", SWT.NONE);
		choiceLabel.setLayoutData(new TableWrapData());
		
		choiceCombo = new CCombo(client, SWT.FLAT | SWT.READ_ONLY | SWT.BORDER);
		rowData = new TableWrapData(TableWrapData.FILL_GRAB);
		choiceCombo.setLayoutData(rowData);
		toolkit.adapt(choiceCombo, true, true);
		// The second argument of setBooleanOptions is true for choice, choiceExit and the two
		// use-current-attempt combos, and false for flow and forwardOnly.
		FormUtils.setBooleanOptions(choiceCombo, true);
		
		Label choiceExitLabel = toolkit.createLabel(client, "Choice Exit:", SWT.NONE);
		choiceExitLabel.setLayoutData(new TableWrapData());
		
		choiceExitCombo = new CCombo(client, SWT.FLAT | SWT.READ_ONLY | SWT.BORDER);
		rowData = new TableWrapData(TableWrapData.FILL_GRAB);
		choiceExitCombo.setLayoutData(rowData);
		toolkit.adapt(choiceExitCombo, true, true);
		FormUtils.setBooleanOptions(choiceExitCombo, true);
		
		Label flowLabel = toolkit.createLabel(client, "Flow:", SWT.NONE);
		flowLabel.setLayoutData(new TableWrapData());
		
		flowCombo = new CCombo(client, SWT.FLAT | SWT.READ_ONLY | SWT.BORDER);
		rowData = new TableWrapData(TableWrapData.FILL_GRAB);
		flowCombo.setLayoutData(rowData);
		toolkit.adapt(flowCombo, true, true);
		FormUtils.setBooleanOptions(flowCombo, false);
		
		Label forwardOnlyLabel = toolkit.createLabel(client, "Foward Only:", SWT.NONE);
		forwardOnlyLabel.setLayoutData(new TableWrapData());
		
		forwardOnlyCombo = new CCombo(client, SWT.FLAT | SWT.READ_ONLY | SWT.BORDER);
		rowData = new TableWrapData(TableWrapData.FILL_GRAB);
		forwardOnlyCombo.setLayoutData(rowData);
		toolkit.adapt(forwardOnlyCombo, true, true);
		FormUtils.setBooleanOptions(forwardOnlyCombo, false);
		
		// A header spanning both columns, so the two combos below read as its Objective Info and
		// Progress Info sub-items.
		Label useCurrentAttemptLabel = toolkit.createLabel(client, "Use Current Attempt ...", SWT.NONE);
		rowData = new TableWrapData();
		rowData.colspan = 2;
		useCurrentAttemptLabel.setLayoutData(rowData);
		
		Label objectiveInfoLabel = toolkit.createLabel(client, "Objective Info:", SWT.NONE);
		objectiveInfoLabel.setLayoutData(new TableWrapData());
		
		objectiveInfoCombo = new CCombo(client, SWT.FLAT | SWT.READ_ONLY | SWT.BORDER);
		rowData = new TableWrapData(TableWrapData.FILL_GRAB);
		objectiveInfoCombo.setLayoutData(rowData);
		toolkit.adapt(objectiveInfoCombo, true, true);
		FormUtils.setBooleanOptions(objectiveInfoCombo, true);
		
		Label progressInfoLabel = toolkit.createLabel(client, "Progress Info:", SWT.NONE);
		progressInfoLabel.setLayoutData(new TableWrapData());

		progressInfoCombo = new CCombo(client, SWT.FLAT | SWT.READ_ONLY | SWT.BORDER);
		rowData = new TableWrapData(TableWrapData.FILL_GRAB);
		progressInfoCombo.setLayoutData(rowData);
		toolkit.adapt(progressInfoCombo, true, true);
		FormUtils.setBooleanOptions(progressInfoCombo, true);
		
		return client;
	}
}
