/*
 * A form editor page that hosts a master/details block, keeps the text document it edits and the
 * DOM document taken from it, and hands out a selection provider that delegates to whatever
 * provider is set later. setSourceDocument turns a text document into a DOM document and passes it
 * through setInputDocument to the block when one is set. setMasterDetailsBlock has to be called
 * before createFormContent, which uses the block directly. It should also be called before the
 * document is set, since setting the block later does not pass the stored document to it.
 */
package com.evvovio.eclipse.ide.ui.editor.form;

import com.evvovio.eclipse.ide.core.operations.OperationContext;
import com.evvovio.eclipse.ide.editors.ImagesAndIcons;
import com.evvovio.eclipse.ide.ui.util.DelegateSelectionProvider;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.ide.ResourceUtil;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.core.internal.provisional.StructuredModelManager;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.w3c.dom.Document;

public abstract class AbstractMasterFormPage extends FormPage {

	private AbstractMasterDetailsBlock masterDetailsBlock = null;

	private IDocument sourceDocument = null;

	private Document inputDocument = null;

	/**
	 * Created here so getSelectionProvider never returns null; the real provider is swapped in
	 * through setSelectionProvider.
	 */
	private DelegateSelectionProvider selectionProvider = new DelegateSelectionProvider();

	private OperationContext operationContext = null;

	/**
	 * @param editor
	 * @param title
	 */
	public AbstractMasterFormPage(FormEditor editor, String title) {
		// The page id is built from the current time in milliseconds rather than a fixed string.
		super(editor, "id" + System.currentTimeMillis(), title);
	}

	public ISelectionProvider getSelectionProvider() {
		return selectionProvider;
	}

	/**
	 * Set the underlying selection provider
	 * 
	 * @param provider
	 */
	public void setSelectionProvider(ISelectionProvider provider) {
		selectionProvider.setDelegateProvider(provider);
	}

	/**
	 * Set the underlying document
	 * 
	 * @param document
	 */
	public void setSourceDocument(IDocument document) {
		sourceDocument = document;
		IStructuredModel model = null;
		try {
			// This only looks up an existing model and does not create one; the read access it
			// takes is released in the finally block, even if reading the document throws.
			model = StructuredModelManager.getModelManager().getExistingModelForRead(
					document);
			// If there is no model, or the model is not a DOM model, the input document is cleared
			// to null.
			if (model != null && model instanceof IDOMModel) {
				setInputDocument(((IDOMModel) model).getDocument());
			} else {
				setInputDocument(null);
			}
		} finally {
			if (model != null) {
				model.releaseFromRead();
			}
		}
	}

	/**
	 * Set the domDocument used for operations. Overriding this method is a good
	 * place to setup additional operations support.
	 */
	public void setInputDocument(Document document) {
		this.inputDocument = document;
		// If no block is set yet, only this page keeps the document.
		if (masterDetailsBlock != null) {
			masterDetailsBlock.setInputDocument(document);
		}
	}

	/**
	 * Save the page without a progress monitor
	 */
	public void doSave() {
		doSave(null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.WorkbenchPart#isDirty()
	 */
	public boolean isDirty() {
		return super.isDirty();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.forms.editor.FormPage#dispose()
	 */
	public void dispose() {
		super.dispose();
		// These references are dropped after super.dispose; the block keeps its own reference to
		// the input document.
		this.sourceDocument = null;
		this.inputDocument = null;
	}

	public IFile getEditorFile() {
		return ResourceUtil.getFile(getEditorInput());
	}

	/*
	 * @see org.eclipse.ui.forms.editor.FormPage#createFormContent(org.eclipse.ui.forms.IManagedForm)
	 */
	protected void createFormContent(IManagedForm managedForm) {
		final ScrolledForm form = managedForm.getForm();
		FormToolkit toolkit = managedForm.getToolkit();
		form.setText(super.getTitle());
		/**
		 * TODO: Setting the banner should be configurable by derived class?
		 */
		form.setBackgroundImage(ImagesAndIcons.getImage("icons/form_banner.gif"));
		// masterDetailsBlock must already be set here, or this line throws a NullPointerException.
		masterDetailsBlock.createContent(managedForm);
		toolkit.paintBordersFor(form.getBody());
	}

	public AbstractMasterDetailsBlock getMasterDetailsBlock() {
		return masterDetailsBlock;
	}

	public void setMasterDetailsBlock(AbstractMasterDetailsBlock masterDetailsBlock) {
		this.masterDetailsBlock = masterDetailsBlock;
	}

	/**
	 * @return the operationContext
	 */
	public OperationContext getOperationContext() {
		return operationContext;
	}

	/**
	 * @param operationContext
	 *            the operationContext to set
	 */
	public void setOperationContext(OperationContext operationContext) {
		this.operationContext = operationContext;
	}
}
