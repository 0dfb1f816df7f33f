package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.ResourcesElementWrapper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * A DetailsPage for the Resources element of the manifest Form Editor
 * 
 * @see com.evvovio.eclipse.ide.ui.editor.form.AbstractDetailsPage
 */
public class ResourcesDetailsPage extends AbstractDetailsPage {

    /** XML base field */
    private Text xmlBaseText = null;

    /**
     * Create a ResourcesDetailsPage
     * 
     * @param title
     */
    public ResourcesDetailsPage(String title) {
        super(title);
    }

    /**
     * Create a ResourcesDetailsPage
     * 
     * @param title
     * @param description
     */
    public ResourcesDetailsPage(String title, String description) {
        super(title, description);
    }

    /**
     * Create a ResourcesDetailsPage
     * 
     * @param title
     * @param expandable
     */
    public ResourcesDetailsPage(String title, boolean expandable) {
        super(title, expandable);
    }

    /**
     * Create a ResourcesDetailsPage
     * 
     * @param title
     * @param description
     * @param expandable
     */
    public ResourcesDetailsPage(String title, String description, boolean expandable) {
        super(title, description, expandable);
    }

    /**
     * Sets the focus to the current focus control on the page
     */
    public void setFocus() {
        if (xmlBaseText != null) {
            xmlBaseText.setFocus();
        }
    }

    /**
     * Fills the main section of the DetailsPage
     * 
     * @param section
     * @param parent
     */
    protected void fillMainSection(Section section, Composite parent) {

        // Set main section
        setMainSection(section);

        FormToolkit toolkit = getManagedForm().getToolkit();

        // Create TableWrapLayout
        TableWrapLayout layout = new TableWrapLayout();
        layout.numColumns = 3;
        layout.topMargin = 5;
        layout.leftMargin = 5;
        layout.bottomMargin = 5;
        layout.rightMargin = 5;
        parent.setLayout(layout);
        TableWrapData twdata = null;

        // Create XML base label
        Label xmlBaseLabel = toolkit.createLabel(parent, "XML Base: ");
        // 128 is passed directly as the TableWrapData alignment argument.
        xmlBaseLabel.setLayoutData(new TableWrapData(128));

        // Create XML base text
        xmlBaseText = toolkit.createText(parent, "", SWT.SINGLE);
        twdata = new TableWrapData(128);
        // The label takes column one and this text takes the other two of the three layout
        // columns.
        twdata.colspan = 2;
        twdata.grabHorizontal = true;
        xmlBaseText.setLayoutData(twdata);
        // The "textBorder" data marker is presumably read by the form toolkit when it paints
        // borders.
        xmlBaseText.setData("textBorder");
    }

    /**
     * Update model with form data
     * 
     * @see com.evvovio.eclipse.ide.ui.editor.form.AbstractDetailsPage#updateModel(boolean)
     */
    protected void updateModel(boolean onSave) {
        ResourcesElementWrapper wrapper = new ResourcesElementWrapper(getInputElement());
        // An empty field is passed on as "", the default given to FormUtils.getString.
        wrapper.setXmlBase(FormUtils.getString(xmlBaseText, ""));
    }

    /**
     * Update form with data from model
     * 
     * @see com.evvovio.eclipse.ide.ui.editor.form.AbstractDetailsPage#updateForm()
     */
    protected void updateForm() {
        // With no input element, the field is cleared so that a value from the previously shown
        // element does not stay visible.
        if (getInputElement() == null) {
            FormUtils.setString(xmlBaseText, "");
            return;
        }

        ResourcesElementWrapper wrapper = new ResourcesElementWrapper(getInputElement());
        FormUtils.setString(xmlBaseText, wrapper.getXmlBase(""));
    }

    /**
     * Add form listeners
     * 
     * @see com.evvovio.eclipse.ide.ui.editor.form.AbstractDetailsPage#addFormListeners()
     */
    protected void addFormListeners() {
        super.addFormListeners();
        // The field gets listeners only after super.addFormListeners has run. removeFormListeners
        // undoes the same steps in the same order.
        addFormListeners(xmlBaseText);
    }

    /**
     * Remove form listeners
     * 
     * @see com.evvovio.eclipse.ide.ui.editor.form.AbstractDetailsPage#removeFormListeners()
     */
    protected void removeFormListeners() {
        super.removeFormListeners();
        removeFormListeners(xmlBaseText);
    }
}
