package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.editors.ImagesAndIcons;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.ui.forms.DetailsPart;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.MasterDetailsBlock;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Master/details block whose master tree selection holds DOM Elements; the details part gets its
 * pages from the details page provider, so that provider must be set before createContent runs.
 */
public abstract class AbstractMasterDetailsBlock extends MasterDetailsBlock {

	private AbstractMasterFormPage masterFormPage = null;

	private AbstractDetailsPageProvider detailsPageProvider = null;

	/**
	 * The document to use for queries and updates 
	 */
	private Document inputDocument = null;


	public AbstractMasterDetailsBlock(AbstractMasterFormPage masterFormPage) {
		this.masterFormPage = masterFormPage;
	}
	/**
	 * Return the tree viewer used in the master section
	 * 
	 * @return
	 */
	protected abstract TreeViewer getTreeViewer();

	/**
	 * Return the selection provider associated with the tree viewer used in the master section
	 * 
	 * @return
	 */
	public abstract ISelectionProvider getSelectionProvider();

	/**
	 * Return the current element or null
	 * 
	 * @return
	 */
	public Element getCurrentElement() {
		Element current = null;
		// get current selection
		IStructuredSelection selection = getCurrentSelection();
		if (selection != null && ! selection.isEmpty()) {
			// The cast assumes the tree's content provider yields DOM Elements; any other first
			// element throws ClassCastException.
			current = (Element)selection.getFirstElement();
		}
		return current;
	}

	/**
	 * Return the IStructedSelection for the master section or null
	 * 
	 * @return
	 */
	public IStructuredSelection getCurrentSelection() {
		// Requires a non-null selection provider, and that provider must return an
		// IStructuredSelection or the cast fails.
		ISelectionProvider provider = getSelectionProvider();
		return (IStructuredSelection)provider.getSelection();
	}

	public IFile getEditorFile() {
		return getMasterFormPage().getEditorFile();
	}

	/*
	 * @see org.eclipse.ui.forms.MasterDetailsBlock#registerPages(org.eclipse.ui.forms.DetailsPart)
	 */
	@Override
	protected void registerPages(DetailsPart part) {
		/**
		 * Details pages are supplied by the details page provider
		 */
		part.setPageProvider(getDetailsPageProvider());
		// The sash is split 45 to 55 between master and details; the array needs one weight per
		// sash child, two here.
		sashForm.setWeights(new int[] { 45, 55 });
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.forms.MasterDetailsBlock#createToolBarActions(org.eclipse
	 * .ui.forms.IManagedForm)
	 */
	@Override
	protected void createToolBarActions(IManagedForm form) {
		final ScrolledForm scrolledForm = form.getForm();
		// The horizontal and vertical actions are radio-style, so they act as one pair; horizontal
		// starts checked to match the sash's initial orientation.
		Action haction = new Action("horizontal", Action.AS_RADIO_BUTTON) { //$NON-NLS-1$
			public void run() {
				getSashForm().setOrientation(SWT.HORIZONTAL);
				// Reflow is needed so the scrolled form lays out again after the orientation
				// change.
				scrolledForm.reflow(true);
			}
		};
		haction.setChecked(true);
		haction.setToolTipText("Horizontal"); //$NON-NLS-1$
		haction
				.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/form_horizontal.gif"));

		Action vaction = new Action("vertical", Action.AS_RADIO_BUTTON) { //$NON-NLS-1$
			public void run() {
				getSashForm().setOrientation(SWT.VERTICAL);
				scrolledForm.reflow(true);
			}
		};
		vaction.setChecked(false);
		vaction.setToolTipText("Vertical"); //$NON-NLS-1$
		vaction
				.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/form_vertical.gif"));

		Action save = new Action("save", Action.AS_PUSH_BUTTON) { //$NON-NLS-1$
			public void run() {
				// Passing null saves the editor without a progress monitor.
				getMasterFormPage().getEditor().doSave(null);
			}
		};
		save.setToolTipText("Save"); //$NON-NLS-1$
		save.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/save.png"));

		// Only the two orientation actions go on the toolbar; the save action is built but never
		// added here.
		scrolledForm.getToolBarManager().add(haction);
		scrolledForm.getToolBarManager().add(vaction);
	}

	protected Action newRefreshAction() {
		Action refresh = new Action("refresh", Action.AS_PUSH_BUTTON) { //$NON-NLS-1$
			public void run() {
				// refresh the list
				if (getCurrentSelection() != null) {
					getTreeViewer().refresh(getCurrentSelection().getFirstElement());
				}
				else {
					getTreeViewer().refresh();
				}
			}
		};
		refresh.setToolTipText("Refresh"); //$NON-NLS-1$
		refresh.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/refresh.gif"));

		return refresh;
	}

	/**
	 * Return an action to expand the selected item, or all items.
	 * 
	 * @return
	 */
	protected Action newExpandAction() {
		Action expand = new Action("expand", Action.AS_PUSH_BUTTON) { //$NON-NLS-1$
			public void run() {
				// expand for the selection or all if no selection
				if (getCurrentSelection() != null && !getCurrentSelection().isEmpty()) {
					getTreeViewer().expandToLevel(getCurrentSelection().getFirstElement(), TreeViewer.ALL_LEVELS);
				}
				else {
					getTreeViewer().expandAll();
				}
			}
		};
		expand.setToolTipText("Expand"); //$NON-NLS-1$
		expand.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/expand.gif"));

		return expand;
	}

	/**
	 * Return an action to collapse the selected item, or all items.
	 * 
	 * @return
	 */
	protected Action newCollapseAction() {
		Action collapse = new Action("collapse", Action.AS_PUSH_BUTTON) { //$NON-NLS-1$
			public void run() {
				// collapse for the selection or all if no selection
				if (getCurrentSelection() != null && !getCurrentSelection().isEmpty()) {
					getTreeViewer().collapseToLevel(
							getCurrentSelection().getFirstElement(), TreeViewer.ALL_LEVELS);
				}
				else {
					getTreeViewer().collapseAll();
				}
			}
		};
		collapse.setToolTipText("Collapse"); //$NON-NLS-1$
		collapse
				.setImageDescriptor(ImagesAndIcons.getImageDescriptor("icons/collapse.gif"));

		return collapse;
	}

	/**
	 * Set the document to use for this block
	 * 
	 * @param inputDocument
	 */
	public void setInputDocument(Document inputDocument) {
		// The page calls this on each change of its own input document, including a null one.
		this.inputDocument = inputDocument;
	}

	/**
	 * Return the document
	 * 
	 * @return
	 */
	public Document getInputDocument() {
		return this.inputDocument;
	}

	/**
	 * Expose for use by the Master pages
	 * 
	 * @return the SashForm associated with this MasterDetailsPanel
	 */
	protected SashForm getSashForm() {
		return sashForm;
	}

	public AbstractMasterFormPage getMasterFormPage() {
		return masterFormPage;
	}

	public void setMasterFormPage(AbstractMasterFormPage masterFormPage) {
		this.masterFormPage = masterFormPage;
	}
	public AbstractDetailsPageProvider getDetailsPageProvider() {
		return detailsPageProvider;
	}
	public void setDetailsPageProvider(AbstractDetailsPageProvider detailsPageProvider) {
		this.detailsPageProvider = detailsPageProvider;
	}
}
