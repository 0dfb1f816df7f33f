package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.AbstractElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.RollupRuleElementWrapper;

import org.eclipse.jface.window.Window;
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
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.w3c.dom.Element;

/**
 * A Form Dialog for adding or editing a <rollupCondition> element of a
 * <rollupRule>.
 * 
 * @see com.evvovio.eclipse.ide.ui.editor.form.FormAddEditDialog
 */
public class RollupConditionFormDialog extends FormAddEditDialog {

    /**
     * The empty operator is the combo's "no operator" choice. getOperator turns it back into null.
     */
    public static final String OPERATOR_NIL = "";
    public static final String OPERATOR_NOT = "not";
    public static final String OPERATOR_NOOP = "noOp";

    /** The parent <sequencing> element, if any */
    private Element sequencingElement = null;

    /** The parent <rollupRule> element, if any */
    private Element rollupRuleElement = null;

    /** The <rollupCondition> element to be edited, if any */
    private Element rollupConditionElement = null;

    /** Combos */
    private CCombo conditionCombo = null;
    private CCombo operatorCombo = null;

    /**
     * Create the dialog
     * 
     * @param parentShell
     *            Parent Shell
     * @param mode
     *            The dialog mode
     */
    public RollupConditionFormDialog(Shell parentShell, int mode) {
        super(parentShell, mode);
        setTitle("Rollup Rule Condition");
    }

    /**
     * Create buttons for the dialog button bar
     * 
     * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
     */
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);

        // This runs after the superclass has created the OK button. Before that, getButton returns
        // null and the update would do nothing.
        updateDialogButtons();
    }

    /**
     * Creates the Dialog form
     */
    protected void createDialogForm(FormToolkit toolkit, Composite parent) {
        Composite form = parent;
        GridLayout gl = new GridLayout();
        gl.numColumns = 2;
        gl.marginHeight = 5;
        gl.marginWidth = 5;
        form.setLayout(gl);
        GridData gd = null;

        // *** Condition ***

        // Condition label
        Label conditionLabel = toolkit.createLabel(form, "Condition:", SWT.NONE);
        gd = new GridData();
        gd.horizontalSpan = 1;
        conditionLabel.setLayoutData(gd);

        // Condition combo
        conditionCombo = new CCombo(form, SWT.BORDER | SWT.READ_ONLY | SWT.FLAT);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 1;
        conditionCombo.setLayoutData(gd);
        toolkit.adapt(conditionCombo, true, true);
        conditionCombo.add("satisfied");
        conditionCombo.add("objectiveStatusKnown");
        conditionCombo.add("objectiveMeasureKnown");
        conditionCombo.add("completed");
        conditionCombo.add("activityProgressKnown");
        conditionCombo.add("attempted");
        conditionCombo.add("attemptLimitExceeded");
        conditionCombo.add("timeLimitExceeded");
        conditionCombo.add("outsideAvailableTimeRange");
        // The first listener enables the operator combo. A second listener, added below, refreshes
        // the OK button. Both fire on each selection.
        conditionCombo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                onConditionSelected();
            }
        });

        // *** Operator ***

        // Operator label
        Label operatorLabel = toolkit.createLabel(form, "Operator:", SWT.NONE);
        gd = new GridData();
        gd.horizontalSpan = 1;
        operatorLabel.setLayoutData(gd);

        // Operator combo
        operatorCombo = new CCombo(form, SWT.BORDER | SWT.READ_ONLY | SWT.FLAT);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 1;
        operatorCombo.setLayoutData(gd);
        toolkit.adapt(operatorCombo, true, true);
        operatorCombo.add(OPERATOR_NIL);
        operatorCombo.add(OPERATOR_NOOP);
        operatorCombo.add(OPERATOR_NOT);

        // Add listeners
        conditionCombo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                updateDialogButtons();
            }
        });

        // Set form data
        setFormData();
    }

    /**
     * Sets the form data based on this dialog's input values
     */
    protected void setFormData() {
        Element element = getRollupConditionElement();
        if (element != null) {
            AbstractElementWrapper wrapper = new AbstractElementWrapper(element);
            setCondition(wrapper.getAttribute("condition"));
            setOperator(wrapper.getAttribute("operator"));
            enableNewControls(true);
        } else {
            // Disable any new fields until the user selects
            // a condition
            enableNewControls(false);
        }

        updateDialogButtons();
    }

    /**
     * Event handler for when the condition combo is selected
     */
    protected void onConditionSelected() {
        enableNewControls(true);
    }

    /**
     * Enable any new controls on the form
     */
    protected void enableNewControls(boolean enable) {
        operatorCombo.setEnabled(enable);
    }

    /**
     * Updates the OK button in this dialog. The button is disabled unless the
     * condition is not null.
     */
    protected void updateDialogButtons() {
        // Form data may be set before the button bar exists, so a missing button is skipped.
        Button button = getButton(Window.OK);
        if (button == null) {
            return;
        }
        String condition = getCondition();
        if (condition != null) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }

    /**
     * Handles the normal pressing of the OK button
     */
    protected void doOKPressed() {
        AbstractElementWrapper wrapper = null;
        Element element = null;
        // With no condition chosen, nothing is written. In add mode, no element is created either.
        if (getCondition() != null) {
            if (isAddMode()) {
                RollupRuleElementWrapper wrapper_rollrule = new RollupRuleElementWrapper(getRollupRuleElement());
                // Create a new <rollupCondition> Element
                element = wrapper_rollrule.newConditionElement(true);
                setRollupConditionElement(element);
            } else {
                element = getRollupConditionElement();
            }

            wrapper = new AbstractElementWrapper(element);
            // A null operator is passed through when the blank choice is picked. How that is
            // written is up to the wrapper.
            wrapper.setAttribute("operator", getOperator());
            wrapper.setAttribute("condition", getCondition());
        }
    }

    /**
     * Gets the condition "operator" value (can be null)
     * 
     * @return The condition "operator" value (can be null)
     */
    protected String getOperator() {
        String value = operatorCombo.getText();
        if (value == null || value.equals("")) {
            value = null;
        }
        return value;
    }

    /**
     * Sets the condition "operator" value (can be null)
     * 
     * @param operator
     */
    protected void setOperator(String operator) {
        if (operator == null) {
            operator = OPERATOR_NIL;
        }
        operatorCombo.setText(operator);
    }

    /**
     * Gets the condition "condition" value (can be null, if no condition
     * available)
     * 
     * @return The condition "condition" value (can be null, if no condition
     *         available)
     */
    protected String getCondition() {
        String value = conditionCombo.getText();
        if (value == null || value.equals("")) {
            value = null;
        }
        return value;
    }

    /**
     * Sets the condition "condition" value (can be null)
     * 
     * @param condition
     */
    protected void setCondition(String condition) {
        if (condition == null) {
            // A missing condition becomes "", which getCondition reads back as null, and this
            // keeps OK disabled.
            condition = OPERATOR_NIL;
        }
        conditionCombo.setText(condition);
    }

    /**
     * Gets the rollupCondition element
     * 
     * @return The rollupCondition element
     */
    public Element getRollupConditionElement() {
        return rollupConditionElement;
    }

    /**
     * Sets the rollupCondition element
     * 
     * @param rollupConditionElement
     */
    public void setRollupConditionElement(Element rollupConditionElement) {
        this.rollupConditionElement = rollupConditionElement;
    }

    /**
     * Gets the rollupRule element
     * 
     * @return The rollupRule element
     */
    public Element getRollupRuleElement() {
        return rollupRuleElement;
    }

    /**
     * Sets the rollupRule element
     * 
     * @param rollupRuleElement
     */
    public void setRollupRuleElement(Element rollupRuleElement) {
        this.rollupRuleElement = rollupRuleElement;
    }

    /**
     * Gets the <sequencing> element
     * 
     * @return The <sequencing> element
     */
    public Element getSequencingElement() {
        return sequencingElement;
    }

    /**
     * Sets the <sequencing> element
     * 
     * @param sequencingElement
     */
    public void setSequencingElement(Element sequencingElement) {
        this.sequencingElement = sequencingElement;
    }
}
