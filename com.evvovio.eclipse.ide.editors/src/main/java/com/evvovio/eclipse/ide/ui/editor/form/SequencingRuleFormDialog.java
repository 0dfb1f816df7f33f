/*
 * Edits one sequencing rule element of a manifest DOM in a form dialog, writing most changes
 * straight into the element tree. The caller sets the parent sequencing element, and for an
 * existing rule the rule element, before the dialog area is built, because setFormData reads them
 * at that point. Picking a type builds a fresh rule element of that type, moves the old rule's
 * attributes and children into it, and refills the action list for that type. Conditions are shown
 * from the rule's condition children and are changed at once through a nested condition dialog or
 * a direct removal. Combination and action are written only when OK is pressed, and OK is enabled
 * only once a type, at least one condition and an action are present.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.AbstractElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.SequencingElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.SequencingRuleElementWrapper;
import com.evvovio.eclipse.ide.editors.ImagesAndIcons;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Dialog for adding or editing a sequencing rule element
 */
public class SequencingRuleFormDialog extends FormAddEditDialog {
    /**
     * Type values offered by the type combo; setActionOptions gives each of them its own set of
     * actions.
     */
    public static final String TYPE_PRE = "pre";
    public static final String TYPE_POST = "post";
    public static final String TYPE_EXIT = "exit";
    /**
     * Blank combination entry; getConditionCombination reports it as null and
     * setConditionCombination shows a null combination as this entry.
     */
    public static final String COMBINATION_NONE = "";
    public static final String COMBINATION_ALL = "all";
    public static final String COMBINATION_ANY = "any";

    /**
     * Parent sequencing element: it creates new rule elements in onTypeChange, and in add mode it
     * receives the rule on OK.
     */
    private Element sequencingElement = null;
    /**
     * Rule being edited; null for a new rule until a type is chosen, and replaced by a new element
     * on each type change.
     */
    private Element sequencingRuleElement = null;

    //ui components
    private CCombo typeCombo = null;
    /**
     * Read-only combos, so their text comes from their listed items or from the setters below.
     */
    private CCombo combinationCombo = null;
    private Table conditionsTable = null;
    /**
     * Its items depend on the current type and are rebuilt by setActionOptions.
     */
    private CCombo actionCombo = null;
    /**
     * Condition buttons, created in createButtons; updateConditionButtons and enableNewControls
     * toggle them.
     */
    private Button addButton = null;
    private Button editButton = null;
    private Button deleteButton = null;

    /**
     * constructor
     * @param parentShell
     * @param mode
     */
    public SequencingRuleFormDialog(Shell parentShell, int mode) {
        super(parentShell, mode);
        setTitle("Sequencing Rule");
    }

    /**
     * (non-Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // getButton(OK_ID) returns null until super has created the button, so the OK state is
        // rechecked here; updateDialogButtons ignores a missing button.
        super.createButtonsForButtonBar(parent);
        updateDialogButtons();
    }

    /**
     * creates the form controls of the dialog
     */
    @Override
    protected void createDialogForm(FormToolkit toolkit, Composite dialogArea) {
        //main area
        GridLayout layout = new GridLayout();
        // Three columns: each label takes one and its control spans the other two.
        layout.numColumns = 3;
        layout.marginHeight = 5;
        layout.marginWidth = 5;
        dialogArea.setLayout(layout);
        
        GridData data = null;
        
        //type
        Label label = toolkit.createLabel(dialogArea, "Type:", SWT.NONE);
        data = new GridData();
        data.horizontalSpan = 1;
        label.setLayoutData(data);
        
        this.typeCombo = new CCombo(dialogArea, SWT.BORDER | SWT.FLAT | SWT.READ_ONLY);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;
        typeCombo.setLayoutData(data);
        toolkit.adapt(typeCombo, true, true);
        typeCombo.add(TYPE_PRE);
        typeCombo.add(TYPE_POST);
        typeCombo.add(TYPE_EXIT);
        // A type change can replace the rule element, so the OK state is rechecked after it.
        typeCombo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
            	onTypeChange();
            	updateDialogButtons();
            }
        });
        
        //conditions group
        final Group group = new Group(dialogArea, SWT.SHADOW_ETCHED_OUT);
        group.setText("Conditions");
        data = new GridData();
        data.horizontalSpan = 3;
        group.setLayoutData(data);
        toolkit.adapt(group);
        layout = new GridLayout();
        layout.numColumns = 3;
        layout.marginHeight = 3;
        layout.marginWidth = 3;
        group.setLayout(layout);
                
		this.conditionsTable = toolkit.createTable(group, SWT.BORDER);
		data = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
		data.horizontalSpan = 2;
		data.widthHint = 250;
        this.conditionsTable.setLayoutData(data);
        // The viewer is used only for selection events; rows are added as plain TableItems in
        // addConditionToTable.
        TableViewer tableViewer = new TableViewer(this.conditionsTable);
        tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                onConditionSelected();
            }
        });
        
        //conditions buttons
        Composite buttons = createButtons(toolkit, group);
        data = new GridData();
        data.horizontalSpan = 1;
        buttons.setLayoutData(data);
                
        //conditions combination
        label = toolkit.createLabel(group, "Combination:", SWT.NONE);
        data = new GridData();
        data.horizontalSpan = 1;
        label.setLayoutData(data);
        
        this.combinationCombo = new CCombo(group, SWT.BORDER | SWT.FLAT | SWT.READ_ONLY);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;
        combinationCombo.setLayoutData(data);
        toolkit.adapt(combinationCombo, true, true);
        combinationCombo.add(COMBINATION_NONE);
        combinationCombo.add(COMBINATION_ALL);
        combinationCombo.add(COMBINATION_ANY);
        
        //action
        label = toolkit.createLabel(dialogArea, "Action:", SWT.NONE);
        data = new GridData();
        data.horizontalSpan = 1;
        label.setLayoutData(data);
                
		this.actionCombo = new CCombo(dialogArea, SWT.BORDER | SWT.FLAT | SWT.READ_ONLY);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;
        actionCombo.setLayoutData(data);
        toolkit.adapt(actionCombo, true, true);
        // Choosing an action can complete the OK requirements, so they are rechecked.
        actionCombo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
            	updateDialogButtons();
            }
        });
        
        //finishing
        toolkit.paintBordersFor(group);
        // Runs last because setFormData reads and writes every control created above.
        setFormData();
    }
    
    /**
     * creates the buttons for managing the conditions
     */
    protected Composite createButtons(FormToolkit toolkit, final Composite parent) {
        // Vertical column of Add, Edit and Delete beside the conditions table.
        Composite composite = new Composite(parent, SWT.NONE);
        RowLayout layout = new RowLayout();
        layout.type = SWT.VERTICAL;
        layout.justify = false;
        layout.pack = false;
        layout.wrap = false;
        layout.marginTop = 1;
        layout.marginLeft = 1;
        layout.marginBottom = 1;
        layout.marginRight = 1;
        composite.setLayout(layout);
        
        RowData data = null;
        
        //sharable shell
        final Shell shell = parent.getShell();

        //add
        this.addButton = toolkit.createButton(composite, "Add", SWT.PUSH);
        data = new RowData();
        addButton.setLayoutData(data);
        addButton.setEnabled(true);
        addButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
            	doConditionAdd(shell);
            }
        });
        
        //edit
        this.editButton = toolkit.createButton(composite, "Edit", SWT.PUSH);
        // Edit reuses the RowData object given to Add.
        editButton.setLayoutData(data);
        // Edit and Delete start disabled; updateConditionButtons enables them once a row is
        // selected.
        editButton.setEnabled(false);
        editButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
            	doConditionEdit(shell);
            }
        });

        //delete
        this.deleteButton = toolkit.createButton(composite, "", SWT.PUSH);
        this.deleteButton.setImage(ImagesAndIcons.getImage("icons/delete.gif"));
        data = new RowData();
        deleteButton.setLayoutData(data);
        deleteButton.setEnabled(false);
        deleteButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
            	doConditionDelete();
            }
        });
        
        return composite;
    }
    
    /**
     * fills the controls from the rule element
     */
    protected void setFormData() {
    	//existing
        Element element = getSequencingRuleElement();
        
    	// Order matters here: the type is set first because setActionOptions builds the action
    	// list from it, and the list exists before the stored action is shown.
    	if (element != null) {
            SequencingRuleElementWrapper wrapper = new SequencingRuleElementWrapper(element);

        	setType(wrapper.getType());
        	setConditionCombination(wrapper.getConditionCombination());
        	setActionOptions();
        	setAction(wrapper.getAction());
    	}
    	//new
    	else {
    		// A new rule has no element yet, so everything but the type stays disabled until a
    		// type is picked.
    		enableNewControls(false);
    	}
    	
    	// Runs in both branches; with no rule element the table stays empty, so the count is zero
    	// and OK stays disabled.
    	refreshConditionsTable();
        updateDialogButtons();
    }    

    /**
     * executed when a new rule type is selected
     */
    protected void onTypeChange() {
    	String newType = getType();
    	// An empty type (no selection) disables the controls instead of building an element.
    	if (newType != null && !newType.equals("")) {

    		//new rule element
    		SequencingElementWrapper wrapper = new SequencingElementWrapper(getSequencingElement());
    		// A fresh rule element of the chosen type is requested from the parent's wrapper.
    		Element newRuleElement = wrapper.newSequencingRuleElement(newType, false);

    		//populate data into the new rule element (if any)
        	Element oldRuleElement = getSequencingRuleElement();
    		if (oldRuleElement != null) {
    			// Each attribute of the old rule is carried over, so values such as the action
    			// survive the type change.
    			NamedNodeMap map = oldRuleElement.getAttributes();
    			for (int i=0; i<map.getLength(); i++) {
    				Attr attr = (Attr)map.item(i);
    				// A copy of each Attr is set on the new element, since standard DOM refuses an
    				// Attr still owned by another element.
    				newRuleElement.setAttributeNode((Attr)attr.cloneNode(true));
    			}
    			//the child list is live, appending moves each node out of it
    			NodeList childNodes = oldRuleElement.getChildNodes();
    			// The loop reads item(0) each time until the list is empty; with three conditions
    			// it runs three times, moving the current first child on each pass.
    			while (childNodes.getLength() > 0) {
    				Node node = childNodes.item(0); 
    				newRuleElement.appendChild(node);
    			}
    			//an attached old rule is swapped for the new one
    			Node parentNode = oldRuleElement.getParentNode();
    			// No parent means the rule is not yet in the tree (add mode before OK), so there
    			// is nothing to swap; in edit mode the old rule is detached and the new one is
    			// added through the wrapper.
    			if (parentNode != null) {
    				parentNode.removeChild(oldRuleElement);
    				wrapper.addSequencingRuleElement(newRuleElement);
    			}
    		}
    		
    		//update dialog
    		setSequencingRuleElement(newRuleElement);
        	setActionOptions();
    		enableNewControls(true);
    	}
    	else {
    		enableNewControls(false);
    	}
    }
    
    /**
     * sets the available actions based on the current rule type
     */
    protected void setActionOptions() {
    	// Items are cleared first so that only the actions of the current type are listed; an
    	// unknown type leaves the list empty.
    	this.actionCombo.removeAll();
    	
    	String type = getType();
    	if (type != null) {
    		if (type.equals(TYPE_PRE)) {
    			actionCombo.add("skip");
    			actionCombo.add("disabled");
    			actionCombo.add("hiddenFromChoice");
    			actionCombo.add("stopForwardTraversal");
    		}
    		else if (type.equals(TYPE_POST)) {
    			actionCombo.add("exitParent");
    			actionCombo.add("exitAll");
    			actionCombo.add("retry");
    			actionCombo.add("retryAll");
    			actionCombo.add("continue");
    			actionCombo.add("previous");
    		}
    		else if (type.equals(TYPE_EXIT)) {
    			actionCombo.add("exit");
    		}
    	}
    }
    
    /**
     * executed when a condition in the table is selected
     */
    protected void onConditionSelected() {
    	updateConditionButtons();
    }
    
    /**
     * enable/disable controls (not buttons)
     * @param enabled
     */
    protected void enableNewControls(boolean enabled) {
    	// Edit and Delete are not touched here; they follow the table selection through
    	// updateConditionButtons.
    	actionCombo.setEnabled(enabled);
    	combinationCombo.setEnabled(enabled);
    	conditionsTable.setEnabled(enabled);
    	addButton.setEnabled(enabled);
    }
    
    /**
     * used for enabling the Add, Edit, Delete buttons
     */
    protected void updateConditionButtons() {
    	// Add is enabled in both branches; only Edit and Delete follow the selection.
    	if (getSelectedConditionElement() != null) {
    		addButton.setEnabled(true);
    		editButton.setEnabled(true);
    		deleteButton.setEnabled(true);
    	}
    	else {
    		addButton.setEnabled(true);
    		editButton.setEnabled(false);
    		deleteButton.setEnabled(false);
    	}
    }
    
    /**
     * used for enabling the OK button
     */
    protected void updateDialogButtons() {
    	Button button = getButton(IDialogConstants.OK_ID);
    	if (button != null) {
    		// getConditionCount counts table rows, so this relies on refreshConditionsTable having
    		// run after the last condition change.
    		if (getType() != null && getConditionCount() > 0 && getAction() != null) {
    			button.setEnabled(true);
    		}
    		else {
    			button.setEnabled(false);
    		}
    	}
    }
    
    /**
     * executed when the OK button is pressed
     */
    @Override
    protected void doOKPressed() {
        // The same requirements as the OK button; when they fail, nothing is written to the
        // element.
        if (getType() != null && getConditionCount() > 0 && getAction() != null) {
        	//get elements
        	Element sequencingElement = getSequencingElement();
            Element ruleElement = getSequencingRuleElement();
        	
            //add if necessary
            if (isAddMode()) {
                // Only in add mode is the rule attached here; in edit mode it is already in the
                // tree, or was swapped in by onTypeChange.
                SequencingElementWrapper wrapper = new SequencingElementWrapper(sequencingElement);
                wrapper.addSequencingRuleElement(ruleElement);
            }            
            
            //set simple stuff
            SequencingRuleElementWrapper wrapper = new SequencingRuleElementWrapper(ruleElement);
            // A blank combination is passed as null and a chosen action as its text.
            wrapper.setConditionCombination(getConditionCombination());
            wrapper.setAction(getAction());
        }
    }
    
    /**
     * executed when the Add condition button is pressed
     * @param shell
     */
    protected void doConditionAdd(Shell shell) {
    	// MODE_ADD opens the condition dialog to add and MODE_EDIT opens it to edit; these values are
    	// passed to SequencingConditionFormDialog's constructor.
    	SequencingConditionFormDialog dialog = new SequencingConditionFormDialog(shell, MODE_ADD);
    	// The nested dialog gets the same elements, so the condition it creates goes into this
    	// dialog's rule directly; the table is rebuilt once open returns.
    	dialog.setSequencingElement(getSequencingElement());
    	dialog.setSequencingRuleElement(getSequencingRuleElement());
    	dialog.open();
        refreshConditionsTable();
        updateDialogButtons();
    }
    
    /**
     * executed when the Edit condition button is pressed
     * @param shell
     */
    protected void doConditionEdit(Shell shell) {
    	SequencingConditionFormDialog dialog = new SequencingConditionFormDialog(shell, MODE_EDIT);
    	dialog.setSequencingElement(getSequencingElement());
    	dialog.setSequencingRuleElement(getSequencingRuleElement());
    	// The condition to edit is looked up by the table's selected row index.
    	dialog.setSequencingConditionElement(getSelectedConditionElement());
    	dialog.open();
        refreshConditionsTable();
        updateDialogButtons();
    }

    /**
     * executed when the remove condition button is pressed
     */
    protected void doConditionDelete() {
    	Element ruleElement = getSequencingRuleElement();
        // Deletion removes the node from the tree at once, not when OK is pressed.
        Element conditionElement = getSelectedConditionElement();
        
        //remove node
        if (ruleElement != null && conditionElement != null) {
        	AbstractElementWrapper wrapper = new AbstractElementWrapper(conditionElement);
        	wrapper.remove();
        }
        
        refreshConditionsTable();
        updateDialogButtons();
    }
    
    /**
     * gets the seleted condition element
     * @return
     */
    public Element getSelectedConditionElement() {
    	Element conditionElement = null;
    	
    	//get condition selection (by index)
		int index = this.conditionsTable.getSelectionIndex();
		if (index < 0) {
			return null;
		}
		
    	//get rule element
    	Element ruleElement = getSequencingRuleElement();
    	if (ruleElement != null) {
    		SequencingRuleElementWrapper wrapper = new SequencingRuleElementWrapper(ruleElement);
    		conditionElement = wrapper.getConditionElement(index);
    	}
    	
    	return conditionElement;
    }
    
    /**
     * refresh the Conditions table
     */
    protected void refreshConditionsTable() {
        //delete all items
        this.conditionsTable.removeAll();
        
        //get rule element
        Element ruleElement = getSequencingRuleElement();
        if (ruleElement == null) {
        	return;
        }
        
        //get condition elements
        SequencingRuleElementWrapper wrapper = new SequencingRuleElementWrapper(ruleElement);
        NodeList conditionElements = wrapper.getConditionElements();
        if (conditionElements == null) {
        	return;
        }
        
        //add condition elements
        Element conditionElement = null;
        // Each condition node is cast to Element before a row is made from it.
        for (int i=0; i<conditionElements.getLength(); i++) {
        	conditionElement = (Element)conditionElements.item(i);
        	addConditionToTable(conditionElement);
        }
    }
    
    /**
     * adds a condition to the table
     * @param conditionElement
     */
    protected void addConditionToTable(Element conditionElement) {
    	if (conditionElement == null) {
    		return;
    	}

    	// DOM getAttribute returns an empty string for a missing attribute, so a missing operator
    	// yields just the condition text.
    	String condition = conditionElement.getAttribute("condition");
    	String operator = conditionElement.getAttribute("operator");
    	
		String text = condition;
		if (operator != null && !operator.equals("")) {
	    	// For example, operator "not" with condition "satisfied" gives the row text "(not)
	    	// satisfied".
	    	text = new StringBuilder("(").append(operator).append(") ").append(condition).toString();
		}
        
    	TableItem item = new TableItem(this.conditionsTable, SWT.NONE);
		// The table has no explicit columns, so index 0 is its single default column.
		item.setText(0, text);
    	item.setData(text);
    }
    
    /**
     * the type of the sequencing rule element
     * @return
     */
    protected String getType() {
    	// Returns the combo text, which is an empty string while no type is picked.
    	return typeCombo.getText();
    }
    
    /**
     * sets the type
     * @param value
     */
    protected void setType(String value) {
    	this.typeCombo.setText(value);
    }

    /**
     * gets the count of conditions
     * @return
     */
    protected int getConditionCount() {
    	// Counts table rows, not the element's children.
    	return this.conditionsTable.getItemCount();
    }
    
    /**
     * the condition combintion
     * @return
     */
    protected String getConditionCombination() {
    	String value = this.combinationCombo.getText();
        // A blank selection becomes null so callers see no combination.
        if (value != null && value.equals("")) {
        	value = null;
        }
    	return value;
    }
    
    /**
     * sets the condition combination
     * @param value
     */
    protected void setConditionCombination(String value) {
    	if (value == null) {
    		// Null is shown as the blank entry.
    		value = COMBINATION_NONE;
    	}
    	this.combinationCombo.setText(value);
    }
    
    /**
     * the action
     * @return
     */
    protected String getAction() {
    	String value = this.actionCombo.getText();
        if (value != null && value.equals("")) {
        	value = null;
        }
    	return value;
    }
    
    /**
     * sets the action
     * @param value
     */
    protected void setAction(String value) {
    	if (value == null) {
    		// Null clears the action text.
    		value = "";
    	}
    	this.actionCombo.setText(value);
    }
    
    /**
     * the sequencing element this rule element is contained in
     * @return
     */
    public Element getSequencingElement() {
        return sequencingElement;
    }

    /**
     * @param sequencingElement
     */
    public void setSequencingElement(Element sequencingElement) {
        // Must be set before the dialog opens; onTypeChange and doOKPressed wrap it.
        this.sequencingElement = sequencingElement;
    }

    /**
     * the rule element
     * @return
     */
    public Element getSequencingRuleElement() {
        return sequencingRuleElement;
    }

    /**
     * @param sequencingRuleElement
     */
    public void setSequencingRuleElement(Element sequencingRuleElement) {
        // Set by the caller for an existing rule and by onTypeChange after each type change.
        this.sequencingRuleElement = sequencingRuleElement;
    }
}
