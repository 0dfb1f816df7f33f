/*
 * Base for detail pages in a master-details block. createContents builds a titled section, with an
 * optional description and twistie, whose three-column client the subclass fills in
 * fillMainSection; then it creates shared modify and selection listeners. Those listeners mark the
 * page changed and tell the editor its dirty state changed, unless changes are being ignored.
 * refresh copies model values into the widgets with changes ignored; commit writes the widgets
 * back to the model. A new selection from the master part sets the input element and refreshes the
 * page when that element differs.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IDetailsPage;
import org.eclipse.ui.forms.IFormPart;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.events.IExpansionListener;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.w3c.dom.Element;

/**
 * This abstract class contains base code to support detail pages for master detail blocks. For
 * creation within a master detail block view, the
 * <code>createContents(Composite parent)</code> method should be called. This method uses an
 * abstract method <code>fillMainSection(Section section, Composite parent)</code> to fill in the
 * content.
 * 
 * @see AbstractMasterDetailsBlock
 * 
 */
public abstract class AbstractDetailsPage implements IDetailsPage {
	/**
	 * Widget data key that the modify listener sets to Boolean.TRUE on the Text or Spinner that
	 * changed; nothing here clears it.
	 */
	public static final String KEY_CHANGED = "hasChanged";

	private IManagedForm managedForm = null;
	private Section mainSection = null;
	private Element inputElement = null;
	private String title = null;
	private String description = null;
	private boolean expandable = false;
	private ModifyListener modifyListener = null;
	private SelectionListener selectionListener = null;
	/**
	 * True while refresh writes model values into widgets, so the events those writes cause do not
	 * mark the page as changed.
	 */
	private boolean ignoreFormChanges = false;
	/**
	 * Set by onFormEdited; cleared by createContents, commit, refresh and dispose. isDirty reports
	 * it.
	 */
	private boolean formChanged = false;

	/**
	 * Needed by onFormEdited to reach the editor and by onModelAndFormSynchronized to refresh the
	 * tree; it must be set before the user can edit.
	 */
	private AbstractMasterDetailsBlock masterDetailsBlock = null;

	public AbstractDetailsPage(String title) {
		setTitle(title);
	}

	public AbstractDetailsPage(String title, String description) {
		setTitle(title);
		setDescription(description);
	}

	public AbstractDetailsPage(String title, boolean expandable) {
		setTitle(title);
		setExpandable(expandable);
	}

	public AbstractDetailsPage(String title, String description, boolean expandable) {
		setTitle(title);
		setDescription(description);
		setExpandable(expandable);
	}

	public void initialize(IManagedForm form) {
		this.managedForm = form;
	}

	public void createContents(Composite parent) {
		boolean hasScrollable = false;
		if (parent instanceof ScrolledComposite)
			hasScrollable = true;
		TableWrapLayout layout = new TableWrapLayout();
		layout.topMargin = 0;
		layout.leftMargin = 0;
		layout.rightMargin = 2;
		layout.bottomMargin = 2;
		parent.setLayout(layout);

		Object oo = null;
		FormToolkit toolkit = getManagedForm().getToolkit();
		// Example: with a description and expandable set, the style is
		// TITLE_BAR|DESCRIPTION|TWISTIE|EXPANDED, so the section starts open.
		int style = Section.TITLE_BAR;
		if (getDescription() != null) {
			style = style | Section.DESCRIPTION;
		}
		if (isExpandable()) {
			style = style | Section.TWISTIE | Section.EXPANDED;
		}

		Section section = toolkit.createSection(parent, style);
		section.setText(getTitle());
		if (getDescription() != null) {
			section.setDescription(getDescription());
		}

		// If expandable, add expansion listener to reflow form when expanded or
		// collapsed
		if (isExpandable()) {
			IExpansionListener listener = new ExpansionAdapter() {
				public void expansionStateChanged(ExpansionEvent e) {
					// Lays the whole form out again, because the section's height changes when it
					// opens or closes.
					getManagedForm().reflow(true);
				}
			};
			section.addExpansionListener(listener);
		}

		section.marginWidth = 5;
		section.marginHeight = 5;

		// Fill in the layout data
		TableWrapData td = new TableWrapData(TableWrapData.FILL,
				TableWrapData.TOP);
		td.grabHorizontal = true;
		section.setLayoutData(td);

		// Create the client area for this section
		Composite sectionClient = toolkit.createComposite(section);

		TableWrapLayout twl = new TableWrapLayout();
		// Subclasses place their widgets in this three-column grid inside fillMainSection.
		twl.numColumns = 3;
		twl.topMargin = 5;
		twl.leftMargin = 5;
		twl.bottomMargin = 5;
		twl.rightMargin = 5;
		sectionClient.setLayout(twl);

		// Give subclass a chance to add its widgets to the section
		fillMainSection(section, sectionClient);

		// Add the client control to the section
		section.setClient(sectionClient);
		toolkit.paintBordersFor(sectionClient);
		toolkit.paintBordersFor(getManagedForm().getForm());

		// The listeners are created only after fillMainSection has run, so per-control
		// addFormListeners calls made inside fillMainSection find null listeners and attach
		// nothing.
		setFormChanged(false);
		addFormListeners();
	}

	public boolean setFormInput(Object input) {
		return false;
	}

	public void dispose() {
		removeFormListeners();
		setFormChanged(false);
	}

	public boolean isDirty() {
		// The page counts as dirty exactly while user edits have not yet been committed or
		// refreshed away.
		return isFormChanged();
	}

	public boolean isStale() {
		// The base isModelAndFormSynchronized returns false, so a page with no pending edits is
		// reported stale unless a subclass overrides it.
		return (isFormChanged() == false && isModelAndFormSynchronized() == false);
	}

	public void commit(boolean onSave) {
		// The model is written first; only then is the changed flag cleared and the tree row for
		// the input element refreshed.
		updateModel(onSave);
		onModelAndFormSynchronized(true);
	}

	public void refresh() {
		// Changes are ignored while updateForm writes into widgets; the flag is cleared only after
		// the page is marked synchronized.
		setIgnoreFormChanges(true);
		updateForm();
		onModelAndFormSynchronized(true);
		setIgnoreFormChanges(false);
	}

	public void setFocus() {
	}

	public void selectionChanged(IFormPart part, ISelection selection) {
		Element oldInputElement = getInputElement();
		Element newInputElement = null;

		// get the first selected item
		IStructuredSelection ssel = (IStructuredSelection) selection;
		// An empty selection leaves the input as null.
		if (ssel.size() >= 1) {
			newInputElement = (Element) ssel.getFirstElement();
		}

		// refresh the input on the page
		setInputElement(newInputElement);

		// refresh the form
		if (oldInputElement != newInputElement) {
			refresh();
		}
	}

	protected abstract void fillMainSection(Section section, Composite client);

	protected abstract void updateModel(boolean onSave);

	protected void updateSectionModel(FormSectionWrapper wrapper, Element element) {
		// The model is written only if the section reported a change, and the section's flag is
		// cleared afterwards.
		if (wrapper.isSectionChanged()) {
			wrapper.updateModel(element);
			wrapper.setSectionChanged(false);
		}
	}

	protected abstract void updateForm();

	protected void updateSectionForm(FormSectionWrapper wrapper, Element element) {
		// The wrapper ignores its own change events while its widgets are filled, then its changed
		// flag is cleared.
		wrapper.setIgnoreSectionChanges(true);
		wrapper.updateForm(element);
		wrapper.setSectionChanged(false);
		wrapper.setIgnoreSectionChanges(false);
	}

	protected boolean isModelAndFormSynchronized() {
		return false;
	}

	protected void onFormEdited() {
		// Edits made during refresh are dropped here; otherwise the chain from block to master
		// page to editor must all be set.
		if (isIgnoreFormChanges() == false) {
			setFormChanged(true);
			getMasterDetailsBlock().getMasterFormPage().getEditor().editorDirtyStateChanged();
		}
	}

	protected void onModelAndFormSynchronized(boolean refreshViewer) {
		setFormChanged(false);
		// With refreshViewer false, or with no block set, only the changed flag is cleared.
		if (refreshViewer == true && getMasterDetailsBlock() != null) {
			getMasterDetailsBlock().getTreeViewer().refresh(getInputElement());
		}
	}

	protected void addFormListeners() {
		// Each listener is created once and reused, so remove calls detach the same instance that
		// was added.
		if (modifyListener == null) {
			modifyListener = new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					onFormEdited();
					// The widget is tagged even while form changes are ignored, so refresh writes
					// also set the key.
					e.widget.setData(KEY_CHANGED, Boolean.TRUE);
				}
			};
		}

		if (selectionListener == null) {
			selectionListener = new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					onFormEdited();
				}
			};
		}
	}

	/**
	 * Does nothing here, although dispose calls it; detaching from each control is left to
	 * subclasses through the per-control remove methods.
	 */
	protected void removeFormListeners() {
	}

	protected void addFormListeners(Control[] controls) {
		for (int i = 0; i < controls.length; i++) {
			addFormListeners(controls[i]);
		}
	}

	protected void removeFormListeners(Control[] controls) {
		for (int i = 0; i < controls.length; i++) {
			removeFormListeners(controls[i]);
		}
	}

	/**
	 * Text and Spinner get the modify listener; Button, Table, Combo and CCombo get the selection
	 * listener; any other control is skipped.
	 */
	protected void addFormListeners(Control control) {
		if (control instanceof Text) {
			addFormListeners((Text) control);
		} else if (control instanceof Button) {
			addFormListeners((Button) control);
		} else if (control instanceof Table) {
			addFormListeners((Table) control);
		} else if (control instanceof Combo) {
			addFormListeners((Combo) control);
		} else if (control instanceof CCombo) {
			addFormListeners((CCombo) control);
		} else if (control instanceof Spinner) {
			addFormListeners((Spinner) control);
		}
	}

	protected void removeFormListeners(Control control) {
		if (control instanceof Text) {
			removeFormListeners((Text) control);
		} else if (control instanceof Button) {
			removeFormListeners((Button) control);
		} else if (control instanceof Table) {
			removeFormListeners((Table) control);
		} else if (control instanceof Combo) {
			removeFormListeners((Combo) control);
		} else if (control instanceof CCombo) {
			removeFormListeners((CCombo) control);
		} else if (control instanceof Spinner) {
			removeFormListeners((Spinner) control);
		}
	}

	protected void addFormListeners(Text text) {
		// Nothing is attached while the listener is still null or once the widget is disposed.
		if (modifyListener != null && !text.isDisposed()) {
			text.addModifyListener(modifyListener);
		}
	}

	protected void addFormListeners(Button button) {
		if (selectionListener != null && !button.isDisposed()) {
			button.addSelectionListener(selectionListener);
		}
	}

	protected void addFormListeners(Table table) {
		if (selectionListener != null && !table.isDisposed()) {
			table.addSelectionListener(selectionListener);
		}
	}

	protected void addFormListeners(Combo combo) {
		if (selectionListener != null && !combo.isDisposed()) {
			combo.addSelectionListener(selectionListener);
		}
	}

	protected void addFormListeners(CCombo combo) {
		if (selectionListener != null && !combo.isDisposed()) {
			combo.addSelectionListener(selectionListener);
		}
	}

	protected void addFormListeners(Spinner spinner) {
		if (modifyListener != null && !spinner.isDisposed()) {
			spinner.addModifyListener(modifyListener);
		}
	}

	protected void removeFormListeners(Text text) {
		// Mirrors the add method, so the same listener instance is removed; disposed widgets are
		// skipped.
		if (modifyListener != null && !text.isDisposed()) {
			text.removeModifyListener(modifyListener);
		}
	}

	protected void removeFormListeners(Button button) {
		if (selectionListener != null && !button.isDisposed()) {
			button.removeSelectionListener(selectionListener);
		}
	}

	protected void removeFormListeners(Table table) {
		if (selectionListener != null && !table.isDisposed()) {
			table.removeSelectionListener(selectionListener);
		}
	}

	protected void removeFormListeners(Combo combo) {
		if (selectionListener != null && !combo.isDisposed()) {
			combo.removeSelectionListener(selectionListener);
		}
	}

	protected void removeFormListeners(CCombo combo) {
		if (selectionListener != null && !combo.isDisposed()) {
			combo.removeSelectionListener(selectionListener);
		}
	}

	protected void removeFormListeners(Spinner spinner) {
		if (modifyListener != null && !spinner.isDisposed()) {
			spinner.removeModifyListener(modifyListener);
		}
	}

	protected IManagedForm getManagedForm() {
		return managedForm;
	}

	protected boolean isFormChanged() {
		return formChanged;
	}

	protected void setFormChanged(boolean formChanged) {
		this.formChanged = formChanged;
	}

	protected String getDescription() {
		return description;
	}

	protected void setDescription(String description) {
		this.description = description;
	}

	protected boolean isExpandable() {
		return expandable;
	}

	protected void setExpandable(boolean expandable) {
		this.expandable = expandable;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	protected Element getInputElement() {
		return inputElement;
	}

	protected void setInputElement(Element inputElement) {
		this.inputElement = inputElement;
	}

	protected Section getMainSection() {
		return mainSection;
	}

	protected void setMainSection(Section section) {
		this.mainSection = section;
	}

	public AbstractMasterDetailsBlock getMasterDetailsBlock() {
		return masterDetailsBlock;
	}

	public void setMasterDetailsBlock(AbstractMasterDetailsBlock block) {
		this.masterDetailsBlock = block;
	}

	public boolean isIgnoreFormChanges() {
		return ignoreFormChanges;
	}

	public void setIgnoreFormChanges(boolean ignoreFormChanges) {
		this.ignoreFormChanges = ignoreFormChanges;
	}
}
