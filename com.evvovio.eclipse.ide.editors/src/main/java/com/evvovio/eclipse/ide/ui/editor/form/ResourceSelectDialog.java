package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.editors.ImagesAndIcons;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A Dialog for selecting a Resource from the <resources> section of the
 * manifest.
 * 
 * @see org.eclipse.jface.dialogs.Dialog
 */
public class ResourceSelectDialog extends Dialog {

    /** Dialog title */
    private String title = "Select Resource";

    /** The DOM manifest Document */
    private Document document = null;

    /** Maintains the currently selected identifier */
    private String identifier = null;

    /** The table containing all Resources in the manifest */
    private Table table = null;

    /** Text widget containing Resource identifier */
    private Text identifierText = null;

    /**
     * Create a Resource Select dialog instance
     * 
     * @see org.eclipse.swt.widgets.Shell
     * @param shell
     * @param document
     * @param identifier
     */
    public ResourceSelectDialog(Shell shell, Document document, String identifier) {
        // The identifier is stored before any widget exists, so createDialogArea can copy it into
        // the text field.
        super(shell);
        setDocument(document);
        setIdentifier(identifier);
    }

    /**
     * Create the dialog area
     * 
     * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        Composite comp = (Composite) super.createDialogArea(parent);
        int width_hint = 250;
        int height_hint = 250;

        GridLayout gl = new GridLayout();
        gl.numColumns = 1;
        gl.marginHeight = 5;
        gl.marginWidth = 5;
        gl.marginBottom = 5;
        gl.marginLeft = 5;
        gl.marginRight = 5;
        gl.marginTop = 5;
        comp.setLayout(gl);
        GridData gd = null;

        // Identifier label
        Label identifierLabel = new Label(comp, SWT.NONE);
        identifierLabel.setText("Identifier: ");
        gd = new GridData();
        gd.horizontalSpan = gl.numColumns;
        identifierLabel.setLayoutData(gd);

        // Identifier field
        identifierText = new Text(comp, SWT.BORDER);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = gl.numColumns;
        gd.widthHint = width_hint;
        identifierText.setLayoutData(gd);
        if (identifier != null) {
            identifierText.setText(identifier);
        }

        // Resources Table
        table = new Table(comp, SWT.BORDER);
        gd = new GridData(GridData.FILL_HORIZONTAL, GridData.FILL_VERTICAL);
        gd.horizontalSpan = gl.numColumns;
        gd.widthHint = width_hint;
        gd.heightHint = height_hint;
        table.setLayoutData(gd);
        TableViewer viewer = new TableViewer(table);

        // This runs after the table is created because addResourcesToTable writes rows into that
        // field.
        addResourcesToTable();

        // The listener is added after the rows are filled, so the rows filled at startup do not
        // overwrite the identifier that was passed in.
        viewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                onResourceSelected();
            }
        });

        return comp;
    }

    /**
     * Populate the table with all Resource elements in the manifest
     */
    protected void addResourcesToTable() {
        // Only the first <resources> element is read. getElementsByTagName searches all
        // descendants, so the resource loop below also picks up <resource> elements nested at any
        // depth.
        NodeList resources_list = getDocument().getDocumentElement().getElementsByTagName("resources");
        if (resources_list == null || resources_list.getLength() <= 0) {
            return;
        }

        Element resources = (Element) resources_list.item(0);
        NodeList resource_list = resources.getElementsByTagName("resource");

        Element resource = null;
        String identifier = null;
        String href = null;
        String type = null;
        String display = null;
        Image image = null;
        String image_name = null;
        TableItem item = null;
        for (int i = 0; i < resource_list.getLength(); i++) {
            resource = (Element) resource_list.item(i);

            // getAttribute never returns null for a missing attribute. It returns an empty string,
            // so a resource without an identifier shows up as a row whose data is "".
            identifier = resource.getAttribute("identifier");
            href = resource.getAttribute("href");
            // The lookup uses the literal qualified name "adlcp:scormType", so it only matches
            // when the manifest uses that exact prefix.
            type = resource.getAttribute("adlcp:scormType");

            // A missing attribute comes back as an empty string
            display = href;
            if (display == null || display.length() == 0) {
                display = identifier;
            }

            item = new TableItem(table, SWT.NONE);
            item.setText(0, display);
            // The row's data holds the identifier, not the displayed text, which may be the href.
            // onResourceSelected reads it back from here.
            item.setData(identifier);

            // A type of "sco" or "asset" gets its own icon. Any other value, or an empty one,
            // falls back to the generic resource icon.
            if (type != null && type.equals("sco")) {
                image_name = "icons/scorm/sco.png";
            } else if (type != null && type.equals("asset")) {
                image_name = "icons/scorm/asset.png";
            } else {
                image_name = "icons/scorm/resource.png";
            }

            image = ImagesAndIcons.getImage(image_name);
            item.setImage(image);
        }
    }

    /**
     * Callback when a Resource is selected in the table.
     */
    protected void onResourceSelected() {
        TableItem item = getSelectedResourceItem();
        if (item != null) {
            // Picking a row replaces whatever the user typed in the identifier field.
            String identifier = ((String) item.getData());
            identifierText.setText(identifier);
        }
    }

    /**
     * Gets the currently selected Resource TableItem
     * 
     * @return The currently selected Resource TableItem
     */
    protected TableItem getSelectedResourceItem() {
        TableItem item = null;
        // getSelectionIndex returns -1 when nothing is selected, and in that case the method
        // returns null.
        int index = table.getSelectionIndex();
        if (index > -1) {
            item = table.getItem(index);
        }
        return item;
    }

    /**
     * Configure the dialog shell
     * 
     * @see org.eclipse.jface.dialogs.Dialog#configureShell(org.eclipse.swt.widgets.Shell)
     */
    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(title);
    }

    /**
     * Create the buttons for the dialog button bar
     * 
     * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }

    /**
     * Handle button pressed
     * 
     * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
     */
    @Override
    protected void buttonPressed(int buttonId) {
        if (buttonId == IDialogConstants.OK_ID) {
            // The OK result is taken from the text field, not from the table, so a typed
            // identifier that matches no resource is still accepted.
            setIdentifier(identifierText.getText());
            close();
        }
        // The superclass still runs after close(). On Cancel, the identifier keeps the value it
        // was given at construction.
        super.buttonPressed(buttonId);
    }

    /**
     * Gets the currently selected identifier
     * 
     * @return The currently selected identifier
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Sets the currently selected identifier
     * 
     * @param identifier
     */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Gets the Dialog title
     * 
     * @return The Dialog title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the Dialog title
     * 
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Gets the DOM manifest Document
     * 
     * @return The DOM manifest Document
     */
    public Document getDocument() {
        return document;
    }

    /**
     * Sets the DOM manifest Document
     * 
     * @param document
     */
    public void setDocument(Document document) {
        this.document = document;
    }
}
