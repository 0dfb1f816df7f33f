/*
 * Edits one resource element of a manifest document through a form with identifier, href, type and
 * xml:base text fields, two SCORM-type radio buttons, and two tables that list the resource's file
 * and dependency children. updateForm copies the input element into the widgets and rebuilds both
 * tables through refreshTable, while updateModel writes the text fields and the selected radio
 * button back through a fresh ResourceElementWrapper. Table rows are appended in child order, so a
 * row's selection index is used to look up its child element, and the up, down and remove buttons
 * act on that element. After each change the code reformats the element, rebuilds the table and
 * refreshes the master tree viewer. The widget fields stay null until fillMainSection runs, and
 * every method that uses them expects it to have run first.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.manifest.xml.ResourceElementWrapper;
import com.evvovio.eclipse.ide.core.manifest.xml.ResourceFileElementWrapper;
import com.evvovio.eclipse.ide.editors.ImagesAndIcons;
import com.evvovio.eclipse.ide.ui.manifest.ManifestTreeHelper;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ResourceSelectionDialog;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * resource/file/dependency
 */
public class ResourceDetailsPage extends AbstractDetailsPage {
	
	// Constants
	public static final int BUTTON_UP = 0;
	/**
	 * Together with BUTTON_UP (0), these index the three-element arrays fileButtons and
	 * dependencyButtons, which createTableButtons fills in that order.
	 */
	public static final int BUTTON_DOWN = 1;
	public static final int BUTTON_REMOVE = 2;
	
	// Widgets
	private Text identifierText = null;
	private Text typeText = null;
	private Text hrefText = null;
	private Text xmlBaseText = null;
	/**
	 * Two radio buttons, each carrying its SCORM type string as widget data; getFormScormType
	 * reads that data and setFormScormType matches against it.
	 */
	private Button scormTypeButtons[] = null;
	
	// Table
	private Section filesSection = null;
	/**
	 * Compared by identity in refreshTable, getSelectedChildElement and updateTableButtons to tell
	 * whether a call concerns the file table or the dependency table.
	 */
	private Table fileTable = null;
	private Text unusedText = null;
	/**
	 * Holds up, down and remove, indexed by the BUTTON_ constants; array lengths beyond index 2
	 * are not filled.
	 */
	private Button fileButtons[] = null;
	
	// Table
	private Table dependencyTable = null;
	private Text unusedText2 = null;
	private Button dependencyButtons[] = null;
	
	// Data
	private ResourceElementWrapper elementWrapper = null;
	/**
	 * Supplies the label text shown for each file and dependency row.
	 */
	private ManifestTreeHelper manifestTreeHelper = new ManifestTreeHelper();

	/**
	 * Each constructor only forwards its arguments to AbstractDetailsPage; the widgets are created
	 * later in fillMainSection.
	 */
	public ResourceDetailsPage(String title) {
		super(title);
	}

	public ResourceDetailsPage(String title, String description) {
		super(title, description);
	}

	public ResourceDetailsPage(String title, boolean expandable) {
		super(title, expandable);
	}

	public ResourceDetailsPage(String title, String description, boolean expandable) {
		super(title, description, expandable);
	}

	/* (non-Javadoc)
	 * Method declared on AbstractDetailsPage
	 */	
	public void setFocus() {
		// Guards the case where focus is requested before fillMainSection has created the field.
		if(identifierText != null) {
			identifierText.setFocus();
		}
	}

	/* (non-Javadoc)
	 * Method declared on AbstractDetailsPage
	 */
	protected void fillMainSection(Section section, Composite composite) {
		setMainSection(section);
		
		FormToolkit toolkit = getManagedForm().getToolkit();
		
		TableWrapLayout layout = new TableWrapLayout();
		// Three columns: a label, then either a field spanning two columns or a field plus a
		// spacer.
		layout.numColumns = 3;
		layout.topMargin = 5;
		layout.leftMargin = 5;
		layout.bottomMargin = 5;
		layout.rightMargin = 5;
		composite.setLayout(layout);
		
		Label label = null;
		TableWrapData wrapData = null;
		
		// row
		label = toolkit.createLabel(composite, "Identifier: ");
		wrapData = new TableWrapData(128);
		label.setLayoutData(wrapData);
		
		identifierText = toolkit.createText(composite, "", SWT.SINGLE);
		wrapData = new TableWrapData(128);
		wrapData.colspan = 2;
		wrapData.grabHorizontal = true;
		identifierText.setLayoutData(wrapData);
		identifierText.setData("textBorder");
		
		// row
		label = toolkit.createLabel(composite, "HREF: ");
		wrapData = new TableWrapData(128);
		label.setLayoutData(wrapData);
		
		hrefText = toolkit.createText(composite, "", SWT.SINGLE);
		wrapData = new TableWrapData(128);
		wrapData.colspan = 2;
		wrapData.grabHorizontal = true;
		hrefText.setLayoutData(wrapData);
		hrefText.setData("textBorder");
		
		// row
		label = toolkit.createLabel(composite, "Type: ");
		wrapData = new TableWrapData(128);
		label.setLayoutData(wrapData);
		
		// "webcontent" is shown only until updateForm runs, which replaces it with the element's
		// type or with an empty string.
		typeText = toolkit.createText(composite, "webcontent", SWT.SINGLE);
		wrapData = new TableWrapData(128);
		// Type takes only the middle column, so the spacer label below fills the third to keep the
		// grid aligned.
		wrapData.colspan = 1;
		wrapData.grabHorizontal = true;
		typeText.setLayoutData(wrapData);
		typeText.setData("textBorder");
		
		label = toolkit.createLabel(composite, "     ");
		wrapData = new TableWrapData(128);
		wrapData.colspan = 1;
		label.setLayoutData(wrapData);
		
		// row
		label = toolkit.createLabel(composite, "XML Base: ");
		wrapData = new TableWrapData(128);
		label.setLayoutData(wrapData);
		
		xmlBaseText = toolkit.createText(composite, "", SWT.SINGLE);
		wrapData = new TableWrapData(128);
		wrapData.colspan = 2;
		wrapData.grabHorizontal = true;
		xmlBaseText.setLayoutData(wrapData);
		xmlBaseText.setData("textBorder");
		
		// A blank label spanning all three columns acts as a separator row before the SCORM type
		// choice.
		label = toolkit.createLabel(composite, "     ");
		wrapData = new TableWrapData(128);
		wrapData.colspan = 3;
		label.setLayoutData(wrapData);
		
		// row
		label = toolkit.createLabel(composite, "SCORM Type: ");
		wrapData = new TableWrapData(128);
		label.setLayoutData(wrapData);
		
		scormTypeButtons = new Button[2];
		scormTypeButtons[0] = toolkit.createButton(composite, "sco", SWT.RADIO);
		wrapData = new TableWrapData(128);
		wrapData.colspan = 2;
		scormTypeButtons[0].setLayoutData(wrapData);
		// The string "sco" stored here is the value getFormScormType returns when this button is
		// selected.
		scormTypeButtons[0].setData("sco");
		
		// This spacer fills the first column of the next row, so the asset button below lands in
		// columns two and three, directly under sco.
		label = toolkit.createLabel(composite, "     ");
		wrapData = new TableWrapData(128);
		wrapData.colspan = 1;
		label.setLayoutData(wrapData);
		
		// row
		scormTypeButtons[1] = toolkit.createButton(composite, "asset", SWT.RADIO);
		wrapData = new TableWrapData(128);
		wrapData.colspan = 2;
		scormTypeButtons[1].setLayoutData(wrapData);
		scormTypeButtons[1].setData("asset");
		
		label = toolkit.createLabel(composite, "     ");
		wrapData = new TableWrapData(128);
		wrapData.colspan = 3;
		label.setLayoutData(wrapData);
		
		// row
		this.filesSection = createFileAndDependencySection(composite);
		wrapData = new TableWrapData(128, 16);
		wrapData.grabHorizontal = true;
		wrapData.colspan = 3;
		this.filesSection.setLayoutData(wrapData);
	}
	
	/**
	 * Creates the combined section for files and dependencies.
	 */
	protected Section createFileAndDependencySection(Composite parent) {
		FormToolkit toolkit = this.getManagedForm().getToolkit();
		Label label = null;
		TableWrapData wrapData = null;
		
		Section section = null;
		
		// Section
		section = toolkit.createSection(parent, 706);
		section.setText("Files and Dependencies");
		section.setDescription("This resource depends on these files and resources.");
		// Reflows the managed form whenever the section is expanded or collapsed, so the
		// surrounding layout adapts to its new height.
		section.addExpansionListener(new ExpansionAdapter() {
			public void expansionStateChanged(ExpansionEvent e) {
				getManagedForm().reflow(true);
			}
		});
		section.marginWidth = 0;
		section.marginHeight = 0;
		
		wrapData = new TableWrapData(128, 16);
		wrapData.grabHorizontal = true;
		section.setLayoutData(wrapData);
		
		// Client composite
		Composite composite = toolkit.createComposite(section, 2);
		TableWrapLayout layout = new TableWrapLayout();
		layout.numColumns = 3;
		layout.topMargin = 5;
		layout.leftMargin = 5;
		layout.bottomMargin = 5;
		layout.rightMargin = 5;
		composite.setLayout(layout);
		
		// files label
		label = toolkit.createLabel(composite, "Files: ");
		wrapData = new TableWrapData(128);
		wrapData.colspan = 1;
		label.setLayoutData(wrapData);
		
		// files table
		this.fileTable = toolkit.createTable(composite, SWT.SINGLE);
		wrapData = new TableWrapData(256, 128);
		wrapData.colspan = 1;
		wrapData.grabHorizontal = true;
		wrapData.grabVertical = true;
		this.fileTable.setLayoutData(wrapData);
		// A row selection only recomputes which of this table's buttons are enabled.
		this.fileTable.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				TableItem item = (TableItem)e.item;
				onSelectTableItem(item);
			}
		});
		
		// files table buttons
		this.fileButtons = new Button[3];
		Composite fileButtonsComposite = createTableButtons(composite, this.fileTable, this.fileButtons);
		wrapData = new TableWrapData(128);
		wrapData.colspan = 1;
		fileButtonsComposite.setLayoutData(wrapData);
		
		// files table add button
		Button addFileButton = toolkit.createButton(fileButtonsComposite, "Add", SWT.PUSH);
		addFileButton.setLayoutData(new RowData());
		addFileButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				addFormFiles();
			}
		});
		
		// dependencies label
		label = toolkit.createLabel(composite, "Dependencies: ");
		wrapData = new TableWrapData(128);
		wrapData.colspan = 1;
		label.setLayoutData(wrapData);
		
		// dependencies table
		this.dependencyTable = toolkit.createTable(composite, SWT.SINGLE);
		wrapData = new TableWrapData(256, 128);
		wrapData.colspan = 1;
		wrapData.grabHorizontal = true;
		wrapData.grabVertical = true;
		this.dependencyTable.setLayoutData(wrapData);
		this.dependencyTable.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				TableItem item = (TableItem)e.item;
				onSelectTableItem(item);
			}
		});
		
		// dependencies table buttons
		this.dependencyButtons = new Button[3];
		// Same arrangement as for files: the selection listeners and button handlers get this
		// table, so each column acts only on its own table.
		Composite dependencyButtonsComposite = createTableButtons(composite, this.dependencyTable, this.dependencyButtons);		
		wrapData = new TableWrapData(128);
		wrapData.colspan = 1;
		dependencyButtonsComposite.setLayoutData(wrapData);
		
		// dependencies table add button
		Button addDependencyButton = toolkit.createButton(dependencyButtonsComposite, "Add", SWT.PUSH);
		addDependencyButton.setLayoutData(new RowData());
		addDependencyButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				addFormDependencies();
			}
		});
		
		// wrap composite
		wrapData = new TableWrapData(256);
		wrapData.colspan = 3;
		composite.setLayoutData(wrapData);
		
		// Set the client for the section to the composite
		section.setClient(composite);
		
		// Paint the borders
		toolkit.paintBordersFor(composite);		
		
		// Exit
		return section;
	}
	
	/**
	 * Creates the button composite for a table.
	 */
	protected Composite createTableButtons(Composite parent, final Table table, Button buttons[]) {
		// Fills buttons[0..2] with up, down and remove, so the caller must pass an array of at
		// least three slots. The final table is captured by each listener, so the buttons always
		// act on the table they were created for.
		FormToolkit toolkit = this.getManagedForm().getToolkit();
		Composite composite = null;
		RowLayout layout = null;
		RowData rowData = null;
		
		// composite
		composite = toolkit.createComposite(parent);
		layout = new RowLayout();
		// A vertical, non-wrapping row layout stacks the buttons in one column.
		layout.type = SWT.VERTICAL;
		layout.justify = false;
		layout.pack = false;
		layout.wrap = false;
		layout.marginTop = 1;
		layout.marginLeft = 1;
		layout.marginBottom = 1;
		layout.marginRight = 1;
		composite.setLayout(layout);
		
		// up button
		buttons[BUTTON_UP] = toolkit.createButton(composite, null, SWT.PUSH);
		buttons[BUTTON_UP].setImage(ImagesAndIcons.getImage("icons/arrows/up.gif"));
		rowData = new RowData();
		buttons[BUTTON_UP].setLayoutData(rowData);
		// All three buttons start disabled; only updateTableButtons enables them once a row is
		// selected.
		buttons[BUTTON_UP].setEnabled(false);
		buttons[BUTTON_UP].addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				doChildUp(table);
			}
		});
		
		// down button
		buttons[BUTTON_DOWN] = toolkit.createButton(composite, null, SWT.PUSH);
		buttons[BUTTON_DOWN].setImage(ImagesAndIcons.getImage("icons/arrows/down.gif"));
		rowData = new RowData();
		buttons[BUTTON_DOWN].setLayoutData(rowData);
		buttons[BUTTON_DOWN].setEnabled(false);
		buttons[BUTTON_DOWN].addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				doChildDown(table);
			}
		});
		
		// remove button
		buttons[BUTTON_REMOVE] = toolkit.createButton(composite, null, SWT.PUSH);
		buttons[BUTTON_REMOVE].setImage(ImagesAndIcons.getImage("icons/delete.gif"));
		rowData = new RowData();
		buttons[BUTTON_REMOVE].setLayoutData(rowData);
		buttons[BUTTON_REMOVE].setEnabled(false);
		buttons[BUTTON_REMOVE].addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				doChildRemove(table);
			}
		});
		
		// Exit
		return composite;
	}

	/* (non-Javadoc)
	 * Method declared on AbstractDetailsPage
	 */	
	protected void updateModel(boolean onSave) {
		ResourceElementWrapper wrapper = null;
		
		// Update
		wrapper = new ResourceElementWrapper(this.getInputElement());
		// Identifier falls back to an empty string and the other three fields fall back to null.
		// The SCORM type is the data of the selected radio button, or null if neither is selected.
		wrapper.setIdentifier(FormUtils.getString(this.identifierText, ""));
		wrapper.setType(FormUtils.getString(this.typeText, null));
		wrapper.setHref(FormUtils.getString(this.hrefText, null));
		wrapper.setXmlBase(FormUtils.getString(this.xmlBaseText, null));
		wrapper.setScormType(this.getFormScormType());
	}

	/* (non-Javadoc)
	 * Method declared on AbstractDetailsPage
	 */	
	protected void updateForm() {		
		// Clear the tables
		this.fileTable.removeAll();
		this.dependencyTable.removeAll();
		
		// null
		if(this.getInputElement() == null) {
			// Text fields
			this.identifierText.setText("");
			this.typeText.setText("");
			this.hrefText.setText("");
			this.xmlBaseText.setText("");
			
			// SCORM Type
			this.setFormScormType(null);
			
			// exit
			return;
		}
		
		// Create the wrapper
		ResourceElementWrapper wrapper = new ResourceElementWrapper(this.getInputElement());
		
		// Text fields
		this.identifierText.setText(wrapper.getIdentifier(""));
		this.typeText.setText(wrapper.getType(""));
		this.hrefText.setText(wrapper.getHref(""));
		this.xmlBaseText.setText(wrapper.getXmlBase(""));
		
		// SCORM Type
		this.setFormScormType(wrapper.getScormType(""));
		
		// Files and Dependencies
		refreshTable(this.fileTable);
		refreshTable(this.dependencyTable);
	}

    /* (non-Javadoc)
     * Method declared on AbstractDetailsPage
     */
    protected void addFormListeners() {
		// Base listeners come first, then every input widget. removeFormListeners goes over the
		// same list, so a widget added to one method must be added to the other.
		super.addFormListeners();
		addFormListeners(this.identifierText);
		addFormListeners(this.typeText);
		addFormListeners(this.hrefText);
		addFormListeners(this.xmlBaseText);	
		// Requires scormTypeButtons to be filled, so this runs only after fillMainSection.
		for(int i = 0; i < this.scormTypeButtons.length; i++) {
			addFormListeners(this.scormTypeButtons[i]);
		}
		addFormListeners(this.fileTable);
		addFormListeners(this.dependencyTable);
    }
	
    /* (non-Javadoc)
     * Method declared on AbstractDetailsPage
     */
    protected void removeFormListeners() {
		// Mirrors addFormListeners widget for widget.
		super.removeFormListeners();
		removeFormListeners(this.identifierText);
		removeFormListeners(this.typeText);
		removeFormListeners(this.hrefText);
		removeFormListeners(this.xmlBaseText);	
		for(int i = 0; i < this.scormTypeButtons.length; i++) {
			removeFormListeners(this.scormTypeButtons[i]);
		}
		removeFormListeners(this.fileTable);
		removeFormListeners(this.dependencyTable);
    }

	/**
	 * Open a dialog to add files.
	 */
	protected void addFormFiles() {
		// Shell
		Shell shell = this.filesSection.getShell();
		
		// Container
		IContainer container = this.getMasterDetailsBlock().getEditorFile().getProject();
		
		// Title
		String title = "Select File(s)";
		
		// Selection root
		Object selectionRoot = container;
		// With forceAbsolute true, the wrapper's first xml:base segment is placed before the form
		// text. For example, "course" and "res" give "course/res", so the dialog opens at that
		// project folder; an empty path keeps the whole project as the root.
		IPath xmlBase = this.getFormXmlBase(true);
		if(xmlBase != null && xmlBase.segmentCount() > 0) {
			selectionRoot = container.getFolder(xmlBase);
		}
		
		// Dialog
		ResourceSelectionDialog dialog = new ResourceSelectionDialog(shell, (IAdaptable)selectionRoot, title);
		dialog.setTitle(title);

		// Open
		int choice = dialog.open();
		// Only OK adds files, but the table and the tree node are refreshed on both outcomes.
		if(choice == Window.OK) {
			// Add the files
			addFormFiles(dialog.getResult());
		}
		
		// Refresh
		refreshTable(this.fileTable);
		this.getMasterDetailsBlock().getTreeViewer().refresh(this.getInputElement());
	}	
	
	/**
	 * Add file elements.
	 */
	protected void addFormFiles(Object[] files) {
		// Nothing to add
		if(files == null || files.length == 0) {
			// Nothing to add, so the element is not reformatted either.
			return;
		}
		
		// Data
		ResourceElementWrapper wrapper = new ResourceElementWrapper(this.getInputElement());
		// Uses the same combined xml:base path as the dialog root, so selected files can be made
		// relative to it.
		IPath xmlBase = this.getFormXmlBase(true);
		IFile file = null;
		IPath hrefPath;
		String href = null;
		Object object = null;
		
		// Iterate over files
		for(int i = 0; i < files.length; i++) {
			object = files[i];
			
			if(object instanceof IFile) {
				file = (IFile)object;
				// Starts from the path relative to the project, for example
				// "course/res/img/a.png".
				hrefPath = file.getProjectRelativePath();
				
				// Make the path relative to the xml:base
				if(hrefPath != null) {
					// Strips the xml:base prefix only when it matches. With xmlBase "course/res",
					// "course/res/img/a.png" becomes "img/a.png", while "other/b.html" keeps its
					// full project path.
					if((xmlBase != null) && (xmlBase.segmentCount() > 0) && (xmlBase.isPrefixOf(hrefPath))) {
						hrefPath = hrefPath.removeFirstSegments(xmlBase.segmentCount());
					}
				}
				href = hrefPath.toString();
				wrapper.addFileElement(href);
			}
			
			else if(object instanceof String) {
				// Plain strings are stored as href values unchanged, without any xml:base
				// handling.
				href = object.toString();
				wrapper.addFileElement(href);
			}
		}
		
		// Reformat the children
		wrapper.reformat();
	}
	
	/**
	 * Add dependencies from the model root.
	 */
	protected void addFormDependencies() {
		// Shell
		Shell shell = this.filesSection.getShell();
		
		// Document
		Document document = this.getInputElement().getOwnerDocument();
		
		// Dialog
		ResourcesSelectDialog dialog = new ResourcesSelectDialog(shell, document, FormUtils.getString(this.identifierText));
		
		// Open
		int choice = dialog.open();
		// The dialog gets the document and the identifier currently typed in the form; only OK
		// adds the chosen identifiers, but the table and tree refresh either way.
		if(choice == Window.OK) {
			// Add the dependencies
			addFormDependencies(dialog.getIdentifiers());
		}
		
		// Refresh
		refreshTable(this.dependencyTable);
		this.getMasterDetailsBlock().getTreeViewer().refresh(this.getInputElement());
	}
	
	/**
	 * Add dependency elements.
	 */
	protected void addFormDependencies(String[] identifiers) {
		// Nothing to add
		if(identifiers == null || identifiers.length == 0) {
			// Empty or null input returns before any reformat.
			return;
		}
		
		// Data
		ResourceElementWrapper wrapper = new ResourceElementWrapper(this.getInputElement());
		
		// Iterate over identifiers
		for(int i = 0; i < identifiers.length; i++) {
			// Adds one dependency per identifier in array order; duplicates are not filtered here.
			wrapper.addDependencyElement(identifiers[i]);
		}
		
		// Reformat the children
		wrapper.reformat();
	}

	/**
	 * Refresh table.
	 */
	protected void refreshTable(Table table) {
		ResourceElementWrapper wrapper = new ResourceElementWrapper(this.getInputElement());
		// Any table other than fileTable is treated as the dependency table.
		String tagName = (table == this.fileTable) ? "file" : "dependency";
		NodeList childList = null;
		Element childElement = null;
		
		// Clear the table
		table.removeAll();
		
		// Rows are appended in the order getChildElements returns, so row i stands for child i;
		// getSelectedChildElement relies on that match.
		childList = wrapper.getChildElements(tagName);
		for(int i = 0; i < childList.getLength(); i++) {
			childElement = (Element)childList.item(i);
			
			if(childElement.getNodeName().equals("file")) {
				setFormFile(i, childElement);
			}
			
			else if(childElement.getNodeName().equals("dependency")) {
				setFormDependency(i, childElement);
			}
		}
	}
	
	/**
	 * Set the file element for a table item.
	 */
	protected void setFormFile(int index, Element fileElement) {
		// Href
		String href = fileElement.getAttribute("href");
		
		// Label
		String label = this.getManifestTreeHelper().getLabelText(fileElement);
		
		// Create the table item
		TableItem item = new TableItem(this.fileTable, SWT.NONE);
		// The row shows the tree helper's label and keeps the href as row data; a missing href
		// attribute reads as an empty string from DOM getAttribute.
		item.setImage(ImagesAndIcons.getImage("icons/scorm/resourceFile.png"));
		item.setText(0, label);
		item.setData(href);
	}
	
	/**
	 * Set the dependency element for a table item.
	 */
	protected void setFormDependency(int index, Element dependencyElement) {
		// Identifier reference
		String identifierref = dependencyElement.getAttribute("identifierref");
		
		// Label
		String label = this.getManifestTreeHelper().getLabelText(dependencyElement);
		
		// Create the table item
		TableItem item = new TableItem(this.dependencyTable, SWT.NONE);
		// Same as for files, but the row data is the identifierref attribute.
		item.setImage(ImagesAndIcons.getImage("icons/scorm/resourceDependency.png"));
		item.setText(0, label);
		item.setData(identifierref);
	}
	
	/**
	 * Force the button updates
	 */
	protected void onSelectTableItem(TableItem item) {
		// Data
		Table table = item.getParent();
		
		// Update the buttons
		updateTableButtons(table);
	}
	
	/**
	 * Get the selected child element for a table.
	 */
	protected Element getSelectedChildElement(Table table) {
		// Data
		int index = table.getSelectionIndex();
		
		// getSelectionIndex gives -1 when no row is selected, which yields null and disables the
		// buttons.
		if(index < 0) {
			return null;
		}
		
		if(table == this.fileTable) {
			// Looks up the child by the row index through the lazily created wrapper from
			// getElementWrapper.
			return this.getElementWrapper().getFileElement(index);
		}
		
		if(table == this.dependencyTable) {
			return this.getElementWrapper().getDependencyElement(index);
		}
		
		// Reached only for a table that is neither of this page's two tables.
		return null;
	}
	
	/**
	 * Update the table buttons
	 */
	protected void updateTableButtons(Table table) {
		// Data
		Button[] buttons = (table == this.fileTable) ? this.fileButtons : this.dependencyButtons;
		Element selectedChild = getSelectedChildElement(table);
		ResourceFileElementWrapper wrapper = new ResourceFileElementWrapper(selectedChild);
		
		// With a selected child, each button follows the wrapper's canMoveUp, canMoveDown and
		// canRemove; with no selection, all buttons are disabled.
		if((selectedChild != null) && (wrapper != null)) {
			buttons[BUTTON_UP].setEnabled(wrapper.canMoveUp());
			buttons[BUTTON_DOWN].setEnabled(wrapper.canMoveDown());
			buttons[BUTTON_REMOVE].setEnabled(wrapper.canRemove());
		}
		else {
			for(int i = 0; i < buttons.length; i++) {
				buttons[i].setEnabled(false);
			}
		}
	}
	
	/**
	 * Remove the selected child element.
	 */
	protected void doChildRemove(Table table) {
		Element selectedChild = getSelectedChildElement(table);
		if(selectedChild != null) {
			ResourceElementWrapper wrapper = new ResourceElementWrapper(this.getInputElement());
			wrapper.removeChildElement(selectedChild, true);
			wrapper.reformat();
			
			// Rebuilding clears the table, so no row stays selected after a removal.
			refreshTable(table);
		}
		
		// The master tree node is refreshed even when nothing was selected.
		this.getMasterDetailsBlock().getTreeViewer().refresh(this.getInputElement());
	}
	
	/**
	 * Move the selected child element up.
	 */
	protected void doChildUp(Table table) {
		Element selectedChild = getSelectedChildElement(table);
		ResourceFileElementWrapper wrapper = new ResourceFileElementWrapper(selectedChild);
		
		if((selectedChild != null) && (wrapper != null)) {
			// The index is taken before refreshTable, because rebuilding the table drops the
			// selection.
			int index = table.getSelectionIndex();
			
			// Move the element
			wrapper.moveUp();
			wrapper.reformatParent();
			
			refreshTable(table);
			// Reselects the moved element at its new row; for example, the child at row 2 moves up
			// and row 1 is selected.
			table.setSelection(index - 1);
			// Button states are recomputed for the new position, since it may now be first or
			// last.
			updateTableButtons(table);
		}
		
		this.getMasterDetailsBlock().getTreeViewer().refresh(this.getInputElement());
	}
	
	/**
	 * Move the selected child element down.
	 */
	protected void doChildDown(Table table) {
		Element selectedChild = getSelectedChildElement(table);
		ResourceFileElementWrapper wrapper = new ResourceFileElementWrapper(selectedChild);
		
		if((selectedChild != null) && (wrapper != null)) {
			// Captured before the rebuild, as in doChildUp.
			int index = table.getSelectionIndex();
			
			// Move the element
			wrapper.moveDown();
			wrapper.reformatParent();
			
			refreshTable(table);
			// The moved element now sits one row lower; for example, row 1 becomes row 2.
			table.setSelection(index + 1);
			updateTableButtons(table);
		}
		
		this.getMasterDetailsBlock().getTreeViewer().refresh(this.getInputElement());
	}
	
	/**
	 * Get the element wrapper.
	 */
	protected ResourceElementWrapper getElementWrapper() {
		// Created on the first call from the input element at that moment and returned unchanged
		// on later calls.
		if(this.elementWrapper == null) {
			this.elementWrapper = new ResourceElementWrapper(this.getInputElement());
		}
		
		return this.elementWrapper;
	}
	
	/**
	 * Get the selected scorm type from the form.
	 */
	protected String getFormScormType() {
		// Returns null before fillMainSection has created the buttons.
		if(this.scormTypeButtons == null) {
			return null;
		}
		
		String scormType = null;
		Button button = null;
		
		// Returns the data string of the first selected button, or null when neither is selected.
		for(int i = 0; i < this.scormTypeButtons.length; i++) {
			button = this.scormTypeButtons[i];
			
			if(button.getSelection()) {
				scormType = (String)button.getData();
				break;
			}
		}
		
		return scormType;
	}
	
	/**
	 * Set the scorm type for the form.
	 */
	protected void setFormScormType(String scormType) {
		if(this.scormTypeButtons == null) {
			return;
		}
		
		Button button = null;
		String data = null;
		
		for(int i = 0; i < this.scormTypeButtons.length; i++) {
			button = this.scormTypeButtons[i];			
			data = (String)button.getData();
			
			// A non-empty value selects only the button whose data equals it. For example, "asset"
			// selects the second button and clears "sco"; a value matching neither clears both,
			// and null or "" clears all.
			if((scormType != null) && (scormType.length() > 0)) {
				this.scormTypeButtons[i].setSelection(data.equals(scormType));
			}
			else {
				this.scormTypeButtons[i].setSelection(false);
			}
		}
	}
	
	/**
	 * Get the xml:base path from the form.
	 */
	protected IPath getFormXmlBase(boolean forceAbsolute) {
		// Data
		String value = FormUtils.getString(this.xmlBaseText, "");
		// Only the first xml:base segment from the wrapper is used; the form text is appended to
		// it below.
		String xmlBase = this.getElementWrapper().getXmlBaseSegments()[0];
		IPath path = new Path("");
		
		// Start with the first xml:base segment
		if(forceAbsolute == true && xmlBase != null) {
			path = path.append(xmlBase);
		}
		
		// Append the xml:base
		path = path.append(value);
		
		// Exit
		return path;
	}
	
	/**
	 * Get the manifest tree helper.
	 */
	protected ManifestTreeHelper getManifestTreeHelper() {
		return this.manifestTreeHelper;
	}
}
