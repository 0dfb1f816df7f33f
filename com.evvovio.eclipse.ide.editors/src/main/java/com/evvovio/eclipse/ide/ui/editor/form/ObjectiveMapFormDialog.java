/*
 * Runs a modal add/edit form for one map child of an objective: an editable target objective ID
 * plus four read-only choices for the read and write satisfied-status and normalized-measure
 * attributes. setFormData loads those attributes when a map element was supplied, which is the
 * edit case, and otherwise leaves the four choices disabled. Typing or picking a target ID goes
 * through onObjectiveIdChange, which enables the choices and the OK button only while the ID is
 * non-empty. On OK, add mode first asks the objective wrapper for a new map element, and then all
 * five attributes are written to the map; the shown form code only reads the DOM before that
 * point.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.AbstractElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.ObjectiveElementWrapper;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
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

public class ObjectiveMapFormDialog extends FormAddEditDialog {

	private Element sequencingElement = null;
	private Element objectiveElement = null;
	/**
	 * Null in add mode until doOKPressed creates one; in edit mode the caller supplies the map to
	 * change.
	 */
	private Element objectiveMapElement = null;
	
	private CCombo targetObjectiveIdCombo = null;
	private CCombo readSatisfiedStatusCombo = null;
	private CCombo readNormalizedMeasureCombo = null;
	private CCombo writeSatisfiedStatusCombo = null;
	private CCombo writeNormalizedMeasureCombo = null;
	
	public ObjectiveMapFormDialog(Shell parentShell, int mode) {
		super(parentShell, mode);
		setTitle("Objective Map Info");
	}

	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);

		updateDialogButtons();
	}

	protected void createDialogForm(FormToolkit toolkit, Composite parent) {
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginHeight = 5;
		layout.marginWidth = 5;
		parent.setLayout(layout);

		Label label = null;
		GridData layoutData = null;
		
		// Target Objective ID
		label = toolkit.createLabel(parent, "Target Objective ID: ", SWT.NONE);
		layoutData = new GridData();
		layoutData.horizontalSpan = 1;
		label.setLayoutData(layoutData);
		targetObjectiveIdCombo = new CCombo(parent, SWT.FLAT | SWT.BORDER);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 1;
		targetObjectiveIdCombo.setLayoutData(layoutData);
		toolkit.adapt(targetObjectiveIdCombo, true, true);
		// Both typing and list selection land here, so the status choices follow the ID field as
		// it changes.
		targetObjectiveIdCombo.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				onObjectiveIdChange();
			}
		});
		targetObjectiveIdCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				onObjectiveIdChange();
				updateDialogButtons();
			}
		});
		
		// Read Satisfied and Normalized Measures
		label = toolkit.createLabel(parent, "Read Satisifed Status: ", SWT.NONE);
		layoutData = new GridData();
		layoutData.horizontalSpan = 1;
		label.setLayoutData(layoutData);
		readSatisfiedStatusCombo = new CCombo(parent, SWT.FLAT | SWT.BORDER | SWT.READ_ONLY);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 1;
		readSatisfiedStatusCombo.setLayoutData(layoutData);
		toolkit.adapt(readSatisfiedStatusCombo, true, true);
		// The empty first entry lets an attribute be left unset, and the getters turn it into
		// null. The read choices run empty, true, false, while the write choices below list false
		// before true.
		readSatisfiedStatusCombo.add("");
		readSatisfiedStatusCombo.add(Boolean.TRUE.toString());
		readSatisfiedStatusCombo.add(Boolean.FALSE.toString());
		
		label = toolkit.createLabel(parent, "Read Normalized Measure: ", SWT.NONE);
		layoutData = new GridData();
		layoutData.horizontalSpan = 1;
		label.setLayoutData(layoutData);
		readNormalizedMeasureCombo = new CCombo(parent, SWT.FLAT | SWT.BORDER | SWT.READ_ONLY);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 1;
		readNormalizedMeasureCombo.setLayoutData(layoutData);
		toolkit.adapt(readNormalizedMeasureCombo, true, true);
		readNormalizedMeasureCombo.add("");
		readNormalizedMeasureCombo.add(Boolean.TRUE.toString());
		readNormalizedMeasureCombo.add(Boolean.FALSE.toString());
		
		label = toolkit.createLabel(parent, "Write Satisifed Status: ", SWT.NONE);
		layoutData = new GridData();
		layoutData.horizontalSpan = 1;
		label.setLayoutData(layoutData);
		writeSatisfiedStatusCombo = new CCombo(parent, SWT.FLAT | SWT.BORDER | SWT.READ_ONLY);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 1;
		writeSatisfiedStatusCombo.setLayoutData(layoutData);
		toolkit.adapt(writeSatisfiedStatusCombo, true, true);
		writeSatisfiedStatusCombo.add("");
		writeSatisfiedStatusCombo.add(Boolean.FALSE.toString());
		writeSatisfiedStatusCombo.add(Boolean.TRUE.toString());
		
		label = toolkit.createLabel(parent, "Write Normalized Measure: ", SWT.NONE);
		layoutData = new GridData();
		layoutData.horizontalSpan = 1;
		label.setLayoutData(layoutData);
		writeNormalizedMeasureCombo = new CCombo(parent, SWT.FLAT | SWT.BORDER | SWT.READ_ONLY);
		layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 1;
		writeNormalizedMeasureCombo.setLayoutData(layoutData);
		toolkit.adapt(writeNormalizedMeasureCombo, true, true);
		writeNormalizedMeasureCombo.add("");
		writeNormalizedMeasureCombo.add(Boolean.FALSE.toString());
		writeNormalizedMeasureCombo.add(Boolean.TRUE.toString());	
		
		setFormData();
	}

	/**
	 * Setting the ID text fires the modify listener, which already enables the status choices when
	 * the ID is non-empty; the explicit call then enables them whatever the ID holds. Without a
	 * map element, all four start disabled until an ID is typed.
	 */
	protected void setFormData() {
		Element mapElement = getObjectiveMapElement();
		if (mapElement != null) {
			AbstractElementWrapper wrapper = new AbstractElementWrapper(mapElement);
			updateTargetObjectives();
			
			setTargetObjectiveID(wrapper.getAttribute("targetObjectiveID"));
			setReadSatisfiedStatus(wrapper.getAttribute("readSatisfiedStatus"));
			setReadNormalizedMeasure(wrapper.getAttribute("readNormalizedMeasure"));
			setWriteSatisfiedStatus(wrapper.getAttribute("writeSatisfiedStatus"));
			setWriteNormalizedMeasure(wrapper.getAttribute("writeNormalizedMeasure"));
			
			enableNewControls(true);
		} else {
			enableNewControls(false);
		}
		updateDialogButtons();
	}
	
	/**
	 * An empty ID disables the four status choices without clearing them, so their values still
	 * count once the ID is filled in again.
	 */
	protected void onObjectiveIdChange() {
		if (getTargetObjectiveID() != null) {
			enableNewControls(true);
		} else {
			enableNewControls(false);
		}	
		
		updateDialogButtons();
	}
	
	protected void enableNewControls(boolean enable) {
		readSatisfiedStatusCombo.setEnabled(enable);
		readNormalizedMeasureCombo.setEnabled(enable);
		writeSatisfiedStatusCombo.setEnabled(enable);
		writeNormalizedMeasureCombo.setEnabled(enable);
	}
	
	/**
	 * OK is enabled exactly when the target ID text is non-empty; before the button bar exists the
	 * call does nothing, and createButtonsForButtonBar repeats it afterwards.
	 */
	protected void updateDialogButtons() {
		Button ok = getButton(IDialogConstants.OK_ID);
		if (ok != null) {
			String id = getTargetObjectiveID();
			if (id != null) {
				ok.setEnabled(true);
			} else {
				ok.setEnabled(false);
			}
		}
	}
	
	/**
	 * Does nothing while the target ID is empty. In add mode newMapElement(true) on the objective
	 * supplies the element, which becomes this dialog's map element; each attribute is then set
	 * from its control, and an empty choice is passed as null.
	 */
	protected void doOKPressed() {
		Element mapElement = null;
		
		String id = getTargetObjectiveID();
		if (id != null) {
			if (isAddMode()) {
				ObjectiveElementWrapper wrapper = new ObjectiveElementWrapper(getObjectiveElement());
				setObjectiveMapElement(wrapper.newMapElement(true));
			}
			mapElement = getObjectiveMapElement();
			
			AbstractElementWrapper map = new AbstractElementWrapper(mapElement);
			map.setAttribute("targetObjectiveID", getTargetObjectiveID());
			map.setAttribute("readSatisfiedStatus", getReadSatisfiedStatus());
			map.setAttribute("readNormalizedMeasure", getReadNormalizedMeasure());
			map.setAttribute("writeSatisfiedStatus", getWriteSatisfiedStatus());
			map.setAttribute("writeNormalizedMeasure", getWriteNormalizedMeasure());
		}
	}
	
	/**
	 * Only empties the drop-down list; setFormData sets the ID text itself right after.
	 */
	protected void updateTargetObjectives() {
		targetObjectiveIdCombo.removeAll();
	}
	
	protected void setTargetObjectiveID(String text) {
		if (text == null) {
			text = "";
		}
		targetObjectiveIdCombo.setText(text);
	}
	
	/**
	 * Empty text becomes null, which updateDialogButtons, onObjectiveIdChange and doOKPressed all
	 * treat as "no target".
	 */
	protected String getTargetObjectiveID() {
		String text = targetObjectiveIdCombo.getText();
		if (text == null || text.equals("")) {
			text = null;
		}
		return text;
	}

	/**
	 * Null loads as the empty entry. The other status setters work the same way, and each getter
	 * does the reverse, mapping "" back to null.
	 */
	protected void setReadSatisfiedStatus(String readSatisfiedStatus) {
		if (readSatisfiedStatus == null) {
			readSatisfiedStatus = "";
		}
		readSatisfiedStatusCombo.setText(readSatisfiedStatus);
	}

	protected String getReadSatisfiedStatus() {
		String value = readSatisfiedStatusCombo.getText();
		if (value == null || value.equals("")) {
			value = null;
		}	
		return value;
	}
	
	protected void setReadNormalizedMeasure(String readNormalizedMeasure) {
		if (readNormalizedMeasure == null) {
			readNormalizedMeasure = "";
		}
		readNormalizedMeasureCombo.setText(readNormalizedMeasure);
	}

	protected String getReadNormalizedMeasure() {
		String value = readNormalizedMeasureCombo.getText();
		if (value == null || value.equals("")) {
			value = null;
		}	
		return value;
	}
	
	protected void setWriteSatisfiedStatus(String writeSatisfiedStatus) {
		if (writeSatisfiedStatus == null) {
			writeSatisfiedStatus = "";
		}
		writeSatisfiedStatusCombo.setText(writeSatisfiedStatus);
	}

	protected String getWriteSatisfiedStatus() {
		String value = writeSatisfiedStatusCombo.getText();
		if (value == null || value.equals("")) {
			value = null;
		}	
		return value;
	}
	
	protected void setWriteNormalizedMeasure(String writeNormalizedMeasure) {
		if (writeNormalizedMeasure == null) {
			writeNormalizedMeasure = "";
		}
		writeNormalizedMeasureCombo.setText(writeNormalizedMeasure);
	}

	protected String getWriteNormalizedMeasure() {
		String value = writeNormalizedMeasureCombo.getText();
		if (value == null || value.equals("")) {
			value = null;
		}	
		return value;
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
	
	public Element getObjectiveMapElement() {
		return objectiveMapElement;
	}

	public void setObjectiveMapElement(Element objectiveMapElement) {
		this.objectiveMapElement = objectiveMapElement;
	}
}
