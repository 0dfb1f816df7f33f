/*
 * Edits the rollup rules child of a sequencing element through a form section with two boolean
 * combos, a measure weight spinner, and a table of rules with Add, Edit and Delete buttons. The
 * combos and spinner follow the updateForm and updateModel cycle. The rules are instead changed
 * directly on the document, through RollupRuleFormDialog or by removing an element, and then
 * redisplayed by refreshRulesTable. The table is rebuilt from the element provider's input
 * element, and a selected row is mapped back to a rule element by its position, so rows must stay
 * in the same order as the rule elements. createSectionClient must run before any other method
 * touches the widgets.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.AbstractElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.RollupRuleElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.RollupRulesElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.SequencingElementWrapper;
import com.evvovio.eclipse.ide.editors.ImagesAndIcons;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SeqRollupRulesSectionWrapper extends FormSectionWrapper {
	/**
	 * The spinner counts in integers shown with four decimal places, so 10000 displays as 1.0000;
	 * this value is both the maximum and the starting selection.
	 */
	public static final float BASE_MEASURE_WEIGHT = 10000f;
	private CCombo objectiveSatisfied = null, progressCompletion = null;
	private Spinner measureWeight = null;
	private Table rulesTable = null;
	/**
	 * Add stays enabled; Edit and Delete are enabled by updateTableButtons only while the selected
	 * row resolves to a rule element.
	 */
	private Button addButton = null, editButton = null, deleteButton = null;

	public SeqRollupRulesSectionWrapper(InputElementProvider elementHost) {
		super("Rollup Rules", "Rollup Rules describe the rollup behavior for an activity.");
		setElementProvider(elementHost);
	}

	/**
	 * With a null element only the table is cleared, and the combos and spinner keep whatever they
	 * last showed.
	 */
	public void updateForm(Element element) {
		// if the element is null then clear the rules table and return.
		if (element == null) {
			this.rulesTable.removeAll();
			return;
		}
		SequencingElementWrapper sequencingWrapper = new SequencingElementWrapper(element);
		if (sequencingWrapper.getRollupRulesElement(false) != null) {
			getSection().setExpanded(true);
		}
		Element rollupRulesElement = sequencingWrapper.getRollupRulesElement(false);
		if (rollupRulesElement != null) {
			RollupRulesElementWrapper wrapper = new RollupRulesElementWrapper(rollupRulesElement);
			setFormRollupObjectiveSatisfied(wrapper.getRollupObjectiveSatisfied());
			setFormRollupProgressCompletion(wrapper.getRollupProgressCompletion());
			setFormObjectiveMeasureWeight(wrapper.getObjectiveMeasureWeight());
		} else {
			setFormRollupObjectiveSatisfied(null);
			setFormRollupProgressCompletion(null);
			setFormObjectiveMeasureWeight(null);
		}
		// The table is rebuilt from getElementProvider().getInputElement() and not from the
		// element passed in, so it shows the provider's element even if a different one is passed
		// here.
		refreshRulesTable();
	}

	/**
	 * Writes only the two flags and the weight; rules are not written here because the dialogs and
	 * delete change the document directly.
	 */
	public void updateModel(Element element) {
		SequencingElementWrapper sequencingWrapper = new SequencingElementWrapper(element);
		Element rollupRulesElement = sequencingWrapper.getRollupRulesElement(true);
		if (rollupRulesElement != null) {
			RollupRulesElementWrapper wrapper = new RollupRulesElementWrapper(rollupRulesElement);
			wrapper.setRollupObjectiveSatisfied(getFormRollupObjectiveSatisfied());
			wrapper.setRollupProgressCompletion(getFormRollupProgressCompletion());
			wrapper.setObjectiveMeasureWeight(getFormObjectiveMeasureWeight());
		}
	}

	/**
	 * The table and buttons are left out; only these three controls feed updateModel.
	 */
	public Control[] getFormControls() {
		return new Control[] { this.objectiveSatisfied, this.progressCompletion, this.measureWeight };
	}

	protected Composite createSectionClient(FormToolkit toolkit) {
		Composite container = toolkit.createComposite(getSection(), 2);
		TableWrapLayout tableWrapLayout = new TableWrapLayout();
		// Four columns: each of the first three rows has a label spanning two columns and a
		// control spanning two, and the rules row splits into a label of 1, a table of 2 and
		// buttons of 1.
		tableWrapLayout.numColumns = 4;
		tableWrapLayout.topMargin = 5;
		tableWrapLayout.leftMargin = 5;
		tableWrapLayout.bottomMargin = 5;
		tableWrapLayout.rightMargin = 5;
		container.setLayout(tableWrapLayout);

		TableWrapData td = null;

		Label objectiveSatisfiedLabel = toolkit.createLabel(container, "Objective Satisified: ");
		td = new TableWrapData();
		td.colspan = 2;
		objectiveSatisfiedLabel.setLayoutData(td);
		this.objectiveSatisfied = new CCombo(container, SWT.FLAT | SWT.BORDER | SWT.READ_ONLY);
		td = new TableWrapData(TableWrapData.FILL);
		td.colspan = 2;
		this.objectiveSatisfied.setLayoutData(td);
		toolkit.adapt(this.objectiveSatisfied, true, true);
		FormUtils.setBooleanOptions(this.objectiveSatisfied, Boolean.TRUE);

		Label progressCompletionLabel = toolkit.createLabel(container, "Progress Completion: ");
		td = new TableWrapData();
		td.colspan = 2;
		progressCompletionLabel.setLayoutData(td);
		this.progressCompletion = new CCombo(container, SWT.FLAT | SWT.BORDER | SWT.READ_ONLY);
		td = new TableWrapData(TableWrapData.FILL);
		td.colspan = 2;
		this.progressCompletion.setLayoutData(td);
		toolkit.adapt(this.progressCompletion, true, true);
		FormUtils.setBooleanOptions(this.progressCompletion, Boolean.TRUE);

		Label measureWeightLabel = toolkit.createLabel(container, "Measure Weight: ");
		td = new TableWrapData();
		td.colspan = 2;
		measureWeightLabel.setLayoutData(td);
		this.measureWeight = new Spinner(container, SWT.NONE);
		td = new TableWrapData(TableWrapData.FILL);
		td.colspan = 2;
		this.measureWeight.setLayoutData(td);
		// This data key makes the forms toolkit draw a text-style border around the spinner when
		// paintBordersFor runs at the end of this method.
		this.measureWeight.setData("FormWidgetFactory.drawBorder", "textBorder");
		toolkit.adapt(this.measureWeight, true, true);
		this.measureWeight.setMinimum(0);
		this.measureWeight.setMaximum((int) BASE_MEASURE_WEIGHT);
		// With four digits and an increment of 500, each arrow step changes the shown value by
		// 0.0500, within the range 0.0000 to 1.0000.
		this.measureWeight.setDigits(4);
		this.measureWeight.setIncrement(500);
		this.measureWeight.setSelection((int) BASE_MEASURE_WEIGHT);

		Label rulesLabel = toolkit.createLabel(container, "Rules: ");
		td = new TableWrapData();
		td.colspan = 1;
		rulesLabel.setLayoutData(td);
		this.rulesTable = toolkit.createTable(container, SWT.SINGLE);
		td = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB);
		td.colspan = 2;
		td.grabHorizontal = true;
		td.grabVertical = true;
		rulesTable.setLayoutData(td);
		// Selecting a row only recomputes the button states; the item itself is not used further.
		rulesTable.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				TableItem item = (TableItem) e.item;
				onSelectTableItem(item);
			}
		});

		Composite buttonComposite = createButtons(toolkit, container);
		td = new TableWrapData(TableWrapData.FILL);
		td.colspan = 1;
		buttonComposite.setLayoutData(td);

		toolkit.paintBordersFor(container);

		return container;
	}
	
	protected Composite createButtons(FormToolkit toolkit, Composite container) {
		Composite buttonComposite = toolkit.createComposite(container);
		RowLayout rowLayout = new RowLayout();
		rowLayout.type = SWT.VERTICAL;
		rowLayout.justify = false;
		rowLayout.pack = false;
		rowLayout.wrap = false;
		rowLayout.marginTop = 1;
		rowLayout.marginLeft = 1;
		rowLayout.marginBottom = 1;
		rowLayout.marginRight = 1;
		buttonComposite.setLayout( rowLayout);
		RowData rd = null;
		this.addButton = toolkit.createButton(buttonComposite, "Add", SWT.PUSH);
		rd = new RowData();
		this.addButton.setLayoutData(rd);
		this.addButton.setEnabled( true);
		// The shell is captured once so that the add and edit listeners can parent their dialogs
		// on it.
		final Shell shell = container.getShell();
		this.addButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				doRuleAdd(shell);
			}
		});
		this.editButton = toolkit.createButton(buttonComposite, "Edit", SWT.PUSH);
		rd = new RowData();
		this.editButton.setLayoutData(rd);
		this.editButton.setEnabled( false);
		this.editButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				doRuleEdit(shell);
			}
		});
		this.deleteButton = toolkit.createButton(buttonComposite, "", SWT.PUSH);
		this.deleteButton.setImage( ImagesAndIcons.getImage("icons/delete.gif"));
		rd = new RowData();
		this.deleteButton.setLayoutData(rd);
		this.deleteButton.setEnabled( false);
		this.deleteButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				doRuleDelete();
			}
		});
		return buttonComposite;
	}

	protected void onSelectTableItem(TableItem item) {
		updateTableButtons();
	}
	/**
	 * Returns the first selected row, or null when nothing is selected; the table is
	 * single-selection, so there is at most one row.
	 */
	protected TableItem getSelectedItem() {
		TableItem[] items = this.rulesTable.getSelection();
		return ((items != null) && (items.length >= 1)) ? items[0] : null;
	}
	protected void updateTableButtons() {
		if (getSelectedRuleElement() != null) {
			this.addButton.setEnabled(true);
			this.editButton.setEnabled(true);
			this.deleteButton.setEnabled(true);
		} else {
			this.addButton.setEnabled(true);
			this.editButton.setEnabled(false);
			this.deleteButton.setEnabled(false);
		}
	}
	/**
	 * The row position is used as the rule index: the third row (index 2) maps to
	 * getRuleElement(2). A negative index means no selection and returns null without reading the
	 * document.
	 */
	protected Element getSelectedRuleElement() {
		Element ruleElement = null;
		int index = this.rulesTable.getSelectionIndex();
		if (index < 0) {
			return null;
		}
		Element sequencingElement = getElementProvider().getInputElement();
		if (sequencingElement != null) {
			Element rollupRulesElement = new SequencingElementWrapper(sequencingElement).getRollupRulesElement(false);
			if (rollupRulesElement != null) {
				RollupRulesElementWrapper wrapper = new RollupRulesElementWrapper( rollupRulesElement);
				ruleElement = wrapper.getRuleElement( index);
			}
		}
		return ruleElement;
	}
	/**
	 * Rows are added in the order getRuleElements returns them, and getSelectedRuleElement relies
	 * on this order.
	 */
	protected void refreshRulesTable() {
		this.rulesTable.removeAll();
		Element sequencingElement = getElementProvider().getInputElement(); 
		if (sequencingElement != null) {
			SequencingElementWrapper sequencingWrapper = new SequencingElementWrapper(sequencingElement);
			Element rollupRulesElement = sequencingWrapper.getRollupRulesElement(false);
			if (rollupRulesElement != null) {
				RollupRulesElementWrapper wrapper = new RollupRulesElementWrapper(rollupRulesElement);
				NodeList ruleList = wrapper.getRuleElements();
				for (int i = 0; i < ruleList.getLength(); i++) {
					addRuleToTable((Element) ruleList.item(i));
				}
			}
		} else {
			this.rulesTable.removeAll();
		}
	}
	/**
	 * The row label is the action, prefixed by the child activity set in parentheses when one is
	 * present: set "all" with action "satisfied" gives "(all) satisfied". The same text is stored
	 * as the item's data.
	 */
	protected void addRuleToTable(Element ruleElement) {
		if (ruleElement == null) {
			return;
		}
		RollupRuleElementWrapper ruleWrapper = new RollupRuleElementWrapper(ruleElement);
		String childActivitySet = ruleWrapper.getChildActivitySet();
		String action = ruleWrapper.getAction();
		String text = action;

		if (childActivitySet != null) {
			text = "(" + childActivitySet + ") " + action;
		}
		TableItem ti = new TableItem(this.rulesTable, SWT.NONE);
		ti.setText(0, text);
		ti.setData(text);
	}
	protected void doRuleAdd(Shell shell) {
		// The MODE_ADD passed here and the MODE_EDIT passed in doRuleEdit are handed to the dialog as given;
		// their meaning is defined by RollupRuleFormDialog.
		RollupRuleFormDialog dialog = new RollupRuleFormDialog( shell, AbstractAddEditDialog.MODE_ADD);
		Element sequencingElement = getElementProvider().getInputElement(); 
		dialog.setSequencingElement( sequencingElement);
		// Only an OK result reformats the sequencing element and rebuilds the table; a cancelled
		// dialog leaves the table as it was.
		int result = dialog.open();
		if (result == Dialog.OK) {
			// force reformatting of element.
			new AbstractElementWrapper(sequencingElement).reformat();
			refreshRulesTable();
		}
	}
	protected void doRuleEdit(Shell shell) {
		TableItem item = getSelectedItem();
		RollupRuleFormDialog dialog = new RollupRuleFormDialog( shell, AbstractAddEditDialog.MODE_EDIT);
		Element sequencingElement = getElementProvider().getInputElement();
		dialog.setSequencingElement( getElementProvider().getInputElement());
		// The rule passed to the dialog is resolved from the row selection at the moment of the
		// click.
		Element ruleElement = getSelectedRuleElement();
		dialog.setRollupRuleElement( getSelectedRuleElement());
		int result = dialog.open();
		if (result == Dialog.OK) {
			// force reformatting of element.
			new AbstractElementWrapper(sequencingElement).reformat();
			refreshRulesTable();
		}
	}
	/**
	 * Removes the selected rule, if there is one, then rebuilds the table from the document so
	 * rows and rule indexes line up again.
	 */
	protected void doRuleDelete() {
		Element ruleElement = getSelectedRuleElement();
		if (ruleElement != null) {
			new AbstractElementWrapper(ruleElement).remove();
		}
		refreshRulesTable();
	}
	public int getFormRuleCount() {
		return this.rulesTable.getItemCount();
	}
	/**
	 * Maps the combo text to a Boolean: "" gives null, "true" gives TRUE, and any other text gives
	 * FALSE, following Boolean.valueOf.
	 */
	public Boolean getFormRollupObjectiveSatisfied() {
		String text = this.objectiveSatisfied.getText();
		return ((text == null) || (text.equals(""))) ? (Boolean) null : Boolean.valueOf(text);
	}
	/**
	 * Inverse of the getter: null selects the blank entry, and any other value shows its "true" or
	 * "false" text.
	 */
	public void setFormRollupObjectiveSatisfied(Boolean value) {
		if (value != null) {
			this.objectiveSatisfied.setText(value.toString());
		} else {
			this.objectiveSatisfied.setText("");
		}
	}
	public Boolean getFormRollupProgressCompletion() {
		String text = this.progressCompletion.getText();
		return ((text == null) || (text.equals(""))) ? (Boolean) null : Boolean.valueOf(text);
	}
	public void setFormRollupProgressCompletion(Boolean value) {
		if (value != null) {
			this.progressCompletion.setText(value.toString());
		} else {
			this.progressCompletion.setText("");
		}
	}
	public Float getFormObjectiveMeasureWeight() {
		return FormUtils.getFloat( this.measureWeight);
	}
	/**
	 * The default selection is set before the call below, and FormUtils.setString receives the
	 * value in every case, null included.
	 */
	public void setFormObjectiveMeasureWeight(String value) {
		// A missing weight shows the default of 1.0.
		if (value == null) {
			this.measureWeight.setSelection((int) BASE_MEASURE_WEIGHT);
		}
		FormUtils.setString( this.measureWeight, value);
	}
}
