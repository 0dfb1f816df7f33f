/*
 * Builds a details page for a metadata element. The page has a location row with a browse button
 * and five LOM sub-sections stacked under it: general, lifecycle, meta, technical and rights.
 * fillMainSection builds the controls and creates sectionWrappers, which updateForm, updateModel
 * and both listener methods then loop over, so those calls need the page to be built first.
 * updateForm copies the element's location and LOM child into the controls. updateModel writes the
 * location back, then writes only the sections that changed, then calls reformat.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.MetadataElementWrapper;
import com.evvovio.eclipse.ide.editors.IdeEditorsPlugin;
import com.evvovio.eclipse.ide.ui.dialogs.ContainerResourceSelectionDialog;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.w3c.dom.Element;

public class MetadataDetailsPage extends AbstractDetailsPage {
	private Text locationText = null;
	private Button browseButton = null;
	
	private MetaGeneralSectionWrapper generalWrapper = null;
	private MetaLifecycleSectionWrapper lifecycleWrapper = null;
	private MetaMetaSectionWrapper metaWrapper = null;
	private MetaTechnicalSectionWrapper technicalWrapper = null;
	private MetaRightsSectionWrapper rightsWrapper = null;
	
	/**
	 * The order of this array is the order in which sections are stacked on the page and the order
	 * in which they are updated; the array is null until createSubSections runs.
	 */
	protected FormSectionWrapper[] sectionWrappers = null;
	
	public MetadataDetailsPage(String title) {
		super(title);
	}

	public MetadataDetailsPage(String title, String description) {
		super(title, description);
	}

	public MetadataDetailsPage(String title, boolean expandable) {
		super(title, expandable);
	}

	public MetadataDetailsPage(String title, String description, boolean expandable) {
		super(title, description, expandable);
	}

	/* (non-Javadoc)
	 * @see com.evvovio.eclipse.ide.ui.editor.form.AbstractDetailsPage#setFocus()
	 */
	public void setFocus() {
		// The null check covers focus requests that arrive before makeLocationGroup has created
		// the text field.
		if (locationText != null) {
			locationText.setFocus();
		}		
	}

	/* (non-Javadoc)
	 * @see com.evvovio.eclipse.ide.ui.editor.form.AbstractDetailsPage#fillMainSection(org.eclipse.ui.forms.widgets.Section, org.eclipse.swt.widgets.Composite)
	 */
	protected void fillMainSection(Section section, Composite container) {
		setMainSection(section);

		FormToolkit toolkit = getManagedForm().getToolkit();

		TableWrapLayout layout = new TableWrapLayout();
		layout.numColumns = 3;
		layout.topMargin = 5;
		layout.leftMargin = 5;
		layout.bottomMargin = 5;
		layout.rightMargin = 5;
		container.setLayout(layout);
		
		//---------------------------------------------------------------------

		TableWrapData td;
		
		// The location group spans all 3 columns and grabs extra width, so it fills its own row
		// above the sections.
		Composite locationGroup = makeLocationGroup(toolkit, container);
		td = new TableWrapData(TableWrapData.FILL);
		td.colspan = layout.numColumns;
		td.grabHorizontal = true;
		locationGroup.setLayoutData(td);
		
		//---------------------------------------------------------------------
		
		Label label = toolkit.createLabel(container, ""); //$NON-NLS-1$
		td = new TableWrapData();
		td.colspan = layout.numColumns;
		td.heightHint = 5;		
		label.setLayoutData(td);
		
		//---------------------------------------------------------------------
		
		createSubSections();
		
		for (int i = 0; i < sectionWrappers.length; i++) {
			// Each sub-section is built inside the same container and spans all 3 columns, so the
			// sections stack one per row in array order.
			sectionWrappers[i].createSection(getManagedForm(), container);
			td = new TableWrapData(TableWrapData.FILL, TableWrapData.TOP);
			td.grabHorizontal = true;
			td.colspan = 3;
			sectionWrappers[i].getSection().setLayoutData(td);
		}

		//---------------------------------------------------------------------
	}
	
	//=========================================================================
	
	protected void createSubSections() {
		// The provider reads the page's input element each time it is called, not once. Because of
		// this, sections created once still see whichever element the page currently shows.
		InputElementProvider elementProvider = new InputElementProvider() {
			public Element getInputElement() {
				return MetadataDetailsPage.this.getInputElement();
			}
		};
		generalWrapper = new MetaGeneralSectionWrapper(elementProvider);
		lifecycleWrapper = new MetaLifecycleSectionWrapper(elementProvider);
		metaWrapper = new MetaMetaSectionWrapper(elementProvider);
		technicalWrapper = new MetaTechnicalSectionWrapper(elementProvider);
		rightsWrapper = new MetaRightsSectionWrapper(elementProvider);
		
		sectionWrappers = new FormSectionWrapper[] {
				generalWrapper,
				lifecycleWrapper,
				metaWrapper,
				technicalWrapper,
				rightsWrapper
		};
	}
	
	protected Composite makeLocationGroup(final FormToolkit toolkit, 
			final Composite parent) {

		Group group = new Group(parent, SWT.SHADOW_ETCHED_OUT);
		toolkit.adapt(group);
		
		TableWrapLayout layout = new TableWrapLayout();
		// The group's three columns hold the label, a text field that takes the spare width, and
		// the browse button.
		layout.numColumns = 3;
		group.setLayout(layout);
		
		TableWrapData td;
		
		//---------------------------------------------------------------------
		// Location
		
		toolkit.createLabel(group, "Location: ").
				setLayoutData(new TableWrapData(TableWrapData.FILL));
		
		locationText = toolkit.createText(group, "", SWT.NONE); //$NON-NLS-1$
		td = new TableWrapData(TableWrapData.FILL_GRAB);
		td.grabHorizontal = true;
		locationText.setLayoutData(td);
		locationText.setData(FormToolkit.KEY_DRAW_BORDER, 
				FormToolkit.TEXT_BORDER);
		
		//---------------------------------------------------------------------
		// Browse

		browseButton = toolkit.createButton(group, "...", SWT.PUSH); //$NON-NLS-1$

		td = new TableWrapData(TableWrapData.FILL, TableWrapData.FILL);
		browseButton.setLayoutData(td);
		
		// The shell is captured once, here, so the listener can parent the dialog without looking
		// it up again.
		final Shell shell = parent.getShell();
		
		browseButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				onSelectLocation(shell);
			}
		});
		
		//---------------------------------------------------------------------
		
		toolkit.paintBordersFor(group);
		
		return group;
	}
	
	//=========================================================================
	
	protected void updateModel(boolean onSave) {
		Element inputElement = getInputElement();
		
		MetadataElementWrapper metadataElementWrapper = 
			new MetadataElementWrapper(getInputElement());

		// Nothing is written when the wrapper has no element. When it does, the location is set
		// first, then each changed section, and reformat runs last so it sees every edit.
		if(metadataElementWrapper.getElement() != null) {
        
			// update the metadata location
			metadataElementWrapper.setLocation(getFormLocation());
			
			for (int i = 0; i < sectionWrappers.length; i++) {
				updateSectionModel(sectionWrappers[i], inputElement);
			}       
			
			metadataElementWrapper.reformat();
		}
	}
	
	protected void updateSectionModel(FormSectionWrapper sectionWrapper, 
			Element inputElement) {
		
		// Sections the user has not edited are skipped, so their parts of the LOM element are not
		// rewritten.
		if (!sectionWrapper.isSectionChanged()) return;

		MetadataElementWrapper metadataElementWrapper = 
			new MetadataElementWrapper(inputElement);
		// The LOM child is fetched with true before the section writes into it. The changed flag
		// is cleared only after the write, so a section that is not edited again is not rewritten
		// on the next update.
		Element lomElement = metadataElementWrapper.getLOMElement(true);
		sectionWrapper.updateModel(lomElement);
		sectionWrapper.setSectionChanged(false);
	}
	
	//=========================================================================
	
	protected void updateForm() {
		// With no input element, the location and every section receive null, which blanks their
		// controls (the technical section clears all three of its fields, for example).
		if (getInputElement() == null) {
			updateFormLocation(null);
			for (int i = 0; i < sectionWrappers.length; i++) {
				updateSectionForm(sectionWrappers[i], null);
			}
			return;
		}
		
		Element inputElement = getInputElement();

		MetadataElementWrapper metadataElementWrapper = 
			new MetadataElementWrapper(inputElement);
		// The LOM child is looked up with false here, and the result is passed as is to every
		// section; a null result makes a section such as the technical one clear its fields.
		Element lomElement = metadataElementWrapper.getLOMElement(false);
				
		if(inputElement != null) {
			
			// update the metadata location
			updateFormLocation(metadataElementWrapper.getLocation());
			
			for (int i = 0; i < sectionWrappers.length; i++) {
				updateSectionForm(sectionWrappers[i], lomElement);
			}
        }
        
	}

	//=========================================================================

	protected void addFormListeners() {
		super.addFormListeners();
		
		// Listeners go on the location text and on each section's controls. removeFormListeners
		// undoes the same set in the same order, so the two methods must be kept in step.
		addFormListeners(locationText);
		
		for (int i = 0; i < sectionWrappers.length; i++) {
			addFormListeners(sectionWrappers[i].getFormControls());
			sectionWrappers[i].addSectionListeners();
		}
	}

	protected void removeFormListeners() {
		super.removeFormListeners();
		
		removeFormListeners(locationText);

		for (int i = 0; i < sectionWrappers.length; i++) {
			removeFormListeners(sectionWrappers[i].getFormControls());
			sectionWrappers[i].removeSectionListeners();
		}
	}
	
	//=========================================================================

	protected void onSelectLocation(Shell shell) {
		try {
			// The dialog is scoped to the project that holds the file being edited.
			IProject project = getMasterDetailsBlock().getEditorFile().getProject();
			ContainerResourceSelectionDialog dialog = 
				new ContainerResourceSelectionDialog(shell, project);
			dialog.setTitle("Select LOM Metadata File");
			dialog.setMessage("Please select a LOM Metadata File.");
			
			// Two filter sets are registered: one that matches any name, and one that matches .xml
			// and .lom files.
			String[] patterns = new String[]{"*"};
			dialog.addFilterCriteria(patterns, true);
			
			patterns = new String[]{"*.xml", "*.lom"};
			dialog.addFilterCriteria(patterns, true);
			
			String formLocation = getFormLocation();
			// The current location, if there is one, is preselected as a path so the dialog opens
			// on it.
			if (formLocation != null) {
				IPath path = new Path(formLocation);
				dialog.setSelectedPath(path);
			}
			
			dialog.open();

			IPath selectedPath = dialog.getSelectedPath();
			// A null selection clears the location text; otherwise the portable form of the chosen
			// path is written into it.
			if (selectedPath != null) {
				updateFormLocation(selectedPath.toPortableString());
			} else {
				updateFormLocation(null);
			}
			
		} catch (Exception e) {
			// The exception is logged and swallowed, so a failed browse does not reach the
			// button's selection listener.
			IdeEditorsPlugin.logError("Error browsing for metadata file.", e);
		}
	}
	
	protected void onEditLocation(Shell shell) {
		
	}
	
	protected void updateLocationControls() {
		String formLocation = getFormLocation();
	}
	
	protected void updateFormLocation(String location) {
		// The text is set before updateLocationControls runs, so that method reads the new value.
		setFormLocation(location);
		updateLocationControls();
	}
	
	//=========================================================================

	protected String getFormLocation() {
		return FormUtils.getString(locationText);
	}

	protected void setFormLocation(String location) {
		FormUtils.setString(locationText, location);
	}

}
