/*
 * Dialog that creates or edits one condition element of a sequencing rule, with fields for the
 * condition name, an operator, a referenced objective and a measure threshold. The caller sets the
 * sequencing, rule and (in edit mode) condition elements before the form is built. setFormData
 * then loads the condition's attributes, and doOKPressed writes them back, creating a new
 * condition under the rule in add mode. Getters turn empty fields into null and setters turn null
 * into empty text, so the widgets and the attributes share one convention. OK is enabled only
 * while a condition is chosen, and the three secondary fields only once a condition exists or is
 * picked.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.AbstractElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.ObjectivesElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.SequencingElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.SequencingRuleElementWrapper;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SequencingConditionFormDialog extends FormAddEditDialog {

    /**
     * Choices offered in the operator combo; getOperator reads the empty choice back as null.
     */
    public static final String OPERATOR_NIL = "";
    public static final String OPERATOR_NOT = "not";
    public static final String OPERATOR_NOOP = "noOp";
    
    /**
     * The caller must set these three elements before the form is created. The sequencing element
     * feeds the objective list, the rule element receives new conditions in add mode, and the
     * condition element is the one loaded and edited.
     */
    private Element sequencingElement = null;
    private Element sequencingRuleElement = null;
    private Element sequencingConditionElement = null;
    private CCombo conditionCombo = null;
    private CCombo operatorCombo = null;
    private CCombo objectiveCombo = null;
    private Text measureThresholdText = null;
    
    public SequencingConditionFormDialog(Shell parentShell, int mode) {
        super(parentShell, mode);
        setTitle("Sequencing Rule Condition");
    }

    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        updateDialogButtons();
    }

    /**
     * Builds a two-column grid of label and input rows, then loads the data. setFormData has to
     * run last because it reads and writes every widget created here.
     */
    protected void createDialogForm(FormToolkit toolkit, Composite dialogComposite) {
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        layout.marginHeight = 5;
        layout.marginWidth = 5;
        dialogComposite.setLayout(layout);
        
        Label conditionLabel = toolkit.createLabel(dialogComposite, "Condition:", SWT.NONE );
        GridData gd = new GridData();
        gd.horizontalSpan = 1;
        conditionLabel.setLayoutData( gd );
        // Read-only, so the condition can only be picked from the fixed list below, not typed.
        conditionCombo = new CCombo(dialogComposite, SWT.FLAT | SWT.BORDER | SWT.READ_ONLY );
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 1;
        conditionCombo.setLayoutData( gd );
        toolkit.adapt( conditionCombo, true, true );
        conditionCombo.add( "satisfied" );
        conditionCombo.add( "objectiveStatusKnown" );
        conditionCombo.add( "objectiveMeasureKnown" );
        conditionCombo.add( "objectiveMeasureGreaterThan" );
        conditionCombo.add( "objectiveMeasureLessThan" );
        conditionCombo.add( "completed" );
        conditionCombo.add( "activityProgressKnown" );
        conditionCombo.add( "attempted" );
        conditionCombo.add( "attemptLimitExceeded" );
        conditionCombo.add( "timeLimitExceeded" );
        conditionCombo.add( "outsideAvailableTimeRange" );
        conditionCombo.add( "always" );
        conditionCombo.addSelectionListener( new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                onConditionSelected();
            }
        });
        
        Label operatorLabel = toolkit.createLabel(dialogComposite, "Operator:", SWT.NONE );
        gd = new GridData();
        gd.horizontalSpan = 1;
        operatorLabel.setLayoutData( gd );
        operatorCombo = new CCombo(dialogComposite, SWT.FLAT | SWT.BORDER | SWT.READ_ONLY );
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 1;
        operatorCombo.setLayoutData( gd );
        toolkit.adapt( operatorCombo, true, true );
        operatorCombo.add(OPERATOR_NIL);
        operatorCombo.add(OPERATOR_NOOP);
        operatorCombo.add(OPERATOR_NOT);
        // Re-evaluates the OK button each time the condition selection changes.
        conditionCombo.addSelectionListener( new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                updateDialogButtons();
            }
        });

        Label objectiveLabel = toolkit.createLabel(dialogComposite, "Objective (Identifier):", SWT.NONE );
        gd = new GridData();
        gd.horizontalSpan = 1;
        objectiveLabel.setLayoutData( gd );
        // Unlike the other combos this one is editable, so an objective identifier that is not in
        // the list can still be typed.
        objectiveCombo = new CCombo(dialogComposite, SWT.FLAT | SWT.BORDER );
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 1;
        objectiveCombo.setLayoutData( gd );
        toolkit.adapt( objectiveCombo, true, true );

        Label measureThresholdLabel = toolkit.createLabel(dialogComposite, "Measure Threshold:", SWT.NONE );
        gd = new GridData();
        gd.horizontalSpan = 1;
        measureThresholdLabel.setLayoutData( gd );
        measureThresholdText = toolkit.createText(dialogComposite, "", SWT.BORDER );
        gd = new GridData();
        gd.horizontalSpan = 1;
        measureThresholdText.setLayoutData( gd );
        measureThresholdText.setData( FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER );

        setFormData();
    }

    /**
     * With an existing condition element, the objective list is refilled before the stored
     * identifier is written. CCombo.removeAll in updateObjectives also clears the combo's text, so
     * running it later would wipe the loaded value. Without a condition element, the operator,
     * objective and threshold fields stay disabled until a condition is chosen.
     */
    protected void setFormData() {
        Element sequencingConditionElement = getSequencingConditionElement();
        if( sequencingConditionElement != null ) {
            AbstractElementWrapper wrapper = new AbstractElementWrapper( sequencingConditionElement );
            updateObjectives();
            setCondition( wrapper.getAttribute("condition") );
            setOperator( wrapper.getAttribute("operator") );
            setReferencedObjective( wrapper.getAttribute("referencedObjective") );
            setMeasureThreshold( wrapper.getAttribute("measureThreshold") );
            enableNewControls(true);
        } else {
            enableNewControls(false);
        }
        updateDialogButtons();
    }

    protected void onConditionSelected() {
        enableNewControls(true);
    }
    
    /**
     * Affects only the three secondary fields; the condition combo itself stays enabled.
     */
    protected void enableNewControls( boolean editable ) {
        operatorCombo.setEnabled(editable);
        objectiveCombo.setEnabled(editable);
        measureThresholdText.setEnabled(editable);
    }
    
    /**
     * getButton returns null until the button bar exists, so this does nothing when first reached
     * from setFormData. The createButtonsForButtonBar override calls it again once OK exists. OK
     * is enabled only while getCondition is non-null.
     */
    protected void updateDialogButtons() {
        Button button = getButton(IDialogConstants.OK_ID );
        if( button != null ) {
            String condition = getCondition();
            if(condition != null ) {
                button.setEnabled(true);
            } else {
                button.setEnabled(false);
            }
        }
    }

    /**
     * Returns without writing anything while no condition is selected. In add mode a new condition
     * element is created on the rule element and stored as this dialog's condition element; in
     * edit mode the loaded element is reused. Empty fields are passed to setAttribute as null.
     */
    protected void doOKPressed() {
        Element seqRuleCondElem = null;
        String condition = getCondition();
        if(condition == null ) return;
        if( isAddMode() ) {
            SequencingRuleElementWrapper validator = new SequencingRuleElementWrapper( getSequencingRuleElement());
            seqRuleCondElem = validator.newConditionElement(true);
            setSequencingConditionElement(seqRuleCondElem);
        } else {
            seqRuleCondElem = getSequencingConditionElement();
        }
        AbstractElementWrapper wrapper = new AbstractElementWrapper(seqRuleCondElem);
        wrapper.setAttribute("referencedObjective", getReferencedObjective() );
        wrapper.setAttribute("measureThreshold", getMeasureThreshold() );
        wrapper.setAttribute("operator", getOperator() );
        wrapper.setAttribute("condition", getCondition() );
    }

    /**
     * Lists the objectiveID attribute of each objective under the sequencing element's objectives
     * child, in document order. If the sequencing element, the objectives child or the objective
     * list is missing, the combo is left empty.
     */
    protected void updateObjectives() {
        objectiveCombo.removeAll();
        Element seqElem = getSequencingElement();
        if( seqElem == null ) return;
        SequencingElementWrapper seqValidator = new SequencingElementWrapper( seqElem );
        Element obElem = seqValidator.getObjectivesElement(false);
        if( obElem == null ) return;
        ObjectivesElementWrapper obValidator = new ObjectivesElementWrapper( obElem );
        NodeList objChildNL = obValidator.getObjectiveElements();
        if( objChildNL == null ) return;
        Element objChildElement = null;
        String identifier = null;
        for( int i=0; i<objChildNL.getLength(); i++ ) {
            objChildElement = (Element)objChildNL.item(i);
            identifier = objChildElement.getAttribute("objectiveID");
            if( identifier != null ) objectiveCombo.add(identifier);
        }
    }

    /**
     * Each getter below returns null for an empty widget and each setter shows null as empty text,
     * so an absent attribute loads as empty text and is written back as null.
     */
    protected String getReferencedObjective() {
        String data = objectiveCombo.getText();
        if( data == null || data.equals("") ) data = null;
        return data;
    }

    protected void setReferencedObjective( String data ) {
        if( data == null ) data = "";
        objectiveCombo.setText( data );
    }

    protected String getMeasureThreshold() {
        String data = measureThresholdText.getText();
        if( data == null || data.equals("") ) data = null;
        return data;
    }

    protected void setMeasureThreshold( String data ) {
        if( data == null ) data = "";
        measureThresholdText.setText( data );
    }

    protected String getOperator() {
        String data = operatorCombo.getText();
        if( data == null || data.equals("") ) data = null;
        return data;
    }

    protected void setOperator( String data ) {
        if( data == null ) data = "";
        operatorCombo.setText( data );
    }

    /**
     * A null result here keeps OK disabled and makes doOKPressed return early.
     */
    protected String getCondition() {
        String data = conditionCombo.getText();
        if( data == null || data.equals("") ) data = null;
        return data;
    }

    protected void setCondition( String data ) {
        if( data == null ) data = "";
        conditionCombo.setText( data );
    }

    public Element getSequencingConditionElement() {
        return sequencingConditionElement;
    }

    public void setSequencingConditionElement(Element sequencingRuleConditionElement) {
        this.sequencingConditionElement = sequencingRuleConditionElement;
    }

    public Element getSequencingRuleElement() {
        return sequencingRuleElement;
    }

    public void setSequencingRuleElement(Element sequencingRuleElement) {
        this.sequencingRuleElement = sequencingRuleElement;
    }

    public Element getSequencingElement() {
        return sequencingElement;
    }

    public void setSequencingElement(Element sequencingElement) {
        this.sequencingElement = sequencingElement;
    }

}
