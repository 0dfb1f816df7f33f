/*
 * Runs a modal add/edit form for one objective element under a sequencing element, with an
 * objective ID, a satisfied-by-measure choice, a minimum normalized measure and a table of the
 * objective's map children. createDialogForm builds the controls and ends with setFormData, which
 * in add mode first asks the sequencing wrapper for a new objective element and then copies its
 * attributes into the controls. Map rows are added or edited through a nested
 * ObjectiveMapFormDialog, or deleted by removing the selected element, and each of these actions
 * reloads the table from the DOM. The objective's own attributes are written back only in
 * doOKPressed, and the OK button is enabled only while the ID field is non-empty.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.AbstractElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.ObjectiveElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.SequencingElementWrapper;
import com.evvovio.eclipse.ide.editors.ImagesAndIcons;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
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

public class ObjectiveFormDialog extends FormAddEditDialog {

	/** Spinner value that stands for a normalized measure of 1.0 (the spinner shows 4 digits) */
	public final static float BASE_MEASURE = 10000f;
	
	/**
	 * Parent element; in add mode the new objective is created from it and attached to it on OK.
	 */
	private Element sequencingElement = null;
	/**
	 * The objective being edited, set by the caller in edit mode or by setFormData in add mode,
	 * and handed to the nested map dialogs as the parent of their maps.
	 */
	private Element objectiveElement = null;
	
	private CCombo satisfiedByMeasureCombo = null;
	private CCombo objectiveIdCombo = null;
	private Spinner minNormalizedMeasureSpinner = null;
	
	/**
	 * Rows mirror the objective's map children one to one and in the same order;
	 * getSelectedMapElement relies on that to turn a row index into an element.
	 */
	private Table mapsTable = null;
	private Button addMapButton = null;
	private Button editMapButton = null;
	private Button deleteMapButton = null;
	
	public ObjectiveFormDialog(Shell parentShell, int mode) {
		super(parentShell, mode);
		setTitle("Objective");
	}

	/**
	 * The OK button exists only once the superclass has built the bar, so its enable state is
	 * computed again here; any earlier call finds no button and does nothing.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);

		updateDialogButtons();
	}

	protected void createDialogForm(FormToolkit toolkit, Composite parent) {
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		layout.marginHeight = 5;
		layout.marginWidth = 5;
		parent.setLayout(layout);

		Label label = null;
		GridData layoutData = null;
		
		// Form control for Objective ID
		label = toolkit.createLabel(parent, "Objective ID: ", SWT.NONE);
		layoutData = new GridData();
		layoutData.horizontalSpan = 1;
		label.setLayoutData(layoutData);
		
		objectiveIdCombo = new CCombo(parent, SWT.FLAT);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 2;
		objectiveIdCombo.setLayoutData(layoutData);
		objectiveIdCombo.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);
		toolkit.adapt(objectiveIdCombo, true, true);
		// Typing in the ID re-evaluates the OK button, which stays disabled while the ID is empty.
		objectiveIdCombo.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				updateDialogButtons();
			}
		});
				
		// Form control for Satisifed by Measure w/ a read-only choice
		label = toolkit.createLabel(parent, "Satisfied By Measure: ", SWT.NONE);
		layoutData = new GridData();
		layoutData.horizontalSpan = 1;
		label.setLayoutData(layoutData);
		
		satisfiedByMeasureCombo = new CCombo(parent, SWT.FLAT | SWT.READ_ONLY);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 2;
		satisfiedByMeasureCombo.setLayoutData(layoutData);
		satisfiedByMeasureCombo.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);
		toolkit.adapt(satisfiedByMeasureCombo, true, true);
		// The empty first entry lets the user leave the value unset; getSatisfiedByMeasure turns
		// it into null.
		satisfiedByMeasureCombo.add("");
		satisfiedByMeasureCombo.add(Boolean.FALSE.toString());
		satisfiedByMeasureCombo.add(Boolean.TRUE.toString());
		satisfiedByMeasureCombo.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				updateDialogButtons();
			}	
		});
				
		// Form control for Min Normalized Measure
		label = toolkit.createLabel(parent, "Min. Normalized Measure: ", SWT.NONE);
		layoutData = new GridData();
		layoutData.horizontalSpan = 1;
		label.setLayoutData(layoutData);
		
		minNormalizedMeasureSpinner = new Spinner(parent, SWT.NONE);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 2;
		minNormalizedMeasureSpinner.setLayoutData(layoutData);
		minNormalizedMeasureSpinner.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);
		toolkit.adapt(minNormalizedMeasureSpinner, true, true);
		
		// With 4 digits the raw range 0..10000 shows as 0.0000..1.0000, and each step of 500 moves
		// by 0.0500; the initial selection of 10000 shows 1.0000 until setFormData loads a value.
		minNormalizedMeasureSpinner.setMinimum(0);
		minNormalizedMeasureSpinner.setMaximum((int) BASE_MEASURE);
		minNormalizedMeasureSpinner.setDigits(4);
		minNormalizedMeasureSpinner.setIncrement(500);
		minNormalizedMeasureSpinner.setSelection((int) BASE_MEASURE);
		minNormalizedMeasureSpinner.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				updateDialogButtons();
			}
		});
		
		// Form controls for Objective Map Group
		Group objectiveMapGroup = new Group(parent, SWT.SHADOW_OUT);
		objectiveMapGroup.setText("Maps");
		layoutData = new GridData(GridData.FILL_BOTH);
		layoutData.horizontalSpan = 3;
		objectiveMapGroup.setLayoutData(layoutData);
		toolkit.adapt(objectiveMapGroup);
		
		layout = new GridLayout();
		layout.numColumns = 3;
		layout.marginHeight = 3;
		layout.marginWidth = 3;
		objectiveMapGroup.setLayout(layout);
		
		// Select Map Element table
		mapsTable = new Table(objectiveMapGroup, SWT.BORDER);
		layoutData = new GridData(GridData.FILL_BOTH);
		layoutData.horizontalSpan = 2;
		layoutData.widthHint = 250;
		mapsTable.setLayoutData(layoutData);
		mapsTable.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TREE_BORDER);
		
		// The viewer has no content or label provider and only reports selection changes; rows are
		// filled directly by addMapToTable.
		TableViewer tv = new TableViewer(mapsTable); 
		tv.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {	
				onMapSelected();
			}
		});
	
		// Select Map Element table buttons
		Composite c = createButtons(toolkit, objectiveMapGroup);
		layoutData = new GridData();
		layoutData.horizontalSpan = 1;
		c.setLayoutData(layoutData);
		
		// Must come last, because it reads and writes the combos, spinner and table created above.
		setFormData();		
	}

	/**
	 * Builds a vertical column of Add, Edit and delete buttons; Edit and delete start disabled
	 * because no row is selected yet, and updateMapButtons toggles them later.
	 */
	protected Composite createButtons(FormToolkit toolkit, Composite parent) {
		Composite c = new Composite(parent, SWT.NONE);
		
		RowLayout layout = new RowLayout();
		layout.type = SWT.VERTICAL;
		layout.justify = false;
		layout.pack = false;
		layout.wrap = false;
		layout.marginTop = 1;
		layout.marginLeft = 1;
		layout.marginBottom = 1;
		layout.marginRight = 1;
		c.setLayout(layout);
		
		Button button = null;
		RowData layoutData = null;
		
		button = toolkit.createButton(c, "Add", SWT.PUSH);
		layoutData = new RowData();
		button.setLayoutData(layoutData);
		button.setEnabled(true);
		
		// Captured once so that the nested map dialogs open over this dialog's shell.
		final Shell shell = parent.getShell();
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				doMapAdd(shell);
			}
		});
		addMapButton = button;
		
		button = toolkit.createButton(c, "Edit", SWT.PUSH);
		button.setLayoutData(layoutData);
		button.setEnabled(false);
		
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				doMapEdit(shell);
			}
		});
		editMapButton = button;
		
		button = toolkit.createButton(c, "", SWT.PUSH);
		button.setImage(ImagesAndIcons.getImage("icons/delete.gif"));
		layoutData = new RowData();
		button.setLayoutData(layoutData);
		button.setEnabled(false);	
		
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				doMapDelete();
			}
		});
		deleteMapButton = button;
		
		return c;
	}

	/**
	 * In add mode the objective element is created here, before any map can be added, because
	 * doMapAdd hands getObjectiveElement to the map dialog as the parent for new maps. With a null
	 * objective the controls keep their defaults and the table is only cleared.
	 */
	protected void setFormData() {
		if (isAddMode()) {
			SequencingElementWrapper seq = new SequencingElementWrapper(getSequencingElement());
			setObjectiveElement(seq.newObjectiveElement(false));
		}
		
		Element objectiveElement = getObjectiveElement();
		if (objectiveElement != null) {
			ObjectiveElementWrapper wrapper = new ObjectiveElementWrapper(objectiveElement);
			
			setObjectiveID(wrapper.getObjectiveID());
			setSatisfiedByMeasure(wrapper.getSatisfiedByMeasure());
			setMinNormalizedMeasure(wrapper.getMinNormalizedMeasure());
		}
		refreshMapsTable();
		
		updateDialogButtons();
	}
	
	protected void onMapSelected() {
		updateMapButtons();
		updateDialogButtons();
	}
	
	/**
	 * Add stays enabled whatever the selection; Edit and delete are enabled only when the selected
	 * row resolves to a map element.
	 */
	protected void updateMapButtons() {
		Element mapElement = getSelectedMapElement();
		
		if (mapElement != null) {
			addMapButton.setEnabled(true);
			editMapButton.setEnabled(true);
			deleteMapButton.setEnabled(true);
		} else {
			addMapButton.setEnabled(true);
			editMapButton.setEnabled(false);
			deleteMapButton.setEnabled(false);
		}
	}
	
	/**
	 * OK is enabled exactly when getObjectiveID is non-null, that is, when the ID text is
	 * non-empty.
	 */
	protected void updateDialogButtons() {
		Button ok = getButton(IDialogConstants.OK_ID);
		if (ok != null) {
			String id = getObjectiveID();
			if (id != null) {
				ok.setEnabled(true);
			} else {
				ok.setEnabled(false);
			}
		}
	}
	
	/**
	 * Writes nothing while the ID is empty. In add mode the element created in setFormData is
	 * first added to the sequencing element, then the three attributes are set on it, with an
	 * empty choice passed as null.
	 */
	protected void doOKPressed() {
		String id = getObjectiveID();
		if (id != null) {
			Element seqElement = getSequencingElement(); 
			Element objectiveElement = getObjectiveElement();
			if (isAddMode()) {
				SequencingElementWrapper wrapper = new SequencingElementWrapper(seqElement);
				wrapper.addObjectiveElement(objectiveElement);
			}
			
			ObjectiveElementWrapper wrapper = new ObjectiveElementWrapper(objectiveElement);
			wrapper.setObjectiveID(getObjectiveID());
			wrapper.setSatisfiedByMeasure(getSatisfiedByMeasure());
			wrapper.setMinNormalizedMeasure(getMinNormalizedMeasure());
		}
	}
	
	/**
	 * MODE_ADD is passed for adding and MODE_EDIT for editing. The table is reloaded after the dialog
	 * closes, whether it was confirmed or cancelled.
	 */
	protected void doMapAdd(Shell shell) {
		ObjectiveMapFormDialog dialog = new ObjectiveMapFormDialog(shell, MODE_ADD);
		dialog.setSequencingElement(getSequencingElement());
		dialog.setObjectiveElement(getObjectiveElement());
		dialog.open();
		
		refreshMapsTable();
		updateDialogButtons();
	}
	
	/**
	 * Same flow as doMapAdd, but the selected row's map element is handed over; the Edit button is
	 * enabled only when that element is non-null.
	 */
	protected void doMapEdit(Shell shell) {
		ObjectiveMapFormDialog dialog = new ObjectiveMapFormDialog(shell, MODE_EDIT);
		dialog.setSequencingElement(getSequencingElement());
		dialog.setObjectiveElement(getObjectiveElement());
		dialog.setObjectiveMapElement(getSelectedMapElement());
		dialog.open();
		
		refreshMapsTable();
		updateDialogButtons();
	}
	
	/**
	 * Removes the selected map from the DOM at once rather than on OK. It does nothing without an
	 * objective or a selection, and the table is reloaded either way.
	 */
	protected void doMapDelete() {
		Element obj = getObjectiveElement();
		Element map = getSelectedMapElement();
		
		if (obj != null && map != null) {
			AbstractElementWrapper wrapper = new AbstractElementWrapper(map);
			wrapper.remove();
		}
		
		refreshMapsTable();
		updateDialogButtons();
	}
	
	/**
	 * Row i maps to the objective's i-th map element, so selecting the third row returns
	 * getMapElement(2); returns null with no selection (index -1) or no objective.
	 */
	public Element getSelectedMapElement() {
		Element element = null;
		
		int idx = mapsTable.getSelectionIndex();
		if (idx < 0) {
			return null;
		}
		
		Element objectiveElement = getObjectiveElement();
		if (objectiveElement != null) {
			ObjectiveElementWrapper wrapper = new ObjectiveElementWrapper(objectiveElement);
			element = wrapper.getMapElement(idx);
		}
		
		return element;
	}
	
	/**
	 * Clears every row, then adds one per map element in DOM order, which keeps the row-to-element
	 * index match. Each item is cast to Element, so the list must hold only elements.
	 */
	protected void refreshMapsTable() {
		mapsTable.removeAll();
		
		Element objectiveElement = getObjectiveElement();
		if (objectiveElement != null) {
			ObjectiveElementWrapper wrapper = new ObjectiveElementWrapper(objectiveElement);
			NodeList elements = wrapper.getMapElements();
			if (elements != null) {
				Element node = null;
				for (int i=0; i<elements.getLength(); i++) {
					node = (Element)elements.item(i);
					addMapToTable( node );
				}
			}
		}
	}
	
	/**
	 * The table has no columns, so index 0 is its single implicit column. The text is the map's
	 * targetObjectiveID, which the DOM returns as an empty string when the attribute is absent.
	 */
	protected void addMapToTable(Element node) {
		if (node != null) {
			String id = node.getAttribute("targetObjectiveID");
			
			TableItem item = new TableItem(mapsTable, SWT.NONE);
			item.setText(0, id);
			item.setData(id);
		}
	}
	
	/**
	 * Maps an empty field to null, so callers test only for null as the "no ID" signal.
	 */
	protected String getObjectiveID() {
		String text = objectiveIdCombo.getText();
		if (text == null || text.equals("")) {
			text = null;
		}
		
		return text;
	}
	
	protected void setObjectiveID(String text) {
		if (text == null) {
			text = "";
		}
		objectiveIdCombo.setText(text);
	}
	
	protected String getSatisfiedByMeasure() {
		String text = satisfiedByMeasureCombo.getText();
		if (text == null || text.equals("")) {
			text = null;
		}
		
		return text;
	}
	
	protected void setSatisfiedByMeasure(String text) {
		satisfiedByMeasureCombo.setText(text);
	}
	
	/**
	 * Null selects the empty entry; otherwise the Boolean's text matches the "true" or "false"
	 * entry.
	 */
	protected void setSatisfiedByMeasure(Boolean value) {
		if (value == null) {
			satisfiedByMeasureCombo.setText("");
		} else {
			satisfiedByMeasureCombo.setText(value.toString());
		}
	}
	
	protected Float getMinNormalizedMeasure() {
		return FormUtils.getFloat(minNormalizedMeasureSpinner);
	}
	
	protected void setMinNormalizedMeasure(String text) {
		FormUtils.setString(minNormalizedMeasureSpinner, text);
	}
	
	protected int getMapCount() {
		return mapsTable.getItemCount();
	}
	
	public Element getSequencingElement() {
		return sequencingElement;
	}

	public void setSequencingElement(Element sequencingElement) {
		this.sequencingElement = sequencingElement;
	}

	public Element getObjectiveElement() {
		return objectiveElement;
	}

	public void setObjectiveElement(Element objectiveElement) {
		this.objectiveElement = objectiveElement;
	}
}
