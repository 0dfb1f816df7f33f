package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.editors.ImagesAndIcons;

import java.util.ArrayList;
import java.util.List;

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
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A Dialog that lets the user select one or more Resources from the <resources>
 * section of the manifest.
 * 
 * @see org.eclipse.jface.dialogs.Dialog
 */
public class ResourcesSelectDialog extends Dialog {

    /** Dialog title */
    private String title = "Select Resource(s)";

    /** The DOM manifest Document */
    private Document document = null;

    /** Currently selected/checked Resource identifiers */
    private String[] identifiers = null;

    /** A Resource identifier to be excluded from the list */
    private String excludedIdentifier = null;

    /** The table containing all Resources in the manifest */
    private Table table = null;

    /**
     * Create a Resources Select dialog instance
     * 
     * @see org.eclipse.swt.widgets.Shell
     * @param shell
     * @param document
     */
    public ResourcesSelectDialog(Shell shell, Document document) {
        super(shell);
        setDocument(document);
    }

    /**
     * Create a Resources Select dialog instance with an excluded Resource
     * identifer
     * 
     * @see org.eclipse.swt.widgets.Shell
     * @param shell
     * @param document
     * @param resourceId
     *            A Resource identifier that will be excluded from the list of
     *            selectable Resources
     */
    public ResourcesSelectDialog(Shell shell, Document document, String resourceId) {
        super(shell);
        setDocument(document);
        // The excluded identifier must be set before createDialogArea, because the table is filled
        // once, when it is built.
        this.excludedIdentifier = resourceId;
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

        // Title label
        Label titleLabel = new Label(comp, SWT.NONE);
        titleLabel.setText(getTitle());
        gd = new GridData();
        gd.horizontalSpan = gl.numColumns;
        titleLabel.setLayoutData(gd);

        // Resources Table
        table = new Table(comp, SWT.BORDER | SWT.CHECK);
        gd = new GridData(GridData.FILL_HORIZONTAL, GridData.FILL_VERTICAL);
        gd.horizontalSpan = gl.numColumns;
        gd.widthHint = width_hint;
        gd.heightHint = height_hint;
        table.setLayoutData(gd);
        TableViewer viewer = new TableViewer(table);

        addResourcesToTable();

        // Selection events are ignored here, because only the checkboxes count toward the result.
        viewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                // NO-OP
            }
        });

        return comp;
    }

    /**
     * Populate the table with all Resource elements in the manifest
     */
    protected void addResourcesToTable() {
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

            identifier = resource.getAttribute("identifier");
            // The null test never fails, because getAttribute returns "". A resource with no
            // identifier is still listed unless "" is the excluded identifier.
            if (identifier != null && !excludeResource(identifier)) {
                href = resource.getAttribute("href");
                type = resource.getAttribute("adlcp:scormType");

                // A missing attribute comes back as an empty string
                display = href;
                if (display == null || display.length() == 0) {
                    display = identifier;
                }

                item = new TableItem(table, SWT.NONE);
                item.setText(0, display);
                item.setData(identifier);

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
            // The identifiers come back in table order. If nothing is checked, the result is an
            // empty array, not null.
            TableItem[] items = table.getItems();
            List ids = new ArrayList();
            for (int i = 0; i < items.length; i++)
                if (items[i].getChecked()) {
                    ids.add(((String) items[i].getData()));
                }
            String[] tmp = new String[ids.size()];
            ids.toArray(tmp);
            setIdentifiers(tmp);
            close();
        }
        // On Cancel, getIdentifiers still returns null, because nothing was ever stored.
        super.buttonPressed(buttonId);
    }

    /**
     * Should the Resource with the given identifier be excluded from the list
     * of selectable Resources?
     * 
     * @param identifier
     *            The Resource identifier
     * @return True if the Resource is to be excluded, otherwise false
     */
    protected boolean excludeResource(String identifier) {
        boolean exclude = false;
        if (excludedIdentifier != null) {
            // The comparison is exact and case-sensitive. If no identifier is excluded, every
            // resource is kept.
            exclude = excludedIdentifier.equals(identifier);
        }
        return exclude;
    }

    /**
     * Gets the dialog title
     * 
     * @return The dialog title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the dialog title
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

    /**
     * Gets an array of the currently selected identifiers
     * 
     * @return An array of the currently selected identifiers
     */
    public String[] getIdentifiers() {
        return identifiers;
    }

    /**
     * Sets the currently selected identifiers
     * 
     * @param identifiers
     */
    public void setIdentifiers(String[] identifiers) {
        this.identifiers = identifiers;
    }
}
