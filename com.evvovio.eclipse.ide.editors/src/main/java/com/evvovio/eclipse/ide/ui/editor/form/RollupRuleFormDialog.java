/*
 * Builds a form for adding or editing one rollup rule element inside a sequencing element, and
 * edits the DOM in place through the manifest wrapper classes. Callers must set the sequencing
 * element, and in edit mode the rule element, before the form is created, because createDialogForm
 * ends by calling setFormData, which reads both. In add mode setFormData builds a fresh rule
 * element. Child RollupConditionFormDialog instances get that same rule element to work on its
 * conditions. doOKPressed attaches a new rule to the sequencing element and copies the widget
 * values onto it. The conditions table is rebuilt from the rule element after each add, edit or
 * delete, and its row count helps decide whether OK is enabled.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.AbstractElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.RollupRuleElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.SequencingElementWrapper;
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
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Dialog form used to display/edit IMS Content Package sequencing rollupRule elements. 
 */
public class RollupRuleFormDialog extends FormAddEditDialog {
	
	/**
	 * Entries of the child activity set combo, added in this order; SET_NIL is the empty first
	 * entry.
	 */
	public static final String SET_NIL = "";
	public static final String SET_ALL = "all";
	public static final String SET_ANY = "any";
	public static final String SET_NONE = "none";
	public static final String SET_COUNT = "atLeastCount";
	public static final String SET_PERCENT = "atLeastPercent";
	
	/**
	 * Entries of the combination combo; COMBINATION_NONE is the empty first entry.
	 */
	public static final String COMBINATION_NONE = "";
	public static final String COMBINATION_ALL = "all";
	public static final String COMBINATION_ANY = "any";
	
	/**
	 * Entries of the action combo, which has no empty entry.
	 */
	public static final String ACTION_SATISFIED = "satisfied";
	public static final String ACTION_NOT_SATISFIED = "notSatisfied";
	public static final String ACTION_COMPLETED = "completed";
	public static final String ACTION_INCOMPLETE = "incomplete";
	
	/**
	 * Upper bound of the minimum percent spinner. With four decimal digits the spinner shows its
	 * integer selection divided by 10000, so 10000 displays as 1.0000 and the 500 step as 0.0500.
	 */
	public static final float BASE_PERCENT = 10000;

	/**
	 * The sequencing element that owns the rule; used to create the rule in add mode and handed on
	 * to each condition dialog.
	 */
	private Element sequencingElement = null;
	/**
	 * The rule being edited; supplied by the caller in edit mode, created and stored by
	 * setFormData in add mode.
	 */
	private Element rollupRuleElement = null;
	
	private CCombo childActivitySetCombo = null;
	private Spinner minimumCountSpinner = null;
	private Spinner minimumPercentSpinner = null;
	private CCombo combinationCombo = null;
	private Table conditionsTable = null;	
	private CCombo actionCombo = null;
	private Button addButton = null;
	private Button editButton = null;
	private Button deleteButton = null;
	
	/**
	 * Instantiate a new RollupRuleFormDialog
	 * @param parentShell Parent shell
	 * @param dialogMode Dialog open mode
	 */
	public RollupRuleFormDialog(Shell parentShell, int dialogMode) {
		super(parentShell, dialogMode);
		this.setTitle("Rollup Rule");
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// updateDialogButtons does nothing while getButton returns null, which is the case before
		// the button bar exists; calling it here sets the initial OK state once the OK button has
		// been created.
		super.createButtonsForButtonBar(parent);
		
		this.updateDialogButtons();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.evvovio.eclipse.ide.ui.editor.form.FormAddEditDialog#createDialogForm(org.eclipse.ui.forms.widgets.FormToolkit, 
	 * 																				   org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void createDialogForm(FormToolkit toolkit, Composite dialogComposite) {
		// Three columns: each label takes one, its input spans the other two, and the conditions
		// group spans all three.
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		layout.marginHeight = 5;
		layout.marginWidth = 5;
		dialogComposite.setLayout(layout);
	
		GridData gridData1 = null;
	
		Label childSetLabel = toolkit.createLabel(dialogComposite, "Child Activity Set:", SWT.NONE);
		gridData1 = new GridData();
		gridData1.horizontalSpan = 1;
		childSetLabel.setLayoutData(gridData1);
		
		childActivitySetCombo = new CCombo(dialogComposite, SWT.FLAT | SWT.READ_ONLY | SWT.BORDER);
		gridData1 = new GridData(GridData.FILL_HORIZONTAL);
		gridData1.horizontalSpan = 2;
		childActivitySetCombo.setLayoutData(gridData1);
		toolkit.adapt(childActivitySetCombo, true, true);
		childActivitySetCombo.add(SET_NIL);
		childActivitySetCombo.add(SET_ALL);
		childActivitySetCombo.add(SET_ANY);
		childActivitySetCombo.add(SET_NONE);
		childActivitySetCombo.add(SET_COUNT);
		childActivitySetCombo.add(SET_PERCENT);
		
		Label countLabel = toolkit.createLabel(dialogComposite, "Minimum Count: ");
		countLabel.setLayoutData(new GridData());
		
		// Range 0 to 999; doOKPressed treats 0 as no minimum count.
		minimumCountSpinner = new Spinner(dialogComposite, SWT.FLAT);
		gridData1 = new GridData();
		gridData1.horizontalSpan = 2;
		minimumCountSpinner.setLayoutData(gridData1);
		minimumCountSpinner.setData("FormWidgetFactory.drawBorder", "textBorder");
		toolkit.adapt(minimumCountSpinner, true, true);
		minimumCountSpinner.setMinimum(0);
		minimumCountSpinner.setMaximum(999);
		minimumCountSpinner.setSelection(0);
		
		Label percentLabel = toolkit.createLabel(dialogComposite, "Minimum Percent: ");
		percentLabel.setLayoutData(new GridData());
		
		minimumPercentSpinner = new Spinner(dialogComposite, SWT.NONE);
		gridData1 = new GridData();
		gridData1.horizontalSpan = 2;
		minimumPercentSpinner.setLayoutData(gridData1);
		minimumPercentSpinner.setData("FormWidgetFactory.drawBorder", "textBorder");
		toolkit.adapt(minimumPercentSpinner, true, true);
		minimumPercentSpinner.setMinimum(0);
		// Percent is held as an integer from 0 to BASE_PERCENT; a selection of 7500 displays as
		// 0.7500, and each step moves it by 500, i.e. 0.0500.
		minimumPercentSpinner.setMaximum(new Float(BASE_PERCENT).intValue());
		minimumPercentSpinner.setDigits(4);
		minimumPercentSpinner.setIncrement(500);
		minimumPercentSpinner.setSelection(0);
 
		// Condition panel
		Group conditionGroup = new Group(dialogComposite, SWT.SHADOW_ETCHED_OUT);
		conditionGroup.setText("Conditions");
		gridData1 = new GridData();
		gridData1.horizontalSpan = 3;
		conditionGroup.setLayoutData(gridData1);
		toolkit.adapt(conditionGroup);	

		GridLayout conditionPanelLayout = new GridLayout();
		conditionPanelLayout.numColumns = 3;
		conditionPanelLayout.marginHeight = 3;
		conditionPanelLayout.marginWidth = 3;
		conditionGroup.setLayout(conditionPanelLayout);

		// One row per condition element; row order must match the rule's condition order because
		// getSelectedConditionElement maps the selected row index back to an element.
		conditionsTable = toolkit.createTable(conditionGroup, SWT.BORDER);

		gridData1 = new GridData(GridData.FILL_BOTH);
		gridData1.horizontalSpan = 2;
		gridData1.widthHint = 250;
		conditionsTable.setLayoutData(gridData1);
		
		TableViewer tableViewer = new TableViewer(conditionsTable);
		// Selection changes re-evaluate both the condition buttons and the OK button.
		tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				onConditionSelected();
			}
		});
		
		Composite conditionButtonPanel = createButtons(toolkit, conditionGroup);
		gridData1 = new GridData();
		gridData1.horizontalSpan = 1;
		conditionButtonPanel.setLayoutData(gridData1);	

		Label combinationLabel = toolkit.createLabel(conditionGroup, "Combination:", SWT.NONE);
		gridData1 = new GridData();
		gridData1.horizontalSpan = 1;
		combinationLabel.setLayoutData(gridData1);

		combinationCombo = new CCombo(conditionGroup, SWT.FLAT | SWT.READ_ONLY | SWT.BORDER);
		gridData1 = new GridData(GridData.FILL_HORIZONTAL);
		gridData1.horizontalSpan = 2;
		combinationCombo.setLayoutData(gridData1);
		toolkit.adapt(combinationCombo, true, true);
		combinationCombo.add(COMBINATION_NONE);
		combinationCombo.add(COMBINATION_ALL);
		combinationCombo.add(COMBINATION_ANY);

		Label actionLabel = toolkit.createLabel(dialogComposite, "Action:", SWT.NONE);
		gridData1 = new GridData();
		gridData1.horizontalSpan = 1;
		actionLabel.setLayoutData(gridData1);
		
		actionCombo = new CCombo(dialogComposite, SWT.FLAT | SWT.READ_ONLY | SWT.BORDER);
		gridData1 = new GridData(GridData.FILL_HORIZONTAL);
		gridData1.horizontalSpan = 2;
		actionCombo.setLayoutData(gridData1);
		toolkit.adapt(actionCombo, true, true);
		actionCombo.add(ACTION_SATISFIED);
		actionCombo.add(ACTION_NOT_SATISFIED);
		actionCombo.add(ACTION_COMPLETED);
		actionCombo.add(ACTION_INCOMPLETE);
		// OK also depends on an action being chosen, so each selection re-checks it.
		actionCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				updateDialogButtons();
			}
		});

		toolkit.paintBordersFor(conditionGroup);
		// Filled last, after every widget field has been assigned, since setFormData writes to all
		// of them and rebuilds the table.
		setFormData();
	}

	/**
	 * Builds a vertical column of Add, Edit and Delete buttons and stores them in the fields that
	 * updateConditionButtons toggles. Add starts enabled and the other two disabled, since no row
	 * is selected yet. The parent's shell is captured so the condition dialogs open over it.
	 */
	protected Composite createButtons(FormToolkit toolkit, Composite parent) {
		Composite buttonPanel = new Composite(parent, SWT.NONE);
		RowLayout rowLayout = new RowLayout();
		rowLayout.type = SWT.VERTICAL;
		rowLayout.justify = false;
		rowLayout.pack = false;
		rowLayout.wrap = false;
		rowLayout.marginTop = 1;
		rowLayout.marginLeft = 1;
		rowLayout.marginBottom = 1;
		rowLayout.marginRight = 1;
		buttonPanel.setLayout(rowLayout);

		RowData rowData = null;
		
		addButton = toolkit.createButton(buttonPanel, "Add", SWT.PUSH);
		rowData = new RowData();
		addButton.setLayoutData(rowData);
		addButton.setEnabled(true);
		final Shell parentShell = parent.getShell();
		addButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				doConditionAdd(parentShell);
			}
		});

		editButton = toolkit.createButton(buttonPanel, "Edit", SWT.PUSH);
		editButton.setLayoutData(rowData);
		editButton.setEnabled(false);
		editButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				doConditionEdit(parentShell);
			}
		});

		deleteButton = toolkit.createButton(buttonPanel, "", SWT.PUSH);
		deleteButton.setImage(ImagesAndIcons.getImage("icons/delete.gif"));
		rowData = new RowData();
		deleteButton.setLayoutData(rowData);
		deleteButton.setEnabled(false);
		deleteButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				doConditionDelete();
			}
		});
		
		return buttonPanel;
	}
	
	/**
	 * Fills the widgets from the rule element. In add mode a new rule element is first created
	 * from the sequencing element and stored, so later steps work on getRollupRuleElement. In edit
	 * mode a null rule leaves the widgets at their defaults. The table and buttons are refreshed
	 * in both cases.
	 */
	protected void setFormData() {
		if (isAddMode()) {
			SequencingElementWrapper sequencingWrapper = new SequencingElementWrapper(getSequencingElement());
			this.setRollupRuleElement(sequencingWrapper.newRollupRuleElement(false));
		}

		Element rollupRuleElement = getRollupRuleElement();
		if (rollupRuleElement != null) {		
			RollupRuleElementWrapper rollupRuleWrapper = new RollupRuleElementWrapper(rollupRuleElement);			
			FormUtils.setString(childActivitySetCombo, rollupRuleWrapper.getChildActivitySet());
			FormUtils.setString(minimumCountSpinner, rollupRuleWrapper.getMinimumCount());
			FormUtils.setString(minimumPercentSpinner, rollupRuleWrapper.getMinimumPercent());
			FormUtils.setString(combinationCombo, rollupRuleWrapper.getConditionCombination());
			FormUtils.setString(actionCombo, rollupRuleWrapper.getAction());
		}
		this.refreshConditionsTable();
		this.updateDialogButtons();
	}
	
	protected void onConditionSelected() {
		this.updateConditionButtons();
		this.updateDialogButtons();
	}
	
	/**
	 * Add stays enabled either way; Edit and Delete need a selected row that resolves to a
	 * condition element.
	 */
	protected void updateConditionButtons() {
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
	 * OK is enabled only when the table holds at least one condition and getString returns a
	 * non-null action. Before the button bar exists, getButton returns null and nothing is
	 * changed.
	 */
	protected void updateDialogButtons() {
		Button okButton = getButton(IDialogConstants.OK_ID);
		if (okButton != null) {
			String action = FormUtils.getString(actionCombo, null);
			if (getConditionCount() > 0 && action != null) {
				okButton.setEnabled(true);
			}
			else {
				okButton.setEnabled(false);
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.evvovio.eclipse.ide.ui.editor.form.FormAddEditDialog#doOKPressed()
	 */
	@Override
	protected void doOKPressed() {
		// Repeats the updateDialogButtons rule and returns before any DOM change if it fails.
		String action = FormUtils.getString(actionCombo, null);
		if (getConditionCount() <= 0 || action == null) {
			return;
		}
		
		Element sequencingElement = getSequencingElement();
		Element rollupRuleElement = getRollupRuleElement();
		// In add mode the rule created by setFormData is attached to the sequencing element before
		// its attributes are set.
		if (isAddMode()) {
			SequencingElementWrapper sequencingWrapper = new SequencingElementWrapper(sequencingElement);
			sequencingWrapper.addRollupRuleElement(rollupRuleElement);
		}
	
		RollupRuleElementWrapper rollupRuleWrapper = new RollupRuleElementWrapper(rollupRuleElement);

		rollupRuleWrapper.setChildActivitySet(FormUtils.getString(childActivitySetCombo));
		// A count of 0 or a null from getInt is passed on as null. For example, a spinner at 0
		// gives setMinimumCount(null), while 3 gives "3".
		Integer count = FormUtils.getInt(minimumCountSpinner);
		if (count != null && count > 0) {
			rollupRuleWrapper.setMinimumCount(count.toString());
		}
		else {
			rollupRuleWrapper.setMinimumCount(null);
		}
		// The same zero-means-unset rule applies to the percent; the string written is
		// Float.toString of the value getFloat returns.
		Float percent = FormUtils.getFloat(minimumPercentSpinner);
		if (percent != null && percent > 0.0F) {
			rollupRuleWrapper.setMinimumPercent(percent.toString());
		}
		else {
			rollupRuleWrapper.setMinimumPercent(null);
		}
		rollupRuleWrapper.setConditionCombination(FormUtils.getString(combinationCombo));
		rollupRuleWrapper.setAction(action);
	}
	
	/**
	 * Opens a condition dialog on the current rule and rebuilds the table after open returns, so
	 * the rows and the OK state reflect what that dialog changed in the rule element.
	 */
	protected void doConditionAdd(Shell parentShell) {
		// MODE_ADD here and MODE_EDIT in doConditionEdit are passed to the child dialog as its open mode.
		RollupConditionFormDialog conditionFormDialog = new RollupConditionFormDialog(parentShell, MODE_ADD);
		conditionFormDialog.setSequencingElement(getSequencingElement());
		conditionFormDialog.setRollupRuleElement(getRollupRuleElement());
		conditionFormDialog.open();
		this.refreshConditionsTable();
		updateDialogButtons();
	}

	/**
	 * Like doConditionAdd, but it also passes the selected condition element for the child dialog
	 * to edit.
	 */
	protected void doConditionEdit(Shell parentShell) {
		RollupConditionFormDialog conditionFormDialog = new RollupConditionFormDialog(parentShell, MODE_EDIT);
		conditionFormDialog.setSequencingElement(getSequencingElement());
		conditionFormDialog.setRollupRuleElement(getRollupRuleElement());
		conditionFormDialog.setRollupConditionElement(getSelectedConditionElement());
		conditionFormDialog.open();
		this.refreshConditionsTable();		
		updateDialogButtons();
	}
	
	/**
	 * Removes the selected condition element through AbstractElementWrapper.remove, then rebuilds
	 * the table; with no rule or no selection, only the refresh and the OK re-check happen.
	 */
	protected void doConditionDelete() {
		Element rollupRuleElement = this.getRollupRuleElement();
		Element conditionElement = this.getSelectedConditionElement();
		if (rollupRuleElement != null && conditionElement != null) {
			AbstractElementWrapper conditionWrapper = new AbstractElementWrapper(conditionElement);
			conditionWrapper.remove();
		}
		this.refreshConditionsTable();
		updateDialogButtons();
	}
	
	/**
	 * Maps the selected row index to the rule's condition at that index. Returns null with no
	 * selection (index -1) or no rule element. It is correct only while rows are built in the
	 * order getConditionElements returns.
	 */
	public Element getSelectedConditionElement() {
		Element conditionElement = null;
		
		int index = conditionsTable.getSelectionIndex();
		if (index < 0) {
			return null;
		}
		
		Element rollupRuleElement = getRollupRuleElement();
		if (rollupRuleElement != null) {
			RollupRuleElementWrapper rollupRuleWrapper = new RollupRuleElementWrapper(rollupRuleElement);
			conditionElement = rollupRuleWrapper.getConditionElement(index);
		}
		return conditionElement;
	}
	
	/**
	 * Clears and refills the table with one row per condition element of the rule; an absent rule
	 * or a null list leaves it empty, which also keeps OK disabled.
	 */
	protected void refreshConditionsTable() {
		conditionsTable.removeAll();
		
		Element rollupRuleElement = this.getRollupRuleElement();
		if (rollupRuleElement != null) {
			RollupRuleElementWrapper rollupRuleWrapper = new RollupRuleElementWrapper(rollupRuleElement);
			NodeList conditionNodes = rollupRuleWrapper.getConditionElements(); 
			if (conditionNodes != null) {
				Element conditionElement = null;
				for (int index=0; index < conditionNodes.getLength(); index++) {
					// Each item is cast to Element, so the list must hold only elements or the
					// cast throws.
					conditionElement = (Element) conditionNodes.item(index);
					this.addConditionToTable(conditionElement);
				}
			}
		}
	}
	
	/**
	 * Adds a row showing the condition, prefixed with the operator in parentheses when one is
	 * present. For example, operator "not" and condition "satisfied" give "(not) satisfied", and
	 * no operator gives "satisfied". The display string is also stored as the item's data.
	 */
	protected void addConditionToTable(Element conditionElement) {
		if (conditionElement == null) {
			return;
		}
		
		String condition = conditionElement.getAttribute("condition");
		String operator = conditionElement.getAttribute("operator");
		// getAttribute returns an empty string when the attribute is absent
		if (operator != null && operator.length() > 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("(").append(operator);
			sb.append(") ").append(condition);
			condition = sb.toString();
		}
		
		TableItem conditionItem = new TableItem(conditionsTable, SWT.NONE);	
		conditionItem.setText(0, condition);
		conditionItem.setData(condition);
	}
	
	protected int getConditionCount() {
		// Returns 0 before createDialogForm has built the table, so updateDialogButtons can run at
		// any time.
		if (conditionsTable == null) return 0;
		return conditionsTable.getItemCount();
	}

	/**
	 * Get value of sequencing element
	 * @return Sequencing element value
	 */
	public Element getSequencingElement() {
		return sequencingElement;
	}

	/**
	 * Set value of sequencing element
	 * @param sequencingElement New element value
	 */
	public void setSequencingElement(Element sequencingElement) {
		this.sequencingElement = sequencingElement;
	}
	
	public Element getRollupRuleElement() {
		return rollupRuleElement;
	}

	public void setRollupRuleElement(Element rollupRuleElement) {
		this.rollupRuleElement = rollupRuleElement;
	}	
}
