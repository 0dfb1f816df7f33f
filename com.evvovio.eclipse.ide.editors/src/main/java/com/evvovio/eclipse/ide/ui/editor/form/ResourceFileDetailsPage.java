/*
 * Edits a single file element of a resource through a two-column form with one href text field.
 * updateForm copies the element's href into the field, or clears the field when there is no input
 * element. updateModel writes the field back through a new ResourceFileElementWrapper, using an
 * empty string as the fallback. The add and remove listener methods each cover that one field on
 * top of the base listeners.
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

/**
 * resource/file
 */
public class ResourceFileDetailsPage extends AbstractDetailsPage {
	
	// Widgets
	private Text hrefText = null;
	
	// Unused
	private Label unusedLabel = null;

	/**
	 * Each constructor only forwards to AbstractDetailsPage; hrefText stays null until
	 * fillMainSection runs.
	 */
	public ResourceFileDetailsPage(String title) {
		super(title);
	}

	public ResourceFileDetailsPage(String title, String description) {
		super(title, description);
	}

	public ResourceFileDetailsPage(String title, boolean expandable) {
		super(title, expandable);
	}

	public ResourceFileDetailsPage(String title, String description, boolean expandable) {
		super(title, description, expandable);
	}

	public void setFocus() {
		// Skips the call when setFocus arrives before the field exists.
		if(this.hrefText != null) {
			this.hrefText.setFocus();
		}
	}

	/* (non-Javadoc)
	 * Method declared on AbstractDetailsPage
	 */
	protected void fillMainSection(Section section, Composite composite) {
		setMainSection(section);
		
		FormToolkit toolkit = this.getManagedForm().getToolkit();
		
		TableWrapLayout layout = new TableWrapLayout();
		// Two columns: the label, then the href field, which takes the remaining width.
		layout.numColumns = 2;
		layout.topMargin = 5;
		layout.leftMargin = 5;
		layout.bottomMargin = 5;
		layout.rightMargin = 5;
		composite.setLayout(layout);
		
		Label label = null;
		TableWrapData wrapData = null;
		
		// row
		label = toolkit.createLabel(composite, "HREF: ");
		wrapData = new TableWrapData(128);
		label.setLayoutData(wrapData);
		
		this.hrefText = toolkit.createText(composite, "", SWT.SINGLE);
		wrapData = new TableWrapData(128);
		wrapData.grabHorizontal = true;
		this.hrefText.setLayoutData(wrapData);
		this.hrefText.setData("textBorder");
	}

	/* (non-Javadoc)
	 * Method declared on AbstractDetailsPage
	 */	
	protected void updateModel(boolean onSave) {
		ResourceFileElementWrapper wrapper = null;
		
		// Update
		wrapper = new ResourceFileElementWrapper(this.getInputElement());
		// A blank field falls back to an empty string here, unlike ResourceDetailsPage, which
		// passes null for its href.
		wrapper.setHref(FormUtils.getString(this.hrefText, ""));
	}

	/* (non-Javadoc)
	 * Method declared on AbstractDetailsPage
	 */	
	protected void updateForm() {
		// null
		if(this.getInputElement() == null) {
			// Text fields
			FormUtils.setString(this.hrefText, "");
			
			// exit
			return;
		}
		
		// Create the wrapper
		ResourceFileElementWrapper wrapper = new ResourceFileElementWrapper(this.getInputElement());
		
		// Text fields
		FormUtils.setString(this.hrefText, wrapper.getHref(""));
	}
	
    /* (non-Javadoc)
     * Method declared on AbstractDetailsPage
     */
    protected void addFormListeners() {
		super.addFormListeners();
		// removeFormListeners must remove the same widget this method adds.
		addFormListeners(this.hrefText);
    }
	
    /* (non-Javadoc)
     * Method declared on AbstractDetailsPage
     */
    protected void removeFormListeners() {
		super.removeFormListeners();
		removeFormListeners(this.hrefText);
    }
}
