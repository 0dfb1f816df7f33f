/*
 * Shows the sequencing rules of the current sequencing element as a one-column table beside Add,
 * Edit and Delete buttons, and sends each button to a dialog or to a DOM removal. The table is
 * rebuilt from the element returned by the provider, not from the element handed to updateForm. A
 * row's index is used to look its rule back up, so rows must stay in the same order as the rule
 * elements. Selecting a row sets the button states, and after a confirmed add or edit, or any
 * delete, the table is rebuilt from the DOM.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.AbstractElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.SequencingElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.SequencingRuleElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.SequencingRulesElementWrapper;
import com.evvovio.eclipse.ide.editors.ImagesAndIcons;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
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

public class SeqSequencingRulesSectionWrapper extends FormSectionWrapper {

    /**
     * Filled only by refreshRulesTable, with one row per rule element in document order, so row
     * index i stands for rule index i.
     */
    private Table ruleTable = null;
    /**
     * The buttons are created in createButtons, and updateTableButtons then sets their enabled
     * state; Edit and Delete start disabled because no row is selected yet.
     */
    private Button addButton = null;
    private Button editButton = null;
    private Button deleteButton = null;

    public SeqSequencingRulesSectionWrapper(InputElementProvider provider) {
        super("Sequencing Rules", "Sequencing Rules describe the sequencing behavior for an activity." );
        setElementProvider( provider );
    }

    /**
     * A null element clears the rows and stops. Otherwise the section is expanded when a
     * sequencing-rules child exists and the rows are rebuilt; nothing here collapses the section
     * when that child is absent.
     */
    public void updateForm(Element elem) {
        if( elem == null ) {
            ruleTable.removeAll();
            return;
        }
        SequencingElementWrapper validator = new SequencingElementWrapper( elem );
        Element childElement = validator.getSequencingRulesElement(false);
        if( childElement != null ) {
            getSection().setExpanded( true );
        }
        refreshRulesTable();
    }

    /**
     * Left empty: rule changes reach the DOM through the add, edit and delete handlers when the
     * user confirms them, not through the page's update pass.
     */
    public void updateModel(Element elem) {
    }

    /**
     * Returns no controls, so the details page attaches none of its form listeners to this
     * section.
     */
    public Control[] getFormControls() {
        return new Control[0];
    }

    /**
     * The three columns hold, in order, the label, the table (which takes spare width and height)
     * and the vertical button column.
     */
    protected Composite createSectionClient(FormToolkit toolkit) {
        Composite clientComposite = toolkit.createComposite( getSection(), SWT.MULTI );
        TableWrapLayout layout = new TableWrapLayout();
        layout.numColumns = 3;
        layout.topMargin = 5;
        layout.leftMargin = 5;
        layout.bottomMargin = 5;
        layout.rightMargin = 5;
        clientComposite.setLayout(layout);

        Label ruleLabel = toolkit.createLabel(clientComposite, "Rules: ");
        ruleLabel.setLayoutData(new TableWrapData() );
        ruleTable = toolkit.createTable(clientComposite, SWT.SINGLE);
        TableWrapData tableWrapData = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB );
        tableWrapData.colspan = 1;
        tableWrapData.grabHorizontal = true;
        tableWrapData.grabVertical = true;
        ruleTable.setLayoutData(tableWrapData);
        // Any change of selection re-evaluates which buttons are enabled.
        ruleTable.addSelectionListener( new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                TableItem ti = (TableItem)e.item;
                onSelectTableItem(ti);
            }
        } );

        Composite buttonComp = createButtons(toolkit, clientComposite );
        TableWrapData buttonTWD = new TableWrapData(TableWrapData.FILL);
        buttonTWD.colspan = 1;
        buttonComp.setLayoutData( buttonTWD );

        toolkit.paintBordersFor( clientComposite );

        return clientComposite;
    }

    /**
     * Stacks the three buttons vertically. The parent's shell is captured once, so the dialogs
     * opened by Add and Edit are parented to it.
     */
    protected Composite createButtons(FormToolkit toolkit, final Composite parent ) {
        Composite buttonComp = toolkit.createComposite( parent );
        RowLayout layout = new RowLayout();
        layout.type = SWT.VERTICAL;
        layout.justify = false;
        layout.pack = false;
        layout.wrap = false;
        layout.marginTop = 1;
        layout.marginLeft = 1;
        layout.marginBottom = 1;
        layout.marginRight = 1;
        buttonComp.setLayout( layout );
        addButton = toolkit.createButton(buttonComp, "Add", SWT.PUSH );
        RowData rd = new RowData();
        addButton.setLayoutData( rd );
        addButton.setEnabled( true );
        final Shell shell = parent.getShell();
        addButton.addSelectionListener( new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                doRuleAdd( shell );
            }
        } );

        editButton = toolkit.createButton(buttonComp, "Edit", SWT.PUSH );
        rd = new RowData();
        editButton.setLayoutData( rd );
        editButton.setEnabled( false );
        editButton.addSelectionListener( new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                doRuleEdit( shell );
            }
        } );

        // Delete shows an icon instead of a text label.
        deleteButton = toolkit.createButton(buttonComp, "", SWT.PUSH );
        deleteButton.setImage( ImagesAndIcons.getImage("icons/delete.gif") );
        rd = new RowData();
        deleteButton.setLayoutData( rd );
        deleteButton.setEnabled( false );
        deleteButton.addSelectionListener( new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                doRuleDelete();
            }
        } );
        return buttonComp;
    }

    protected void onSelectTableItem( TableItem ti ) {
        updateTableButtons();
    }

    protected TableItem getSelectedItem() {
        TableItem[] items = ruleTable.getSelection();
        if( items == null || items.length < 1 ) return null;
        return items[0];
    }

    /**
     * Add stays enabled. Edit and Delete are enabled only when the selected row resolves to a rule
     * element, so they stay off if the selection no longer matches a rule in the DOM.
     */
    protected void updateTableButtons() {
        Element rule = getSelectedRuleElement();
        if( rule != null ) {
            addButton.setEnabled(true);
            editButton.setEnabled(true);
            deleteButton.setEnabled(true);
        } else {
            addButton.setEnabled(true);
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }

    /**
     * Maps the selected row index straight to a rule index; for example, selecting the third row
     * asks the rules wrapper for rule 2. Returns null when nothing is selected, when there is no
     * input element, or when the element has no sequencing-rules child.
     */
    protected Element getSelectedRuleElement() {
        int idx = ruleTable.getSelectionIndex();
        if( idx < 0 ) return null;
        Element seqElem = getElementProvider().getInputElement();
        Element rulesElem = null;
        Element ruleElem = null;
        if( seqElem != null ) {
            SequencingElementWrapper validator = new SequencingElementWrapper( seqElem );
            Element childElement = validator.getSequencingRulesElement(false);
            if( childElement != null ) {
                rulesElem = childElement;
                SequencingRulesElementWrapper rulesValidator = new SequencingRulesElementWrapper( rulesElem );
                ruleElem = rulesValidator.getRuleElement(idx);
            }
        }
        return ruleElem;
    }

    /**
     * Clears the rows first, then adds one row per rule element under the sequencing-rules child
     * of the provider's current element. Without an input or without that child, the table is left
     * empty.
     */
    protected void refreshRulesTable() {
        ruleTable.removeAll();
        Element seqElem = getElementProvider().getInputElement();
        Element rulesElem = null;
        if( seqElem != null ) {
            SequencingElementWrapper validator = new SequencingElementWrapper( seqElem );
            Element childElement = validator.getSequencingRulesElement(false);
            if( childElement != null ) {
                rulesElem = childElement;
                SequencingRulesElementWrapper rulesValidator = new SequencingRulesElementWrapper( rulesElem );
                NodeList ruleNL = rulesValidator.getRuleElements();
                for( int i=0; i<ruleNL.getLength(); i++ ) {
                    addRuleToTable( (Element)ruleNL.item(i) );
                }
            }
        } else {
            ruleTable.removeAll();
        }
    }

    /**
     * Row text is "(type) action"; for instance, type X and action Y give "(X) Y". Java string
     * concatenation turns a null type or action into the word null in the row. The same text is
     * stored as the row's data.
     */
    protected void addRuleToTable( Element ruleElem ) {
        if( ruleElem == null ) return;
        SequencingRuleElementWrapper wrapper = new SequencingRuleElementWrapper( ruleElem );
        String type = wrapper.getType();
        String action = wrapper.getAction();
        String data = "("+type+") "+action;
        TableItem ti = new TableItem(ruleTable, SWT.NONE);
        ti.setText(0, data);
        ti.setData( data );
    }

    /**
     * The dialog receives the whole sequencing element. Only when it returns OK is that element
     * reformatted and the table rebuilt; cancelling leaves both untouched.
     */
    protected void doRuleAdd( Shell shell ) {
        // MODE_ADD: add
        SequencingRuleFormDialog dialog = new SequencingRuleFormDialog( shell, AbstractAddEditDialog.MODE_ADD );
        Element seqElem = getElementProvider().getInputElement();
        dialog.setSequencingElement(seqElem);
        if( dialog.open() == SequencingRuleFormDialog.OK ) {
            AbstractElementWrapper wrapper = new AbstractElementWrapper( seqElem );
            wrapper.reformat();
            refreshRulesTable();
        }
    }

    /**
     * Same flow as doRuleAdd, but the dialog also receives the rule behind the selected row, which
     * is null if the selection cannot be resolved.
     */
    protected void doRuleEdit( Shell shell ) {
        // MODE_EDIT: edit
        SequencingRuleFormDialog dialog = new SequencingRuleFormDialog( shell, AbstractAddEditDialog.MODE_EDIT );
        Element seqElem = getElementProvider().getInputElement();
        dialog.setSequencingElement(seqElem);
        Element ruleElem = getSelectedRuleElement();
        dialog.setSequencingRuleElement(ruleElem);
        if( dialog.open() == SequencingRuleFormDialog.OK ) {
            AbstractElementWrapper wrapper = new AbstractElementWrapper( seqElem );
            wrapper.reformat();
            refreshRulesTable();
        }
    }

    /**
     * Detaches the selected rule element from the DOM through its wrapper. The table is rebuilt in
     * every case, so its rows match the remaining rules and row indices stay aligned with rule
     * indices.
     */
    protected void doRuleDelete() {
        Element ruleElem = getSelectedRuleElement();
        if( ruleElem != null ) {
            AbstractElementWrapper wrapper = new AbstractElementWrapper( ruleElem );
            wrapper.remove();
        }
        refreshRulesTable();
    }

}
