/*
 * Shows the organizations of the input element in a single-selection table and lets the user pick
 * the default one. updateForm rebuilds the rows from an OrganizationsElementWrapper, putting each
 * title in the row text and each identifier in the row data, then selects the current default.
 * updateModel writes the selected row's identifier back as the new default. The selected row is
 * the page's only form state, read and written through getFormDefaultIdentifier and
 * setFormDefaultIdentifier. fillMainSection must run first, because it creates the table that the
 * other methods use.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.OrganizationsElementWrapper;
import com.evvovio.eclipse.ide.editors.ImagesAndIcons;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

public class ActivityTreesDetailsPage extends AbstractDetailsPage {

	/**
	 * Null until fillMainSection runs. setFocus and the identifier accessors check for null, but
	 * updateForm and the listener methods do not, so they need the table to exist.
	 */
	private Table table = null;
	
	public ActivityTreesDetailsPage(String title) {
		super(title);
	}
	
	public ActivityTreesDetailsPage(String title, String description) {
		super(title, description);
	}
	
	public ActivityTreesDetailsPage(String title, boolean expandable) {
		super(title, expandable);
	}
	
	public ActivityTreesDetailsPage(String title, String description, boolean expandable) {
		super(title, description, expandable);
	}
	
	public void setFocus() {
		if (table != null) {
			table.setFocus();
		}
	}	
	
	protected void fillMainSection(Section section, Composite parent) {
		setMainSection(section);
		IManagedForm mform = getManagedForm();
		FormToolkit toolkit = mform.getToolkit();
		
		if (section.getDescription() == null) {
			section.setDescription("Please select the default Activity Tree.");
		}
		
		TableWrapLayout layout = new TableWrapLayout();
		layout.numColumns = 3;
		layout.topMargin = 5;
		layout.leftMargin = 5;
		layout.bottomMargin = 5;
		layout.rightMargin = 5;
		parent.setLayout(layout);
		
		TableWrapData twd = null;
		
		// Label and table listing the organizations
		Label label = toolkit.createLabel(parent, "Default:");
		twd = new TableWrapData(TableWrapData.FILL, TableWrapData.TOP);
		twd.colspan = 1;
		label.setLayoutData(twd);
		
		// SWT.SINGLE allows at most one selected row, which is why getFormDefaultIdentifier reads
		// only the first selected item.
		table = toolkit.createTable(parent, SWT.SINGLE);
		twd = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB);
		twd.colspan = 2;
		table.setLayoutData(twd);
		// These three empty rows are placeholders; updateForm clears them with removeAll before
		// adding the real rows.
		table.setItemCount(3);
	}
	
	protected void updateModel(boolean onSave) {
		new OrganizationsElementWrapper(this.getInputElement()).setDefault(getFormDefaultIdentifier());
	}
	
	protected void updateForm()
	{
		// Clearing first stops repeated updates from adding the rows again, and a null input then
		// leaves the table empty.
		table.removeAll();
		
		if (getInputElement() == null)
			return;
		
		OrganizationsElementWrapper wrapper = new OrganizationsElementWrapper(getInputElement());
		String[] identifiers = wrapper.getOrganizationIdentifiers();
		String[] titles = wrapper.getOrganizationTitles();
		
		// Titles are read by the same index as identifiers, so titles must have at least as many
		// entries as identifiers.
		for (int i=0; i<identifiers.length; i++) {
			TableItem item = new TableItem(table, SWT.NONE);
			item.setImage(ImagesAndIcons.getImage("icons/scorm/activityTree.png"));
			item.setText(0, titles[i]);
			// The identifier stored here is what setFormDefaultIdentifier matches and what
			// getFormDefaultIdentifier returns.
			item.setData(identifiers[i]);
		}
		
		// This has to come after the rows are added, or there would be no row to match.
		setFormDefaultIdentifier(wrapper.getDefault());
	}
	
	protected void addFormListeners()
	{
		super.addFormListeners();
		addFormListeners(table);
	}
	
	protected void removeFormListeners()
	{
		super.removeFormListeners();
		removeFormListeners(table);
	}
	
	/**
	 * Holds the selected identifier under the key "default", or null when no row is selected.
	 */
	protected Map getFormValueMap() {
		Map map = new HashMap();
		map.put("default", this.getFormDefaultIdentifier());
		return map;
	}
	
	protected Map getInputValueMap()
	{
		if (getInputElement() == null) {
			return null;
		}
		return new OrganizationsElementWrapper(getInputElement()).getValueMap();
	}
	
	// Custom Accessors/Mutators
	
	protected void setFormDefaultIdentifier(String identifier) {
		// The loop does not stop at the first match, so with identifiers [a, b, a] and "a" the
		// last matching row, index 2, ends up selected. If nothing matches, the current selection
		// stays as it is.
		if (table != null) {
			if (identifier != null) {
				
				TableItem[] items = table.getItems();
				
				for (int i=0; i<items.length; i++) 
				{
					String data = (String)items[i].getData();
					if (data != null) {
						if (data.equals(identifier)) {
							table.setSelection(i);
						}
					}
				}
				
			} else {
				table.deselectAll();
			}	
		}
	}
	
	protected String getFormDefaultIdentifier() {
		String identifier = null;
		if (table != null) {
			
			TableItem[] tableItems = table.getSelection();
			if (tableItems.length > 0) {
				// Reads the row data set in updateForm.
				identifier = (String)tableItems[0].getData();
			} 
			
		}
		return identifier;
	}
	
}
