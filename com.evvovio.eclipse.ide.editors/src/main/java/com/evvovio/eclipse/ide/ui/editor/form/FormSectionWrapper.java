package com.evvovio.eclipse.ide.ui.editor.form;

import org.eclipse.swt.custom.CCombo;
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
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.SharedScrolledComposite;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.w3c.dom.Element;

/**
 * Base for a collapsible form section that tracks whether its controls were edited and reads or
 * writes a DOM element.
 */
public abstract class FormSectionWrapper 
{

	/** The default section style. */
	public static final int DEFAULT_SECTION_STYLE = 0;
	
	/** The default section style used for sub sections. */
	public static final int DEFAULT_SUBSECTION_STYLE = 0;
	
	/*=========================================
     * Member(s) - Variables
     *=========================================*/
    
	/** The section title. */
	private String title = null;
	
	/** The section description. */
	private String description = null;
	
	/** True if this section should be expanded. */
	private boolean expanded = false;
	
	/** True if section events and notification should be suppressed. */
	private boolean ignoreSectionChanges = false;
	
	/** True if this section has been changed. */
	private boolean sectionChanged = false;
	
	/** Listener marking the section as edited on text and spinner changes. */
	private ModifyListener modifyListener = null;
	
	/** Listener marking the section as edited on selection changes. */
	private SelectionListener selectionListener = null;
	
	/** The main section control. */
	private Section section = null;
	
	/** Supplies the input element for this section. */
	private InputElementProvider elementProvider = null;
	
    /*=========================================
     * Constructors
     *=========================================*/
	
	public FormSectionWrapper(String title) 
	{
		this(title, null);
	}
	
	public FormSectionWrapper(String title, String description) 
	{
		this(title, description, false);
	}
	
	public FormSectionWrapper(String title, boolean expanded) 
	{
		this(title, null, expanded);
	}
	
	public FormSectionWrapper(String title, String description, boolean expanded) 
	{
		this.title = title;
		this.description = description;
		this.expanded = expanded;
		
		// Both listeners always exist after construction; the setters can later replace them or
		// set them to null.
		if (modifyListener == null) {
			modifyListener = new ModifyListener() {
				public void modifyText(ModifyEvent arg0) {
					// Calls through onSectionEdited so the ignore flag can block marking during
					// programmatic updates.
					FormSectionWrapper.this.onSectionEdited();
				}
			};
		}
		if (selectionListener == null) {
			selectionListener = new SelectionAdapter() {
				public void widgetSelected(SelectionEvent arg0) {
					FormSectionWrapper.this.onSectionEdited();
				}
			};
		}
	}
	
    /*=========================================
     * Main Methods
     *=========================================*/
	
	/**
	 * Creates the section control with its client inside the given parent
	 * and reflows the form whenever the section is expanded or collapsed.
	 * 
	 * @param mform - the managed form owning the section.
	 * @param parent - the parent composite of the section.
	 */
	public void createSection(final IManagedForm mform, Composite parent)
	{
		FormToolkit toolkit = mform.getToolkit();
		// Every section can be collapsed; the description style is only added when a description
		// exists, so one set later has no effect on a section already created.
		int sectionStyle = Section.TWISTIE | Section.SHORT_TITLE_BAR;

		if (this.description != null) {
			sectionStyle |= Section.DESCRIPTION;
		}
		
		if (expanded) {
			sectionStyle |= Section.EXPANDED;
		}
		
		section = toolkit.createSection(parent, sectionStyle);
		section.setText(title);
		if (description != null) {
			section.setDescription(description);
		}

		section.addExpansionListener(new ExpansionAdapter() {
			public void expansionStateChanged(ExpansionEvent e) {
				// The form is reflowed first so the new section height is known to the enclosing
				// scrolled composite.
				mform.reflow(true);
				try {
					// Assumes the scrolled composite is four levels above the parent; if the
					// nesting differs the cast fails and the exception is ignored, so only the
					// form reflows.
					SharedScrolledComposite c = (SharedScrolledComposite)parent.getParent().getParent().getParent().getParent();
					c.reflow(true);
				} catch (Exception ex) {} // discard exception	
			}
		});
        // Zero margins leave the spacing to the client layout's 5-pixel margins.
        section.marginWidth = 0;
        section.marginHeight = 0;
        
        TableWrapData tableWrapData = null;
		tableWrapData = new TableWrapData(TableWrapData.FILL, TableWrapData.TOP);
		tableWrapData.grabHorizontal = true;
		section.setLayoutData(tableWrapData);
        
        // The client must be parented to the section, so the section must be created first.
        Composite client = createSectionClient(toolkit);
		section.setClient(client);
		toolkit.paintBordersFor(client);
	}
	
	/**
	 * Fills the section's controls from the given element.
	 * 
	 * @param element
	 */
	public abstract void updateForm(Element element);
	
	/**
	 * Writes the section's control values to the given element.
	 * 
	 * @param element
	 */
	public abstract void updateModel(Element element);
	
	/**
	 * Returns the controls of this section that get the section listeners.
	 * 
	 * @return the section's form controls.
	 */
	public abstract Control[] getFormControls();
	
	/*=========================================
     * Listener Methods
     *=========================================*/
	
	/**
	 * Adds all of the form listeners to the widgets on this form section.
	 */
	public void addSectionListeners() 
	{
		// Listeners are only attached to the controls that getFormControls returns when called.
		addSectionListeners(getFormControls());
	}

	/**
	 * Removes all of the form listeners from the widgets on this form pages section.
	 */
	public void removeSectionListeners()
	{
		// Must return the same controls as when listeners were added, or some listeners stay
		// attached.
		removeSectionListeners(getFormControls());
	}
	
	/*=========================================
     * Section UI Methods
     *=========================================*/
	
	/**
	 * Creates the main client composite of the section.
	 * 
	 * @return the section client.
	 */
	protected Composite createSectionClient(FormToolkit toolkit) 
	{
		// The second argument is passed as an SWT style bit.
		Composite client = toolkit.createComposite(section, 2);
		
		// Set the section client layout
		TableWrapLayout layout = new TableWrapLayout();
		layout.numColumns = 3;
		layout.topMargin = 5;
        layout.leftMargin = 5;
        layout.bottomMargin = 5;
        layout.rightMargin = 5;
		client.setLayout(layout);
		
		return client;
	}
	
	/*=========================================
     * Listener Callback Methods
     *=========================================*/
	
	/**
	 * Invoked whenever any control field within the section has been edited.
	 */
	protected void onSectionEdited() 
	{
		// While changes are ignored, edits leave the changed flag as it is rather than clearing
		// it.
		if (!isIgnoreSectionChanges()) {
			setSectionChanged(true);
		}
	}
	
	/**
	 * Invoked whenever the section is being updated by the master detail
	 * block in the editor or if appliable, the sections data is being
	 * committed to the section model.
	 */
	protected void onSectionUpdate() 
	{
		// Clears the change flag after the form is reloaded or committed to the model.
		setSectionChanged(false);
	}
	
	
	/*=========================================
     * Listener Methods
     *=========================================*/
	
	/**
	 * Adds all of the section listeners to the given array of controls. If
	 * the control is not supported or is null, the control will be skipped.
	 * 
	 * @param controls - the controls to add listeners.
	 */
	protected void addSectionListeners(Control[] controls)
	{
		// A null array throws; null entries are skipped because instanceof fails for null.
		for (int i=0; i<controls.length; i++) {
			addSectionListeners(controls[i]);
		}
	}
	
	/**
	 * Removes all of the section listeners to the given array of controls. If
	 * the control is not supported or is null, the control will be skipped.
	 * 
	 * @param controls - the controls of which to remove listeners.
	 */
	protected void removeSectionListeners(Control[] controls) 
	{
		for (int i=0; i<controls.length; i++) {
			removeSectionListeners(controls[i]);
		}
	}
	
	/**
	 * Adds the appropriate section listeners to the given control.
	 *  
	 * @param control - the control to add listeners.
	 */
	protected void addSectionListeners(Control control)
	{
		// Text and Spinner get the modify listener; the selection-based controls get the selection
		// listener. Other types are ignored.
		if (control instanceof Text) {
			addSectionListeners((Text)control);
		} else if (control instanceof Button) {
			addSectionListeners((Button)control);
		} else if (control instanceof Table) {
			addSectionListeners((Table)control);
		} else if (control instanceof Combo) {
			addSectionListeners((Combo)control);
		} else if (control instanceof CCombo) {
			addSectionListeners((CCombo)control);
		} else if (control instanceof Spinner){
			addSectionListeners((Spinner)control);
		}
	}
	
	/**
	 * Removes the appropriate section listeners from the given control.
	 * 
	 * @param control - the control to remove listeners from.
	 */
	protected void removeSectionListeners(Control control) 
	{
		// Must stay in step with the add dispatch so each control loses the same listener it got.
		if (control instanceof Text) {
			removeSectionListeners((Text)control);
		} else if (control instanceof Button) {
			removeSectionListeners((Button)control);
		} else if (control instanceof Table) {
			removeSectionListeners((Table)control);
		} else if (control instanceof Combo) {
			removeSectionListeners((Combo)control);
		} else if (control instanceof CCombo) {
			removeSectionListeners((CCombo)control);
		} else if (control instanceof Spinner) {
			removeSectionListeners((Spinner)control);
		}
		
	}
	
	/**
	 * Adds the section listeners to the given text widget.
	 * 
	 * @param control - the text widget.
	 */
	protected void addSectionListeners(Text control)
	{
		// Disposed widgets throw on listener calls, so they are skipped.
		if (modifyListener != null) {
			if (!control.isDisposed()) {
				control.addModifyListener(modifyListener);
			}
		}
	}
	
	/**
	 * Adds the section listeners to the given button widget.
	 * 
	 * @param control - the button widget.
	 */
	protected void addSectionListeners(Button control)
	{
		if (selectionListener != null) {
			if (!control.isDisposed()) {
				control.addSelectionListener(selectionListener);
			}
		}
	}

	/**
	 * Adds the section listeners to the given table widget.
	 * 
	 * @param control - the table widget.
	 */
	protected void addSectionListeners(Table control)
	{
		if (selectionListener != null) {
			if (!control.isDisposed()) {
				control.addSelectionListener(selectionListener);
			}
		}
	}
	
	protected void addSectionListeners(Combo control) 
	{
		if (selectionListener != null) {
			if (!control.isDisposed()) {
				control.addSelectionListener(selectionListener);
			}
		}
	}
	
	protected void addSectionListeners(CCombo control) 
	{
		if (selectionListener != null) {
			if (!control.isDisposed()) {
				control.addSelectionListener(selectionListener);
			}
		}
	}
	
	protected void addSectionListeners(Spinner control) 
	{
		if (modifyListener != null) {
			if (!control.isDisposed()) {
				control.addModifyListener(modifyListener);
			}
		}
	}
	
	/**
	 * Removes the section listeners from the given text widget.
	 * 
	 * @param control - the text widget.
	 */
	protected void removeSectionListeners(Text control) 
	{
		// Removal uses the current listener field; if it was replaced after adding, the old
		// listener stays attached.
		if (modifyListener != null) {
			if (!control.isDisposed()) {
				control.removeModifyListener(modifyListener);
			}
		}
	}
	
	/**
	 * Removes the section listeners from the given button widget.
	 * 
	 * @param control - the button widget.
	 */
	protected void removeSectionListeners(Button control) 
	{
		if (selectionListener != null) {
			if (!control.isDisposed()) {
				control.removeSelectionListener(selectionListener);
			}
		}
	}
	
	/**
	 * Removes the section listeners from the given table widget.
	 * 
	 * @param control - the table widget.
	 */
	protected void removeSectionListeners(Table control) 
	{
		if (selectionListener != null) {
			if (!control.isDisposed()) {
				control.removeSelectionListener(selectionListener);
			}
		}
	}
	
	protected void removeSectionListeners(Combo control) 
	{
		if (selectionListener != null) {
			if (!control.isDisposed()) {
				control.removeSelectionListener(selectionListener);
			}
		}
	}
	
	protected void removeSectionListeners(CCombo control) 
	{
		if (selectionListener != null) {
			if (!control.isDisposed()) {
				control.removeSelectionListener(selectionListener);
			}
		}
	}
	
	protected void removeSectionListeners(Spinner control) 
	{
		if (modifyListener != null) {
			if (!control.isDisposed()) {
				control.removeModifyListener(modifyListener);
			}
		}
	}
	
	/*=========================================
     * Member(s) - Accessor(s)/Mutator(s) 
     *=========================================*/
	
	/**
	 * Returns the section description.
	 * 
	 * @return the section description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the section description.
	 * 
	 * @param description - the section description.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns true if this section should now be expanded.
	 * 
	 * @return true if this section should now be expanded.
	 */
	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * Sets if this section should be expanded.
	 * 
	 * @param expanded - true if this section should be expanded.
	 */
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	/**
	 * Returns the main section control.
	 * 
	 * @return the main section control.
	 */
	public Section getSection() {
		return section;
	}

	/**
	 * Sets the main section control.
	 * 
	 * @param section - the main section control.
	 */
	public void setSection(Section section) {
		this.section = section;
	}

	/**
	 * Returns the section client title.
	 * 
	 * @return the section client title.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the section client title.
	 * 
	 * @param title - the section client title.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns the provider of the section's input element.
	 * 
	 * @return the element provider.
	 */
	public InputElementProvider getElementProvider() {
		return elementProvider;
	}

	/**
	 * Sets the provider of the section's input element.
	 * 
	 * @param elementProvider
	 */
	public void setElementProvider(InputElementProvider elementProvider) {
		this.elementProvider = elementProvider;
	}

	/**
	 * True if this section was applied a change to.
	 * 
	 * @return true if this section has changed.
	 */
	public boolean isSectionChanged() {
		return sectionChanged;
	}

	/**
	 * Sets the section as having a change.
	 * 
	 * @param sectionChanged - the section changed flag.
	 */
	public void setSectionChanged(boolean sectionChanged) {
		this.sectionChanged = sectionChanged;
	}

	/**
	 * True if edits to the section should not mark it as changed.
	 * 
	 * @return return true if changes to the form should be ignored.
	 */
	public boolean isIgnoreSectionChanges() {
		return ignoreSectionChanges;
	}

	/**
	 * Sets the form section to ignore or to allow any changes.
	 * 
	 * @param ignoreSectionChanges - the ignore changes flag.
	 */
	public void setIgnoreSectionChanges(boolean ignoreSectionChanges) {
		this.ignoreSectionChanges = ignoreSectionChanges;
	}

	/**
	 * Returns the section's modify listener.
	 * 
	 * @return the modify listener.
	 */
	public ModifyListener getModifyListener() {
		return modifyListener;
	}

	/**
	 * Sets the section's modify listener.
	 * 
	 * @param listener - the modify listener.
	 */
	public void setModifyListener(ModifyListener listener) {
		this.modifyListener = listener;
	}

	/**
	 * Returns the section's selection listener.
	 * 
	 * @return the selection listener.
	 */
	public SelectionListener getSelectionListener() {
		return selectionListener;
	}

	/**
	 * Sets the section's selection listener
	 * @param selectionListener
	 */
	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}
	
}
