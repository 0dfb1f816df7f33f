package com.evvovio.eclipse.ide.ui.editor.form;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Master part of the metadata editor: a titled section containing a single-selection tree.
 */
public class MetadataMasterDetailsBlock extends AbstractMasterDetailsBlock {
	private TreeViewer treeViewer = null;
	
	public MetadataMasterDetailsBlock(AbstractMasterFormPage parent) {
		super(parent);
	}

	/**
	 * Returns the treeViewer field, which nothing shown assigns, so it is null unless set
	 * elsewhere.
	 */
	public ISelectionProvider getSelectionProvider() {
		return getTreeViewer();
	}
	
	protected void createMasterPart(IManagedForm managedForm, Composite parent) {
		FormToolkit toolkit = managedForm.getToolkit();

		Section section = toolkit.createSection(parent, 
				Section.DESCRIPTION | Section.TITLE_BAR);
		section.setText("Manifest Tree");
		section.marginWidth = 5;
		section.marginHeight = 5;

		Composite client = toolkit.createComposite(section, SWT.WRAP);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginWidth = 2;
		layout.marginHeight = 2;
		client.setLayout(layout);
		
		// The tree spans both grid columns and grabs the space in both directions, so it fills the
		// section.
		Tree t = toolkit.createTree(client, SWT.SINGLE);
		GridData gd = new GridData(GridData.VERTICAL_ALIGN_FILL |
				GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_VERTICAL |
				GridData.GRAB_HORIZONTAL);
		gd.horizontalSpan = layout.numColumns;
		t.setLayoutData(gd);
	}

	protected TreeViewer getTreeViewer() {
		return treeViewer;
	}

}
