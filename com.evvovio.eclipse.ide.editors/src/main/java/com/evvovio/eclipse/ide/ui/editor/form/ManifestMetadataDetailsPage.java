package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.ManifestMetadataElementWrapper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * <code>DetailsPage</code> that displays details for the Manifest's metadata
 * element.
 * 
 */
public class ManifestMetadataDetailsPage extends MetadataDetailsPage {

    private CCombo schemaCombo = null;

    private CCombo schemaVersionCombo = null;

    /**
     * Creates a new <code>ManifestMetadataDetailsPage</code> with the given
     * title.
     * 
     * @param title
     *            The details page title.
     */
    public ManifestMetadataDetailsPage (String title) {

        super(title);
    }

    /**
     * Creates a new <code>ManifestMetadataDetailsPage</code> with the given
     * title and description.
     * 
     * @param title
     *            The details page title.
     * @param description
     *            The details page description.
     */
    public ManifestMetadataDetailsPage (String title, String description) {

        super(title, description);
    }

    /**
     * Creates a new <code>ManifestMetadataDetailsPage</code> with the given
     * title and whether its section can be expanded and collapsed.
     * 
     * @param title
     *            The details page title.
     * @param expandable
     *            Whether the section can be expanded and collapsed.
     */
    public ManifestMetadataDetailsPage (String title, boolean expandable) {

        super(title, expandable);
    }

    /**
     * Creates a new <code>ManifestMetadataDetailsPage</code> with the given
     * title, description, and whether its section can be expanded and
     * collapsed.
     * 
     * @param title
     *            The details page title.
     * @param description
     *            The details page description.
     * @param expandable
     *            Whether the section can be expanded and collapsed.
     */
    public ManifestMetadataDetailsPage (String title, String description,
            boolean expandable) {

        super(title, description, expandable);
    }

    /**
     * Gives the details page focus.
     */
    public void setFocus () {

        if (schemaCombo != null) {
            schemaCombo.setFocus();
        }
    }

    /**
     * Creates the form widgets after a main section of the form has been
     * created. Widgets are laid out in a <code>TableWrapLayout</code>.
     * Subclasses may override this method.
     * 
     * @param section
     *            The master section of the form.
     * @param parent
     *            The given parent.
     */
    protected void fillMainSection (Section section, Composite parent) {

        // Add the master section to the master section wrapper
        setMainSection(section);

        // Get the form's toolkit.
        FormToolkit toolkit = getManagedForm().getToolkit();

        // Create a table wrap layout for the master section's client. Give
        // the layout three columns and a couple of pixels margin.
        TableWrapLayout layout = new TableWrapLayout();
        layout.numColumns = 3;
        layout.topMargin = 5;
        layout.leftMargin = 5;
        layout.bottomMargin = 5;
        layout.rightMargin = 5;
        parent.setLayout(layout);

        // Create the "schema" label and combo.
        {
            Label label = toolkit.createLabel(parent, "Schema:");
            label.setLayoutData(new TableWrapData(TableWrapData.FILL));

            // CCombo is not made by the toolkit, so it is adapted by hand below to pick up form
            // colours and events.
            schemaCombo = new CCombo(parent, SWT.FLAT | SWT.BORDER);
            TableWrapData td = new TableWrapData(TableWrapData.FILL);
            td.colspan = 2;
            td.grabHorizontal = true;
            schemaCombo.setLayoutData(td);
            toolkit.adapt(schemaCombo, true, true);
            // These entries are only suggestions; the combo can still be typed into, so any schema
            // text can be entered.
            schemaCombo.add("ADL SCORM");
        }

        // Create the "schema version" label and combo.
        {
            Label label = toolkit.createLabel(parent, "Schema Version:");
            label.setLayoutData(new TableWrapData(TableWrapData.FILL));

            schemaVersionCombo = new CCombo(parent, SWT.FLAT | SWT.BORDER);
            TableWrapData td = new TableWrapData(TableWrapData.FILL);
            td.colspan = 2;
            td.grabHorizontal = true;
            schemaVersionCombo.setLayoutData(td);
            toolkit.adapt(schemaVersionCombo, true, true);
            schemaVersionCombo.add("2004 3rd Edition");
            schemaVersionCombo.add("CAM 1.3");
        }

        // The location group spans all three columns in its own row, below the schema fields.
        Composite locationComposite = makeLocationGroup(toolkit, parent);
        TableWrapData td = new TableWrapData(TableWrapData.FILL);
        td.colspan = layout.numColumns;
        td.grabHorizontal = true;
        locationComposite.setLayoutData(td);

        // Create a spacer label to provide some vertical space to separate
        // the fields above from the sub sections.
        Label spacer = toolkit.createLabel(parent, "");
        // A 5-pixel-high empty row across all columns separates the fields above from the sub
        // sections.
        td = new TableWrapData();
        td.colspan = layout.numColumns;
        td.heightHint = 5;
        spacer.setLayoutData(td);

        // Create the sub sections and add them to the main section's
        // client.
        createSubSections();

        // Make each sub section such that it spans all three columns.
        for (int i = 0; i < sectionWrappers.length; i++) {
            sectionWrappers[i].createSection(getManagedForm(), parent);
            TableWrapData subSectionLayoutData = new TableWrapData(
                    TableWrapData.FILL, TableWrapData.TOP);
            subSectionLayoutData.grabHorizontal = true;
            // The colspan of 3 matches layout.numColumns; changing the column count means changing
            // it here too.
            subSectionLayoutData.colspan = 3;
            sectionWrappers[i].getSection().setLayoutData(subSectionLayoutData);
        }
    }

    /**
     * Called by the master form page when the state of the form widgets
     * (attributes) need to be updated to their element. Subclasses must
     * override this method to provide implementation specific behavior.
     * 
     * @param force
     *            Indicates whether the values should be forced onto the
     *            element.
     *            <p>
     *            The master form page will supply values whenever the focus
     *            changes between parts or when the selected element in the
     *            master part changes. This is done to minimize the number of
     *            traffic between the pages and model.
     *            </p>
     *            <p>
     *            However, when saving the state of the form to the underlying
     *            model, attributes must be forced onto the model.
     *            </p>
     * @see AbstractMasterFormPage
     */
    protected void updateModel (boolean force) {

        ManifestMetadataElementWrapper metadataWrapper = new ManifestMetadataElementWrapper(
                getInputElement());
        // The wrapper may hold no element for the given input. In that case the schema fields are
        // skipped, but the superclass still writes its own fields.
        if (metadataWrapper.getElement() != null) {
            metadataWrapper.setSchema(FormUtils.getString(schemaCombo));
            metadataWrapper.setSchemaVersion(FormUtils.getString(schemaVersionCombo));
        }
        super.updateModel(force);
    }

    /**
     * This method is called by the details page when the value of one of the
     * attributes on the element has changed. Subclasses must override this
     * method to provide implementation specific behavior.
     */
    protected void updateForm () {

        // With no input, only the two combos are blanked here, and the superclass update is not
        // run.
        if (getInputElement() == null) {
            schemaCombo.setText("");
            schemaVersionCombo.setText("");
            return;
        }
        ManifestMetadataElementWrapper metadataWrapper = new ManifestMetadataElementWrapper(
                getInputElement());
        if (metadataWrapper.getElement() != null) {
            FormUtils.setString(schemaCombo, metadataWrapper.getSchema());
            FormUtils.setString(schemaVersionCombo,
                    metadataWrapper.getSchemaVersion());
        }
        // The superclass is updated after the combos, so the base metadata fields refresh too.
        super.updateForm();
    }

    /**
     * Adds listeners to the form widgets.
     */
    protected void addFormListeners () {

        super.addFormListeners();
        // Both combos must be listed in addFormListeners and again in removeFormListeners so that
        // their listeners stay matched.
        addFormListeners(schemaCombo);
        addFormListeners(schemaVersionCombo);
    }

    /**
     * Removes listeners from the form widgets.
     */
    protected void removeFormListeners () {

        super.removeFormListeners();
        removeFormListeners(schemaCombo);
        removeFormListeners(schemaVersionCombo);
    }
}
