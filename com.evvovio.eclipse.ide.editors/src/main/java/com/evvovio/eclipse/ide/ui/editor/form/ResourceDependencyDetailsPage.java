/*
 * Edits the identifierref attribute of the page's input element through one single-line text
 * field. fillMainSection builds the field, updateForm copies the attribute into it (blank when it
 * is absent or when there is no input), and updateModel writes the field back as that attribute.
 * addFormListeners registers the field with the base class's listener handling after the
 * superclass's own listeners, and removeFormListeners undoes this in the same order.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.ResourceFileElementWrapper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

public class ResourceDependencyDetailsPage extends AbstractDetailsPage {

	private Text identifierText = null;

	public ResourceDependencyDetailsPage(String title) {
		super(title);
	}

	public ResourceDependencyDetailsPage(String title, String description) {
		super(title, description);
	}

	public ResourceDependencyDetailsPage(String title, boolean expandable) {
		super(title, expandable);
	}

	public ResourceDependencyDetailsPage(String title, String description,
			boolean expandable) {
		super(title, description, expandable);
	}

	/**
	 * The field is null until fillMainSection has run, so focus requests before then are ignored.
	 */
	public void setFocus() {
		if (identifierText != null)
		identifierText.setFocus();
	}
	
	protected void fillMainSection(Section section, Composite client) {
		setMainSection(section);
		
		FormToolkit toolkit = getManagedForm().getToolkit();
		
		TableWrapLayout layout = new TableWrapLayout();
		layout.numColumns = 3;
		layout.topMargin = 5;
		layout.leftMargin = 5;
		layout.bottomMargin = 5;
		layout.rightMargin = 5;
		client.setLayout(layout);

		// Resource Identifier text 
		Label label = toolkit.createLabel(client, "Identifier: ");
		label.setLayoutData(new TableWrapData(TableWrapData.FILL));
		
		int style = SWT.SINGLE;
		Text text = toolkit.createText(client, "", style);
		// The text spans the two columns left of the three-column layout and takes any spare
		// width.
		TableWrapData td = new TableWrapData(TableWrapData.FILL);
		td.colspan = 2;
		td.grabHorizontal = true;
		text.setLayoutData(td);
		text.setData(FormToolkit.TEXT_BORDER);
		identifierText = text;

	}
	
	/**
	 * The onSave flag makes no difference here; the attribute is written the same way on every
	 * call.
	 */
	protected void updateModel(boolean onSave) {	
		ResourceFileElementWrapper wrapper = new ResourceFileElementWrapper(getInputElement());
		wrapper.setAttribute("identifierref", FormUtils.getString(identifierText, ""));
	}
	
	protected void updateForm() {
		// With no input element the field is cleared, so the previous element's value is not
		// shown.
		if (getInputElement() == null) {
			FormUtils.setString(identifierText, "");
			return;
		}
		ResourceFileElementWrapper wrapper = new ResourceFileElementWrapper(getInputElement());
		FormUtils.setString(identifierText, wrapper.getAttribute("identifierref", ""));
	}
	
	protected void addFormListeners() {
		super.addFormListeners();
		addFormListeners(identifierText);
	}

	protected void removeFormListeners() {
		super.removeFormListeners();
		removeFormListeners(identifierText);
	}
}
