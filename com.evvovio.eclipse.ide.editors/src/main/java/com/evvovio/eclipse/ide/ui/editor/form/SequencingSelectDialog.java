/*
 * Lets the user pick a sequencing ID, either by typing it or by choosing it from a table. The
 * table lists the ID attribute of each sequencing element inside the first sequencing collection
 * of the given document. Selecting a row copies its ID into the text field, and pressing OK stores
 * the field's text as the identifier, which the caller reads with getIdentifier after the dialog
 * closes. The document and the initial identifier come from the constructor, and the title must be
 * set before the shell is configured.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.editors.ImagesAndIcons;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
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
 * Dialog for selecting a sequencing element by its ID
 */
public class SequencingSelectDialog extends Dialog {
    /**
     * Shown as the shell text by configureShell, so setTitle has effect only before the shell is
     * created.
     */
    private String title = "Select Sequencing";
    private Document document = null;
    /**
     * Both input and result: it fills the ID field at creation and receives the field's text on
     * OK.
     */
    private String identifier = null;

    //ui components
    private Table sequencingTable = null;
    private Text idText = null;
    
    /**
     * constructor
     * @param parentShell
     * @param document
     * @param identifier
     */
    public SequencingSelectDialog(Shell parentShell, Document document, String identifier) {
        // The fields are stored after super so they are in place when createDialogArea runs during
        // open.
        super(parentShell);
        setDocument(document);
        setIdentifier(identifier);
    }

    /**
     * create main area
     * @param parent
     * @return
     */
    @Override
    protected Control createDialogArea(Composite parent) {
    	// The composite from super gets its layout replaced with a one-column grid.
    	Composite dialogArea = (Composite)super.createDialogArea(parent);
        final int width = 250;
        final int height = 250;

        //main area
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        layout.marginHeight = 5;
        layout.marginWidth = 5;
        layout.marginBottom = 5;
        layout.marginLeft = 5;
        layout.marginRight = 5;
        layout.marginTop = 5;
        dialogArea.setLayout(layout);
        
        GridData data = null;
        
        //id text
        Label label = new Label(dialogArea, SWT.NONE);
        label.setText("ID: ");
        
        data = new GridData();
        // Spanning all columns (one) puts each control on its own row.
        data.horizontalSpan = layout.numColumns;
        label.setLayoutData(data);
        
        this.idText = new Text(dialogArea, SWT.BORDER);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = layout.numColumns;
        data.widthHint = width;
        this.idText.setLayoutData(data);
        // A null identifier leaves the field empty.
        if (identifier != null) {
        	this.idText.setText(identifier);
        }

        //sequencing table
        this.sequencingTable = new Table(dialogArea, SWT.BORDER);
        data = new GridData(GridData.FILL_HORIZONTAL, GridData.FILL_VERTICAL);
        data.horizontalSpan = layout.numColumns;
		data.widthHint = width;
		data.heightHint = height;
        this.sequencingTable.setLayoutData(data);

        TableViewer tableViewer = new TableViewer(this.sequencingTable);
        // Rows are filled before the selection listener is attached.
        addSequencingToTable();
        tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
            	onSequencingSelected();
            }
        });

        return dialogArea;
    }

    /**
     * adds the sequencing elements of the document's sequencing collection to the table
     */
    protected void addSequencingToTable() {
    	//find the collection node
        NodeList nodes = getDocument().getDocumentElement().getElementsByTagName("imsss:sequencingCollection");
        // With no collection, the table stays empty and the user can still type an ID.
        if (nodes == null || nodes.getLength() <= 0) {
        	return;
        }
        // Only the first collection is used.
        Element sequencingCollectionElement = (Element)nodes.item(0);
        
        //add all of the sequencing elements to the table
        nodes = sequencingCollectionElement.getElementsByTagName("imsss:sequencing");
        String id = null;
    	for (int i=0; i<nodes.getLength(); i++) {
    		// A missing ID attribute yields an empty string, and a row with empty text is still
    		// added.
    		id = ((Element)nodes.item(i)).getAttribute("ID");
    		
        	TableItem tableItem = new TableItem(this.sequencingTable, SWT.NONE);
    		tableItem.setImage(ImagesAndIcons.getImage("icons/scorm/sequencing.png"));
        	tableItem.setText(0, id);
        	// The ID is stored as item data so onSequencingSelected can copy it back.
        	tableItem.setData(id);
    	}
    }

    /**
     * Executed when an item in the sequencing collection table is selected
     */
    protected void onSequencingSelected() {
    	TableItem tableItem = getSelectedTableItem();
    	if (tableItem != null) {
    		String id = (String)tableItem.getData();
    		// The field can still be edited afterwards; OK takes the field's text, not the
    		// selection.
    		this.idText.setText(id);
    	}
    }

    /**
     * returns the selected table item in the sequencing collection table
     * @return
     */
    protected TableItem getSelectedTableItem() {
        TableItem tableItem = null;

        int index = this.sequencingTable.getSelectionIndex();
        // getSelectionIndex returns -1 when no row is selected, giving null.
        if (index > -1) {
        	tableItem = this.sequencingTable.getItem(index);
        }

        return tableItem;
    }
    
    /**
     * (non-Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#configureShell(org.eclipse.swt.widgets.Shell)
     */
    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(this.title);
    }

    /**
     * (non-Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
     */
    protected void createButtonsForButtonBar(Composite parent) {
        //ok
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        //cancel
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }
    
    /**
     * stores the entered identifier when OK is pressed
     * @param buttonId
     */
    @Override
    protected void buttonPressed(int buttonId) {
        //on ok
        if (IDialogConstants.OK_ID == buttonId) {
        	// The text is read before close, which disposes the widgets.
        	setIdentifier(this.idText.getText());
        	close();
        }
        super.buttonPressed(buttonId);
    }
    
    /**
     * @return Returns the identifier.
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * @param identifier
     */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * @return Returns the title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return Returns the document.
     */
    public Document getDocument() {
        return document;
    }

    /**
     * @param document
     */
    public void setDocument(Document document) {
        this.document = document;
    }
}
