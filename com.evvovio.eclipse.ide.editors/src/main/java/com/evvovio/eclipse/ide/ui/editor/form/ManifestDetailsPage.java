package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.ManifestElementWrapper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * <code>DetailsPage</code> that displays details for the Manifest root
 * element.
 * 
 */
public class ManifestDetailsPage extends AbstractDetailsPage {

    private Text identifierText = null;

    private Text versionText = null;

    private Text xmlBaseText = null;

    /**
     * Creates a new <code>ManifestDetailsPage</code> with the given title.
     * 
     * @param title
     *            The details page title.
     */
    public ManifestDetailsPage (String title) {

        super(title);
    }

    /**
     * Creates a new <code>ManifestDetailsPage</code> with the given title and
     * description.
     * 
     * @param title
     *            The details page title.
     * @param description
     *            The details page description.
     */
    public ManifestDetailsPage (String title, String description) {

        super(title, description);
    }

    /**
     * Creates a new <code>ManifestDetailsPage</code> with the given title and
     * whether its section can be expanded and collapsed.
     * 
     * @param title
     *            The details page title.
     * @param expandable
     *            Whether the section can be expanded and collapsed.
     */
    public ManifestDetailsPage (String title, boolean expandable) {

        super(title, expandable);
    }

    /**
     * Creates a new <code>ManifestDetailsPage</code> with the given title,
     * description, and whether its section can be expanded and collapsed.
     * 
     * @param title
     *            The details page title.
     * @param description
     *            The details page description.
     * @param expandable
     *            Whether the section can be expanded and collapsed.
     */
    public ManifestDetailsPage (String title, String description, boolean expandable) {

        super(title, description, expandable);
    }

    /**
     * Gives the details page focus.
     */
    public void setFocus () {

        // identifierText is only created in fillMainSection, so focus requests that arrive before
        // the widgets exist are ignored instead of throwing.
        if (identifierText != null) {
            identifierText.setFocus();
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
        // Three columns let a label take one column and a text take the other two, or a narrower
        // text plus a spacer, so every row adds up to three cells.
        layout.numColumns = 3;
        layout.topMargin = 5;
        layout.leftMargin = 5;
        layout.bottomMargin = 5;
        layout.rightMargin = 5;
        parent.setLayout(layout);

        // Create the "identifier" label and text widgets. Set the data
        // on the text widget for the toolkit to make the text widget's
        // border flat.
        {
            // Create the "identifier" label and add a table wrap data so
            // that the label's width can be controlled.
            Label label = toolkit.createLabel(parent, "Identifier: ");
            label.setLayoutData(new TableWrapData(TableWrapData.FILL));

            // Create the "identifier" text widget and make it span two
            // columns.
            identifierText = toolkit.createText(parent, "", SWT.SINGLE);
            // Spanning two columns after the one-column label fills the three-column row; changing
            // either span shifts every following widget into the wrong cell.
            TableWrapData td = new TableWrapData(TableWrapData.FILL);
            td.colspan = 2;
            td.grabHorizontal = true;
            identifierText.setLayoutData(td);
            // The "textBorder" data tells the toolkit's border painting to draw a flat border
            // around this text.
            identifierText.setData("textBorder");
        }

        // Create the "version" label and text widgets. Set the data on
        // the text widget for the toolkit to make the text widget's border
        // flat.
        {
            // Create the "version" label and add a table wrap
            // data so that the label's width can be controlled.
            Label label = toolkit.createLabel(parent, "Version: ");
            label.setLayoutData(new TableWrapData(TableWrapData.FILL));

            // Create the "version" text widget and make it span one
            // column, followed by a spacer label.
            versionText = toolkit.createText(parent, "1.3", SWT.SINGLE);
            TableWrapData td = new TableWrapData(TableWrapData.FILL);
            // The version text takes one column and the spacer below takes the third, so the
            // version field is narrower than the other fields but the row still totals three
            // cells.
            td.colspan = 1;
            td.grabHorizontal = true;
            versionText.setLayoutData(td);
            versionText.setData("textBorder");
            // The spacer only fills the third cell of the version row; removing it would push the
            // "XML Base" label into that cell and misalign the rest of the grid.
            Label spacer = toolkit.createLabel(parent, "     ");
            td = new TableWrapData(TableWrapData.FILL);
            td.colspan = 1;
            spacer.setLayoutData(td);
        }

        // Create the "xml base" label and text widgets. Set the data on
        // the text widget for the toolkit to make the text widget's border
        // flat.
        {
            // Create the "xml base" label and add a table wrap data so
            // that the label's width can be controlled.
            Label label = toolkit.createLabel(parent, "XML Base: ");
            label.setLayoutData(new TableWrapData(TableWrapData.FILL));

            // Create the "xml base" text widget and make it span two
            // columns.
            xmlBaseText = toolkit.createText(parent, "", SWT.SINGLE);
            TableWrapData td = new TableWrapData(TableWrapData.FILL);
            td.colspan = 2;
            td.grabHorizontal = true;
            xmlBaseText.setLayoutData(td);
            xmlBaseText.setData("textBorder");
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

        // There is no null check on the input element here, unlike updateForm, so this assumes a
        // manifest element is selected whenever the model is updated.
        ManifestElementWrapper manifestWrapper = new ManifestElementWrapper(
                getInputElement());
        manifestWrapper.setIdentifier(identifierText.getText());
        manifestWrapper.setVersion(versionText.getText());
        String xmlBase = xmlBaseText.getText();
        // An empty field is passed on as null rather than an empty string, so clearing the XML
        // Base text is handed to the wrapper as no value at all.
        if (xmlBase.equals("")) {
            xmlBase = null;
        }
        manifestWrapper.setXmlBase(xmlBase);
    }

    /**
     * This method is called by the details page when the value of one of the
     * attributes on the element has changed. Subclasses must override this
     * method to provide implementation specific behavior.
     */
    protected void updateForm () {

        // With no input element, all fields are blanked, including the version field's "1.3"
        // default, and the wrapper is never built.
        if (getInputElement() == null) {
            identifierText.setText("");
            versionText.setText("");
            xmlBaseText.setText("");
            return;
        }
        ManifestElementWrapper manifestWrapper = new ManifestElementWrapper(
                getInputElement());
        // Each getter is given "" as its default, so an attribute the element lacks shows as an
        // empty field rather than null.
        identifierText.setText(manifestWrapper.getIdentifier(""));
        versionText.setText(manifestWrapper.getVersion(""));
        xmlBaseText.setText(manifestWrapper.getXmlBase(""));
    }

    /**
     * Adds listeners to the form widgets.
     */
    protected void addFormListeners () {

        super.addFormListeners();
        // Every text that can be edited must be registered here and unregistered in
        // removeFormListeners; a field added to only one side would keep or lose listeners across
        // input changes.
        addFormListeners(identifierText);
        addFormListeners(versionText);
        addFormListeners(xmlBaseText);
    }

    /**
     * Removes listeners from the form widgets.
     */
    protected void removeFormListeners () {

        super.removeFormListeners();
        removeFormListeners(identifierText);
        removeFormListeners(versionText);
        removeFormListeners(xmlBaseText);
    }
}
