/*
 * Lists the objectives under a sequencing element's objectives child in a single-selection table
 * and lets the user add, edit or delete them through a dialog and three buttons. refreshRulesTable
 * rebuilds the table from the XML, taking the input element from the element provider. A selected
 * row i is mapped back to an objective by passing i to getObjectiveElement, so the table and the
 * XML must list objectives in the same order. Add and edit hand the change to ObjectiveFormDialog,
 * then reformat, refresh and flag the section as changed; delete works on the XML directly. Button
 * enablement follows the selection through updateTableButtons.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.AbstractElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.ObjectiveElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.ObjectivesElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.SequencingElementWrapper;
import com.evvovio.eclipse.ide.editors.ImagesAndIcons;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SeqObjectivesSectionWrapper extends FormSectionWrapper
{
	/**
	 * Holds one row per objective in the order getObjectiveElements returns them. The row index is
	 * the only link back to the XML.
	 */
	private Table		objectivesTable = null;
    private Button		addButton = null;
    /**
     * Edit and delete start disabled and are enabled by updateTableButtons once a selected row
     * resolves to an objective element.
     */
    private Button		editButton = null;
    private Button		deleteButton = null;

    public SeqObjectivesSectionWrapper(InputElementProvider elementProvider)
    {
        super("Objectives", "Objectives describe the objectives for an activity.");
        setElementProvider(elementProvider);
    }
    
    /**
     * Update the section fields using the given XML Element
     */
    @Override
	public void updateForm(Element sequencingElement)
    {
        // With no input, only the table is cleared; the button states are left as they were.
        if (sequencingElement == null){
        	// just clear the table
        	objectivesTable.removeAll();
        }
        else{
            SequencingElementWrapper sequencingWrapper = new SequencingElementWrapper(sequencingElement);
            Element objectivesElement = sequencingWrapper.getObjectivesElement(false);
            if (objectivesElement != null){
            	this.getSection().setExpanded(true);
            }
            // refreshRulesTable reads the provider's input element rather than the
            // sequencingElement argument.
            refreshRulesTable();
        }
    }

    /**
     * Save changes from form into the given XML Element. 
     */
    @Override
	public void updateModel(Element sequencingElement)
    {
        SequencingElementWrapper wrapper = new SequencingElementWrapper(sequencingElement);
        // Passing false means saving never creates an objectives child. An existing one is handed
        // to removeIfEmpty.
        Element objectivesElement = wrapper.getObjectivesElement(false);
        if (objectivesElement != null){
           ObjectivesElementWrapper objectivesWrapper = new ObjectivesElementWrapper(objectivesElement);
           objectivesWrapper.removeIfEmpty();
        }
    }

    /**
     * Return all widgets that correspond to "required" XML elements or attributes.
     * This section has no required fields, thus an empty array is returned.
     */
    @Override
	public Control[] getFormControls()
    {
        return new Control[]{};
    }

    /**
     * Create UI elements in the section.
     */
    @Override
	protected Composite createSectionClient(FormToolkit toolkit)
    {
        Composite composite = toolkit.createComposite(getSection(), SWT.MULTI);

        //
        // Layout has three columns (label, table, buttons) and a margin.
        //
        TableWrapLayout composite_layout = new TableWrapLayout();
        // Three columns hold the label, the table and the button stack side by side in one row.
        composite_layout.numColumns = 3;
        composite_layout.topMargin = 5;
        composite_layout.leftMargin = 5;
        composite_layout.bottomMargin = 5;
        composite_layout.rightMargin = 5;
        composite.setLayout(composite_layout);

        // Populate main composite...
        Label objectiveLabel = toolkit.createLabel(composite,"Objectives: ");
        TableWrapData twd = new TableWrapData();
        objectiveLabel.setLayoutData(twd);
        
        objectivesTable = toolkit.createTable(composite, SWT.SINGLE);
        // FILL_GRAB in both directions lets the table take the remaining width and height of the
        // section.
        twd = new TableWrapData(TableWrapData.FILL_GRAB,TableWrapData.FILL_GRAB);
        twd.colspan = 1;
        twd.grabHorizontal = twd.grabVertical = true;
        objectivesTable.setLayoutData(twd);
        // Selecting a row only refreshes the button states; nothing opens until a button is
        // pressed.
        objectivesTable.addSelectionListener(new SelectionAdapter(){
            public void widgetSelected(SelectionEvent e){
                TableItem item = (TableItem) e.item;
                onSelectTableItem(item);
            }
        });
        
        Composite buttonsComp = createButtons(toolkit,composite);
        twd = new TableWrapData(TableWrapData.FILL);
        twd.colspan = 1;
        buttonsComp.setLayoutData(twd);
        
    	// have flat-form painters make any remaining borders
    	toolkit.paintBordersFor(composite);

        return composite;	
	}
    
    protected Composite createButtons(FormToolkit toolkit,Composite composite)
    {
        Composite buttonComposite = toolkit.createComposite(composite);
        
        // Buttons are stacked vertically
        RowLayout buttonsLayout = new RowLayout();
        buttonsLayout.type = SWT.VERTICAL;
        buttonsLayout.justify = false;
        buttonsLayout.pack = false;
        buttonsLayout.wrap = false;
        buttonsLayout.marginTop = 1;
        buttonsLayout.marginLeft = 1;
        buttonsLayout.marginBottom = 1;
        buttonsLayout.marginRight = 1;
        buttonComposite.setLayout(buttonsLayout);

        //
        // Create and place add button.
        //
        addButton = toolkit.createButton(buttonComposite, "Add", SWT.PUSH);
        RowData rd = new RowData();
        addButton.setLayoutData(rd);
        addButton.setEnabled(true);
        // The shell is captured once so the add and edit listeners can parent their dialogs on it.
        final Shell shell = composite.getShell();
        addButton.addSelectionListener(new SelectionAdapter() {
            @Override
			public void widgetSelected(SelectionEvent adapter){
                doObjectiveAdd(shell);
            }
        });

        //
        // Create and place edit button.
        //
        editButton = toolkit.createButton(buttonComposite, "Edit", SWT.PUSH);
        rd = new RowData();
        editButton.setLayoutData(rd);
        editButton.setEnabled(false);
        editButton.addSelectionListener(new SelectionAdapter() {
             @Override
			public void widgetSelected(SelectionEvent adapter){
                 doObjectiveEdit(shell);
            }
        });

        //
        // Create and place delete button.
        //
        deleteButton = toolkit.createButton(buttonComposite, "", SWT.PUSH);
        // The delete button shows only an icon; its label text is empty.
        Image delImg = ImagesAndIcons.getImage("icons/delete.gif");
        deleteButton.setImage(delImg);
        rd = new RowData();
        deleteButton.setLayoutData(rd);
        deleteButton.setEnabled(false);
        deleteButton.addSelectionListener(new SelectionAdapter(){
             @Override
			public void widgetSelected(SelectionEvent adapter){
                 doObjectiveDelete();
            }
        });

        return buttonComposite;
    }
    
    protected void onSelectTableItem(TableItem item){
        updateTableButtons();
    }

    /**
     * Returns the first selected row or null. With SWT.SINGLE, the table holds at most one
     * selected row.
     */
    protected TableItem getSelectedItem(){
        TableItem item = null;

        TableItem items[] = objectivesTable.getSelection();
        if (items != null && items.length >= 1){
            item = items[0];
        }

        return item;
    }

    protected void updateTableButtons(){
    	// Enablement depends on whether the selected row maps to an objective element, not merely
    	// on whether a row is selected. A row whose element can't be found leaves edit and delete
    	// off, while add stays on in both branches.
    	Element objElement = getSelectedObjectiveElement();
        if (objElement != null){
            addButton.setEnabled(true);
            editButton.setEnabled(true);
            deleteButton.setEnabled(true);
        }
        else{
            addButton.setEnabled(true);
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }
    
    protected Element getSelectedObjectiveElement(){
    	Element objectiveElement = null;
    	
    	// getSelectionIndex gives -1 when nothing is selected, which returns null before the XML
    	// is touched.
    	int row = objectivesTable.getSelectionIndex();
        if (row < 0){
        	return null;
        }
        
        Element sequencingElement = getElementProvider().getInputElement();
        if (sequencingElement != null){
        	SequencingElementWrapper sequencingElementWrapper = new SequencingElementWrapper(sequencingElement);
        	Element objectivesElement = sequencingElementWrapper.getObjectivesElement(false);
        	if (objectivesElement != null){
        		ObjectivesElementWrapper objectivesWrapper = new ObjectivesElementWrapper(objectivesElement);
        		// Row n maps to the nth objective. For example, selecting the third row (index 2)
        		// asks for objective index 2, which matches because refreshRulesTable adds rows in
        		// getObjectiveElements order.
        		objectiveElement = objectivesWrapper.getObjectiveElement(row);
        	}
        }
        
        return objectiveElement;
    }

    protected void refreshRulesTable(){
        // Clearing first means each refresh starts from an empty table, so rows are never
        // duplicated. It also drops the current selection.
        objectivesTable.removeAll();
        
        Element sequencingElement = getElementProvider().getInputElement();
        if (sequencingElement != null){
        	SequencingElementWrapper sequencingElementWrapper = new SequencingElementWrapper(sequencingElement);
        	Element objectivesElement = sequencingElementWrapper.getObjectivesElement(false);
        	if (objectivesElement != null){
        		ObjectivesElementWrapper objectivesWrapper = new ObjectivesElementWrapper(objectivesElement);
        		NodeList objectiveElements = objectivesWrapper.getObjectiveElements();
        		
        		int length = objectiveElements.getLength();
        		Element objectiveElement = null;
        		for (int i=0;i < length;i++){
        			objectiveElement = (Element)objectiveElements.item(i);
        			addObjectiveToTable(objectiveElement);
        		}
        	}
        }
        else{
        	objectivesTable.removeAll();
        }
	}
    
    protected void addObjectiveToTable(Element objectiveElement)
    {
        if (objectiveElement != null)
        {
        	ObjectiveElementWrapper objectiveWrapper = new ObjectiveElementWrapper(objectiveElement);
        	String id = objectiveWrapper.getObjectiveID();
        	// An objective without an ID still gets a row, shown as (???), so row positions stay
        	// aligned with objective positions.
        	if (id == null){
        		id = "(???)";
        	}

        	TableItem tableItem = new TableItem(objectivesTable,SWT.NONE);
        	tableItem.setText(0,id);
        	// The row's data holds the same string as its text.
        	tableItem.setData(id);
        }
    }
    
    protected void doObjectiveAdd(Shell shell)
    {
    	// MODE_ADD: add a new objective
    	ObjectiveFormDialog dialog = new ObjectiveFormDialog(shell, AbstractAddEditDialog.MODE_ADD);
    	Element sequencingElement = getElementProvider().getInputElement();
    	dialog.setSequencingElement(sequencingElement);
        
        // Only a return of 0 from open() is treated as a confirmed change. Any other result leaves
        // the XML untouched here, along with the table and the changed flag.
        if (dialog.open() == 0){
        	AbstractElementWrapper sequenceElementWrapper = new AbstractElementWrapper(sequencingElement);
        	// reformat() runs on the whole sequencing element before the table is rebuilt from it.
        	sequenceElementWrapper.reformat();

            refreshRulesTable();

            // Change on list may have impacted other section(s)...
            this.setSectionChanged(true);
        }
    }
    
    protected void doObjectiveEdit(Shell shell)
    {
        // MODE_EDIT: edit the selected objective
        ObjectiveFormDialog dialog = new ObjectiveFormDialog(shell, AbstractAddEditDialog.MODE_EDIT);
        
    	Element sequencingElement = getElementProvider().getInputElement();
    	dialog.setSequencingElement(sequencingElement);
        // The selected objective is looked up at this point. The edit button is enabled only when
        // this lookup gives a non-null element, via updateTableButtons.
        dialog.setObjectiveElement(getSelectedObjectiveElement());
       
        if (dialog.open() == 0){
        	AbstractElementWrapper sequenceElementWrapper = new AbstractElementWrapper(sequencingElement);
        	sequenceElementWrapper.reformat();

            refreshRulesTable();

            // Change on list may have impacted other section(s)...
            this.setSectionChanged(true);        	
        }
    }
    
    protected void doObjectiveDelete()
    {
    	Element objectiveElement = getSelectedObjectiveElement();
       
        if (objectiveElement != null){
        	// The parent wrapper is built before remove(), so the objectives container is still
        	// held after its child is detached.
        	ObjectivesElementWrapper objectivesWrapper = new ObjectivesElementWrapper((Element)objectiveElement.getParentNode());
        	ObjectiveElementWrapper objectiveWrapper = new ObjectiveElementWrapper(objectiveElement);
        	objectiveWrapper.remove();
        	
        	this.setSectionChanged(true);
        	
        	// ensure primary objective after deleting
        	if (objectivesWrapper.hasObjectives()){
        		// If objectives remain, ensurePrimaryObjective runs on what is left. If the last
        		// one was deleted, the empty objectives container is removed as well.
        		objectivesWrapper.ensurePrimaryObjective();
        	}
        	else{
        		objectivesWrapper.remove();
        	}
        }
        
        // The table is rebuilt even when no objective was selected.
        refreshRulesTable();
    }
}
