/*
 * Presents a wizard page that lists the provider's content package templates in a table of name
 * and SCORM version. It shows the chosen template's description and a tree preview, and later
 * applies that template to a project. createControl builds the widgets and fills the table.
 * Selecting a row, or showing the page, runs onTemplateSelected, which maps the row index back
 * into the provider's template array and stores the result in selectedTemplate.
 * applySelectedTemplate reads that field, falling back to the provider's default template when it
 * is null. Table rows and the provider's array must keep the same order for the index mapping to
 * hold.
 */
package com.evvovio.eclipse.ide.templates.ui.wizard;

import com.evvovio.eclipse.ide.templates.ImagesAndIcons;
import com.evvovio.eclipse.ide.templates.core.IScormTemplate;
import com.evvovio.eclipse.ide.templates.core.IScormTemplateProvider;
import com.evvovio.eclipse.ide.templates.core.cp.ContentPackageTemplateProvider;
import com.evvovio.eclipse.ide.templates.ui.view.WorkbenchProjectViewSupport;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;

public class ContentPackageTemplatePage extends WizardPage {
	private Table templatesTable =  null;
	private Label descriptionLabel = null;
	private TreeViewer previewViewer = null;

	/**
	 * Holds the template picked in the table, or null while no row maps to a template; only
	 * onTemplateSelected sets it during normal use.
	 */
	private IScormTemplate selectedTemplate = null;
	
	public ContentPackageTemplatePage() {
		// The page name is empty; the title and description are set just below, with the project
		// wizard icon as the page image.
		super("", "",  ImagesAndIcons.getImageDescriptor("icons/prj_cp_wiz.png"));
		setTitle("Content Package Project Template");
		setDescription("Select a Content Package Template to use as the source for the new project.");
	}
	
	public void createControl(Composite parent) {
	    // create container
		final Composite container = new Composite(parent,SWT.NONE);
		
		// Every widget below spans both columns, so the two-column grid stacks them vertically,
		// one per row.
		GridLayout gridLayout = new GridLayout();
		container.setLayout(gridLayout);
		gridLayout.numColumns = 2;
		
		Label templateLabel = null;

		// template list label
		templateLabel = new Label(container, SWT.NONE);
		templateLabel.setText("Select Template");	
		GridData gridData = new GridData();
		gridData.horizontalSpan = gridLayout.numColumns;
		templateLabel.setLayoutData(gridData);

		// template table
		templatesTable = new Table(container, SWT.SINGLE|SWT.BORDER|SWT.FULL_SELECTION);
		// The table grabs only horizontal space, while the preview tree further down grabs both
		// directions and so takes any extra height.
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.horizontalSpan = gridLayout.numColumns; 
		templatesTable.setLayoutData(gridData);
		
		templatesTable.setHeaderVisible(true);
		templatesTable.setLinesVisible(true);
		templatesTable.setToolTipText("Please select a template.");

		TableColumn column = new TableColumn(templatesTable, SWT.LEFT);
		column.setText("Name");
		column.setWidth(300);
		column.setResizable(true);
		column = new TableColumn(templatesTable, SWT.LEFT);
		column.setText("SCORM Version");
		column.setWidth(100);
		column.setResizable(true);

		// Only user selection reaches onTemplateSelected through this listener; code that selects
		// a row itself has to call onTemplateSelected too, as setVisible does.
		templatesTable.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				onTemplateSelected();
			}
		});

		descriptionLabel = new Label(container, SWT.NONE);
		descriptionLabel.setText("Please select a template.");
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		gridData.horizontalSpan = gridLayout.numColumns; 
		descriptionLabel.setLayoutData(gridData);

		Label spacerLabel = new Label(container, SWT.NONE);
		descriptionLabel.setText("");
		gridData = new GridData();
		gridData.horizontalSpan = gridLayout.numColumns;
		spacerLabel.setLayoutData(gridData);

		Label previewLabel = null;
		// template preview label
		previewLabel = new Label(container, SWT.NONE);
		previewLabel.setText("Template Preview");	
		gridData = new GridData();
		gridData.horizontalSpan = gridLayout.numColumns;
		previewLabel.setLayoutData(gridData);
		
		Tree tree = new Tree(container, SWT.BORDER);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.horizontalSpan = gridLayout.numColumns;
		tree.setLayoutData(gridData);
		previewViewer = new TreeViewer(tree);
		new WorkbenchProjectViewSupport().applyToViewer(previewViewer, false);
		
	    setControl(container);
	    // The page starts incomplete and becomes complete once onTemplateSelected runs. The table
	    // is filled last because updateTemplatesTable needs templatesTable to exist.
	    setPageComplete(false);
	    updateTemplatesTable();
	}

	/**
     * Focuses the templates table and selects the first template if none is selected.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (templatesTable != null)
        	templatesTable.setFocus();
        // On first display nothing is selected (index -1), so row 0 is selected and
        // onTemplateSelected is called by hand, because setting the selection in code fires no
        // selection event. With an empty table the index stays -1, the template is null, and the
        // page is still marked complete.
        if (templatesTable != null && templatesTable.getSelectionIndex() < 0) {
        	templatesTable.setSelection(0);
        	onTemplateSelected();
        }
    }

	/**
	 * Applies the selected template.
	 * @param project
	 * @param overwrite 
	 * @param monitor
	 * @throws Exception
	 */
	public void applySelectedTemplate(IProject project, boolean overwrite, IProgressMonitor monitor) throws Exception {
		// The local variable hides the field; a null selection falls back to the provider's
		// default template, so a project still gets a template when the user picked none.
		IScormTemplate selectedTemplate = getSelectedTemplate();
		if (selectedTemplate == null)
			selectedTemplate = getTemplateProvider().getDefaultTemplate();
		selectedTemplate.applyTemplate(monitor,project,overwrite);
	}
    /**
     * Returns true if the wizard flow should include the default template.
     * @return default value is true
     */
    public boolean allowDefaultTemplate() {
        return true;
    }

    /**
     * Override to provide template provider for the templates in this wizard page.
     * @return template provider
     */
    public ContentPackageTemplateProvider getTemplateProvider() {
        // Returns the provider's shared instance from getInstance, which onTemplateSelected and
        // updateTemplatesTable both query for the same template array.
        return ContentPackageTemplateProvider.getInstance();
    }

    /**
     * Returns the content provider for the templates table viewer.
     * @return content provider
     */
    protected IContentProvider getTemplatesTableContentProvider() {
        return new IStructuredContentProvider() {
            private IScormTemplateProvider templateProvider = null;

            public void inputChanged(Viewer viewer, Object oldInput,
                    Object newInput) {
                // The viewer input is cast to IScormTemplateProvider, so any other input type
                // fails here; getElements then ignores its own argument and reads this stored
                // provider.
                this.templateProvider = (IScormTemplateProvider) newInput;
            }

            public Object[] getElements(Object inputElement) {
                return this.templateProvider.getTemplates();
            }

            public void dispose() {
                this.templateProvider = null;
            }
        };
    }

    /**
     * Returns the label provider for the templates table viewer.
     * The underlying item in the table viewer is expected to be an "IScormTemplate".
     * @return label provider 
     */
    protected ILabelProvider getTemplatesTableLabelProvider() {
        return new _TemplatesTableLabelProvider();
    }
    
    protected void updateCompletionStatus(String message) {
        setErrorMessage(message);
        // A null message clears the error and marks the page complete; any non-null message shows
        // it as an error and marks the page incomplete.
        setPageComplete(message == null);
    }

    protected void onTemplateSelected() {
        IScormTemplate[] templates = getTemplateProvider().getTemplates();
    	// The row index is used directly as an array index, e.g. selecting the second of three
    	// rows gives index 1 and templates[1]. An index of -1 or one past the array's end leaves
    	// template null.
    	int index = templatesTable.getSelectionIndex(); 

        IScormTemplate template = null;

        if (index >= 0 && index < templates.length)
        	template = templates[index];

        setSelectedTemplate(template);
        if (template != null) {
	        String description = template.getDescription();
	        // A null description is shown as an empty label.
	        if (description == null)
	        	description = "";
	        descriptionLabel.setText(description);
        	previewViewer.setInput(template);
        } else {
	        descriptionLabel.setText("");
        	previewViewer.setInput(null);
        }
	
        // This is always called with null, so after any selection event the page counts as
        // complete, even when template is null.
        updateCompletionStatus(null);
    }
    
    protected void updateTemplatesTable() {
        // The selection index is saved before removeAll and put back afterwards, so the same row
        // position stays selected after the table is rebuilt.
        int index = templatesTable.getSelectionIndex(); 
        templatesTable.removeAll();
        IScormTemplate[] templates = getTemplateProvider().getTemplates();
        Image icon = null;
        // One icon is loaded for all rows; if it cannot be found, the rows are added without an
        // image.
        icon = ImagesAndIcons.getImage("icons/template_project.png");
        for (int i = 0; i < templates.length; ++i) {
            IScormTemplate template = templates[i];
            TableItem tableItem = new TableItem(templatesTable, SWT.NONE);
            if (icon != null) {
            	tableItem.setImage(icon);
            }
            tableItem.setText(0,template.getName());
            String value = template.getScormVersion();
            // A null SCORM version becomes an empty string, because SWT does not accept null item
            // text.
            if (value == null)
            	value = "";
            tableItem.setText(1,value);
        }
        if (index >= 0) {
        	templatesTable.setSelection(index);
        }
    }

    public IScormTemplate getSelectedTemplate() {
        return selectedTemplate;
    }

    public void setSelectedTemplate(IScormTemplate template) {
        selectedTemplate = template;
    }

	protected class _TemplatesTableLabelProvider extends LabelProvider
	    implements ITableLabelProvider {

	    public Image getColumnImage(Object element, int columnIndex) {
	    	// Only the name column gets the template icon; every other column gets no image.
	    	if (columnIndex != 0)
	    		return null;
	        IScormTemplate template = (IScormTemplate) element;
	        return ImagesAndIcons.getImage("icons/template_project.png");
	    }

	    public String getColumnText(Object element, int columnIndex) {
	    	IScormTemplate template = (IScormTemplate) element;
	    	// Column 0 shows the name, column 1 the SCORM version, and any other column an empty
	    	// string.
	    	if (columnIndex == 0)
	    		return template.getName();
	    	else if (columnIndex == 1)
	    		return template.getScormVersion();
	    	else
	    		return "";
	    }
	}
}
