/*
 * Shows and edits the two boolean attributes preventActivation and constrainChoice of the
 * constrained choice child of a sequencing element, in a collapsible form section with two
 * read-only combos. createSectionClient builds the combos. updateForm copies attribute values from
 * the DOM into them, and updateModel writes the combo values back. Reads request the child with
 * false and treat a null result as an absent child, while writes request it with true.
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
 * Wrapper for use with FormSectionWrapper that manages IMS Content Package sequencing constrainedChoiceConsiderations elements. 
 */
public class SeqConstrainChoiceSectionWrapper extends FormSectionWrapper {
	
	/**
	 * Blanked through FormUtils.setBoolean with null when there is no sequencing element or no
	 * constrained choice child.
	 */
	private CCombo preventActivationCombo = null;
	private CCombo constrainChoiceCombo = null;
	
	/**
	 * Instantiate a new SeqConstrainChoiceSectionWrapper
	 */
	public SeqConstrainChoiceSectionWrapper(InputElementProvider elementProvider) {
		super("Constrained Choice Considerations", 
			  "Constrained Choice Considerations describes how choice " +
		      "navigation requests should be constrained during the sequencing process.");
	
		this.setElementProvider(elementProvider);
	}

	/* 
	 * (non-Javadoc)
	 * @see com.evvovio.eclipse.ide.ui.editor.form.FormSectionWrapper#updateForm(org.w3c.dom.Element)
	 */
	@Override
	public void updateForm(Element element) {
		// No sequencing element: blank both combos and leave the section's expansion unchanged.
		if (element == null) {
			FormUtils.setBoolean(preventActivationCombo, null);
			FormUtils.setBoolean(constrainChoiceCombo, null);
			return;
		}
		
		SequencingElementWrapper sequencingWrapper = new SequencingElementWrapper(element);
		AbstractElementWrapper controlModeWrapper = new AbstractElementWrapper(sequencingWrapper.getConstrainedChoiceElement(false));
		
		// The section is only ever expanded here, never collapsed, so an earlier expansion
		// persists when a later element lacks the child.
		if (controlModeWrapper.getElement() != null) {
			this.getSection().setExpanded(true);
			
			// Each read yields a Boolean, possibly null, that is passed unchanged to the matching
			// combo.
			Boolean preventActivation = controlModeWrapper.getBooleanAttribute("preventActivation", null);
			FormUtils.setBoolean(preventActivationCombo, preventActivation);
			
			Boolean constrainChoice = controlModeWrapper.getBooleanAttribute("constrainChoice", null); 
			FormUtils.setBoolean(constrainChoiceCombo, constrainChoice);
		} else {
			FormUtils.setBoolean(preventActivationCombo, null);
			FormUtils.setBoolean(constrainChoiceCombo, null);
		}
	}

	/* 
	 * (non-Javadoc)
	 * @see com.evvovio.eclipse.ide.ui.editor.form.FormSectionWrapper#updateModel(org.w3c.dom.Element)
	 */
	@Override
	public void updateModel(Element element) {
		// Both attributes are written on every call from the current combo selections, including a
		// combo left blank.
		SequencingElementWrapper sequencingWrapper = new SequencingElementWrapper(element);
		AbstractElementWrapper controlModeWrapper = new AbstractElementWrapper(sequencingWrapper.getConstrainedChoiceElement(true));
		
		if (controlModeWrapper.getElement() != null) {
			controlModeWrapper.setBooleanAttribute("preventActivation", FormUtils.getBoolean(preventActivationCombo));
			controlModeWrapper.setBooleanAttribute("constrainChoice", FormUtils.getBoolean(constrainChoiceCombo));
		}
	}

	/* 
	 * (non-Javadoc)
	 * @see com.evvovio.eclipse.ide.ui.editor.form.FormSectionWrapper#getFormControls()
	 */
	@Override
	public Control[] getFormControls() {
		// Lists both combos; the fields are null until createSectionClient has run.
		return new Control[] { 
				preventActivationCombo,
				constrainChoiceCombo
			};
	}
	
	/* 
	 * (non-Javadoc)
	 * @see com.evvovio.eclipse.ide.ui.editor.form.FormSectionWrapper#createSectionClient(org.eclipse.ui.forms.widgets.FormToolkit)
	 */
	@Override
	protected Composite createSectionClient(FormToolkit toolkit) {
		// Two equal-width columns of label and combo pairs with 5 pixel margins; each combo fills
		// and grabs the spare width of its column.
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
		
		Label preventActivationLabel = toolkit.createLabel(client, "Prevent Activation:", SWT.NONE);
		preventActivationLabel.setLayoutData(new TableWrapData());
		
		preventActivationCombo = new CCombo(client, SWT.FLAT | SWT.READ_ONLY | SWT.BORDER);
		rowData = new TableWrapData(TableWrapData.FILL_GRAB);
		preventActivationCombo.setLayoutData(rowData);
		toolkit.adapt(preventActivationCombo, true, true);
		FormUtils.setBooleanOptions(preventActivationCombo, false);
		
		Label constrainChoiceLabel = toolkit.createLabel(client, "Constrain Choice:", SWT.NONE);
		constrainChoiceLabel.setLayoutData(new TableWrapData());
		
		constrainChoiceCombo = new CCombo(client, SWT.FLAT | SWT.READ_ONLY | SWT.BORDER);
		rowData = new TableWrapData(TableWrapData.FILL_GRAB);
		constrainChoiceCombo.setLayoutData(rowData);
		toolkit.adapt(constrainChoiceCombo, true, true);
		FormUtils.setBooleanOptions(constrainChoiceCombo, false);
		
		return client;
	}
}
