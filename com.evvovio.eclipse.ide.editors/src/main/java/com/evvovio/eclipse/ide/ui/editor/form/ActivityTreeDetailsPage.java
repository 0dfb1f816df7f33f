/*
 * Edits the identifier, title, structure and objectives-global-to-system values of an organization
 * element through a three-column form. fillMainSection builds the controls and must run before
 * updateForm or updateModel. updateForm loads the controls from an OrganizationElementWrapper, and
 * updateModel writes them back through a fresh wrapper and then calls reformat. addFormListeners
 * and removeFormListeners attach and detach the same four controls, on top of the base class's own
 * listeners.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.OrganizationElementWrapper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

public class ActivityTreeDetailsPage extends AbstractDetailsPage {

	
	private Label identifierLabel = null;
	
	private Text identifierText = null;
	
	private Label titleLabel = null;
	
	private Text titleText = null;
	
	private Label structureLabel = null;
	
	private CCombo structureCombo = null;
	
	private Label objectivesLabel = null;
	
	private CCombo objectivesCombo = null;


	public ActivityTreeDetailsPage(String title) {
		super(title);
	}

	public ActivityTreeDetailsPage(String title, String description) {
		super(title, description);
	}

	public ActivityTreeDetailsPage(String title, boolean expandable) {
		super(title, expandable);
	}


	public ActivityTreeDetailsPage(String title, String description,
			boolean expandable) {
		super(title, description, expandable);
	}


	/**
	 * Guarded because identifierText stays null until fillMainSection runs.
	 */
	public void setFocus() {
		// the first focus-able control
		if (identifierText != null) {
			identifierText.setFocus();
		}
	}


	/**
	 * Each row is a caption in the first column and a field spanning two, except the objectives
	 * row, whose caption spans two columns and whose combo takes the last one. A three-column
	 * blank label separates the title row from the structure row.
	 */
	protected void fillMainSection(Section section, Composite mainContainer) {
		setMainSection(section);

		FormToolkit toolkit = getManagedForm().getToolkit();
		TableWrapLayout layout = null;
		TableWrapData data = null;

		// initialize container
		layout = new TableWrapLayout();
		layout.numColumns = 3;
		layout.topMargin = 5;
		layout.leftMargin = 5;
		layout.rightMargin = 5;
		layout.bottomMargin = 5;
		mainContainer.setLayout(layout);
		data = null;

		identifierLabel = toolkit.createLabel(mainContainer, "Identifier:");
		data = new TableWrapData(TableWrapData.FILL);
		identifierLabel.setLayoutData(data);
		identifierText = toolkit.createText(mainContainer, "", SWT.SINGLE);
		data = new TableWrapData(TableWrapData.FILL);
		data.colspan = 2;
		data.grabHorizontal = true;
		identifierText.setLayoutData(data);
		identifierText.setData("FormWidgetFactory.drawBorder",
				"textBorder");

		titleLabel = toolkit.createLabel(mainContainer, "Title:");
		data = new TableWrapData(TableWrapData.FILL);
		titleLabel.setLayoutData(data);
		titleText = toolkit.createText(mainContainer, "", SWT.SINGLE);
		data = new TableWrapData(TableWrapData.FILL);
		data.colspan = 2;
		data.grabHorizontal = true;
		titleText.setLayoutData(data);
		titleText.setData("FormWidgetFactory.drawBorder",
				"textBorder");

		Label label = toolkit.createLabel(mainContainer, "     ");
		data = new TableWrapData(TableWrapData.FILL);
		data.colspan = 3;
		label.setLayoutData(data);

		structureLabel = toolkit.createLabel(mainContainer, "Structure:");
		data = new TableWrapData(TableWrapData.FILL);
		structureLabel.setLayoutData(data);
		// Created without READ_ONLY, so besides the single "hierarchical" entry the user can type
		// another structure value.
		structureCombo = new CCombo(mainContainer, SWT.FLAT);
		// Default layout data, without FILL or grabHorizontal, so the combo keeps its preferred
		// width instead of stretching.
		data = new TableWrapData();
		data.colspan = 2;
		structureCombo.setLayoutData(data);
		structureCombo.setData("FormWidgetFactory.drawBorder",
				"textBorder");
		// Directly constructed CCombo widgets are adapted so they take the toolkit's form colors
		// and get its focus and keyboard tracking.
		toolkit.adapt(structureCombo, true, true);
		structureCombo.add("hierarchical");

		objectivesLabel = toolkit.createLabel(mainContainer, "Objectives Global To System:");
		data = new TableWrapData();
		data.colspan = 2;
		objectivesLabel.setLayoutData(data);
		// READ_ONLY limits the choice to the options that FormUtils.setBooleanOptions adds below.
		objectivesCombo = new CCombo(mainContainer, SWT.FLAT | SWT.READ_ONLY);
		data = new TableWrapData();
		data.colspan = 1;
		objectivesCombo.setLayoutData(data);
		objectivesCombo.setData("FormWidgetFactory.drawBorder",
				"textBorder");
		toolkit.adapt(objectivesCombo, true, true);
		FormUtils.setBooleanOptions(objectivesCombo, Boolean.TRUE);
	}

	/**
	 * Builds a fresh wrapper over the input element on each call and copies all four controls into
	 * it before calling reformat.
	 */
	protected void updateModel(boolean onSave) {
		OrganizationElementWrapper wrapper = new OrganizationElementWrapper(getInputElement());
		wrapper.setIdentifier(FormUtils.getString(this.identifierText));
		wrapper.setTitle(FormUtils.getString(this.titleText));
		wrapper.setStructure(FormUtils.getString(this.structureCombo));
		
		wrapper.setObjectivesGlobalToSystem(FormUtils.getBoolean(this.objectivesCombo));
		wrapper.reformat();
	}

	/**
	 * With no input, the texts are cleared and both combos get null; unlike identifier and title,
	 * structure is loaded without a default.
	 */
	protected void updateForm() {
		if (getInputElement() == null) {
			FormUtils.setString(identifierText, "");
			FormUtils.setString(titleText, "");
			FormUtils.setString(this.structureCombo, null);
			FormUtils.setBoolean(objectivesCombo, null);
			return;
		}
		OrganizationElementWrapper wrapper = new OrganizationElementWrapper(getInputElement());
		FormUtils.setString(identifierText, wrapper.getIdentifier(""));
		FormUtils.setString(titleText, wrapper.getTitle(""));
		FormUtils.setString(this.structureCombo, wrapper.getStructure());
		FormUtils.setBoolean(objectivesCombo, wrapper.getObjectivesGlobalToSystem());
	}

	/**
	 * Must name the same controls as removeFormListeners, so that every listener added here is
	 * later removed.
	 */
	protected void addFormListeners() {
		super.addFormListeners();		
		addFormListeners(identifierText);
		addFormListeners(titleText);
		addFormListeners(structureCombo);
		addFormListeners(objectivesCombo);
	}

	protected void removeFormListeners() {
		super.removeFormListeners();
		removeFormListeners(identifierText);
		removeFormListeners(titleText);
		removeFormListeners(this.structureCombo);
		removeFormListeners(objectivesCombo);
	}

}
