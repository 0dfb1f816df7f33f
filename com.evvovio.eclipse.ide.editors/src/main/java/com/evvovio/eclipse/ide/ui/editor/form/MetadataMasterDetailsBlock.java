/*
 * Shows the manifest document as a single-selection tree, which is the master part of a
 * master-details form. Selecting a tree node fires a selection on the managed form, and the
 * details page provider then supplies a page for it. Every page it supplies is a new
 * MetadataDetailsPage variant that treats its input element as the LOM element. The input document
 * may arrive before or after the tree is built, and both setInputDocument and createMasterPart
 * give it to the tree.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.ui.manifest.ManifestTreeContentProvider;
import com.evvovio.eclipse.ide.ui.manifest.ManifestTreeHelper;
import com.evvovio.eclipse.ide.ui.manifest.ManifestTreeLabelProvider;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.forms.IDetailsPage;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.SectionPart;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.w3c.dom.Document;

public class MetadataMasterDetailsBlock extends AbstractMasterDetailsBlock {
	private TreeViewer treeViewer = null;
	
	public MetadataMasterDetailsBlock(AbstractMasterFormPage parent) {
		super(parent);
		// The LOM root element gets the sections of the metadata page, read from and written to
		// the root itself; a LOM file has no location.
		setDetailsPageProvider(new AbstractDetailsPageProvider(this) {
			public IDetailsPage getPage(Object key) {
				// The key is ignored, and each call builds a new page.
				MetadataDetailsPage page = new MetadataDetailsPage("LOM Metadata") {
					protected Composite makeLocationGroup(FormToolkit toolkit, Composite parent) {
						Composite group = super.makeLocationGroup(toolkit, parent);
						// The group is still created, but hidden, so locationText exists for
						// setFocus and for the listener methods.
						group.setVisible(false);
						return group;
					}

					protected void updateForm() {
						for (int i = 0; i < sectionWrappers.length; i++) {
							// Each section receives the input element itself, even when it is
							// null, and no location is read.
							updateSectionForm(sectionWrappers[i], getInputElement());
						}
					}

					protected void updateModel(boolean onSave) {
						for (int i = 0; i < sectionWrappers.length; i++) {
							if (sectionWrappers[i].isSectionChanged()) {
								// Changed sections write directly into the input element. No
								// location is set and reformat is not called, unlike in the base
								// page.
								sectionWrappers[i].updateModel(getInputElement());
								sectionWrappers[i].setSectionChanged(false);
							}
						}
					}
				};
				// The page needs the block because onSelectLocation reaches the edited file
				// through getMasterDetailsBlock.
				page.setMasterDetailsBlock(getMasterDetailsBlock());
				return page;
			}
		});
	}

	public void setInputDocument(Document inputDocument) {
		super.setInputDocument(inputDocument);
		// Before createMasterPart has run, the document is only stored; createMasterPart later
		// passes the stored document to the tree.
		if (treeViewer != null && inputDocument != null) {
			treeViewer.setInput(inputDocument);
		}
	}

	public ISelectionProvider getSelectionProvider() {
		// This returns null until createMasterPart has built the tree.
		return getTreeViewer();
	}
	
	protected void createMasterPart(final IManagedForm managedForm, Composite parent) {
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
		
		Tree t = toolkit.createTree(client, SWT.SINGLE);
		GridData gd = new GridData(GridData.VERTICAL_ALIGN_FILL |
				GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_VERTICAL |
				GridData.GRAB_HORIZONTAL);
		gd.horizontalSpan = layout.numColumns;
		t.setLayoutData(gd);

		section.setClient(client);
		// The section is registered as a form part so it can be the source of the selection events
		// fired below.
		final SectionPart sectionPart = new SectionPart(section);
		managedForm.addPart(sectionPart);
		treeViewer = new TreeViewer(t);
		ManifestTreeHelper treeHelper = new ManifestTreeHelper();
		treeViewer.setContentProvider(new ManifestTreeContentProvider(treeHelper));
		treeViewer.setLabelProvider(new ManifestTreeLabelProvider(treeHelper));
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				// Each tree selection is forwarded to the managed form, which is how the details
				// part learns which node to show.
				managedForm.fireSelectionChanged(sectionPart, event.getSelection());
			}
		});
		// The tree also becomes the form page's selection provider, so the page reports the same
		// selection the tree holds.
		getMasterFormPage().setSelectionProvider(treeViewer);
		if (getInputDocument() != null) {
			treeViewer.setInput(getInputDocument());
		}
	}

	protected TreeViewer getTreeViewer() {
		return treeViewer;
	}

}
