package com.evvovio.eclipse.ide.ui.editor;

import com.evvovio.eclipse.ide.core.operations.OperationContext;
import com.evvovio.eclipse.ide.editors.IdeEditorsPlugin;
import com.evvovio.eclipse.ide.ui.editor.form.AbstractMasterFormPage;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextInputListener;
import org.eclipse.jface.viewers.IPostSelectionProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.ide.ResourceUtil;
import org.eclipse.ui.part.MultiPageEditorSite;
import org.eclipse.ui.part.MultiPageSelectionProvider;
import org.eclipse.wst.sse.ui.StructuredTextEditor;

/**
 * A multipage form editor that contains a XML source editor page and a user friendly
 * master/detail Forms editor.
 *
 */
public abstract class AbstractMultiFormEditor extends FormEditor {

	//------------------------------------------------------------------------
	// Properties
	//------------------------------------------------------------------------
	
	/** The toolkit for the forms editor. */
	private FormToolkit toolkit = null;

	/** An embedded XML text editor. */
	private StructuredTextEditor sourceEditor = null;
	/** The page number of the source editor. */
	private int sourcePageIndex = -1;

	/** The page number of the master editor page. */
	private int masterFormPageIndex = -1;

	/** A page that uses a master and 1 detail section. */
	private AbstractMasterFormPage masterFormPage = null;

	/** A way to monitor the embedded XML editor property changes. */
	private IPropertyListener sourcePropertyListener = null;
	
	/** An operation context passed to nested edit operations. */
	private OperationContext operationContext = null;

	//------------------------------------------------------------------------
	// Constructors
	//------------------------------------------------------------------------
	/**
	 * Default constructor.
	 */
	public AbstractMultiFormEditor() {
	    // Operation Context
	    operationContext = new OperationContext(
	        PlatformUI.getWorkbench().getOperationSupport().getOperationHistory(), 
	        PlatformUI.getWorkbench().getOperationSupport().getUndoContext()
	    );
	}


	//------------------------------------------------------------------------
	// Overridden methods
	//------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.EditorPart#init(org.eclipse.ui.IEditorSite, org.eclipse.ui.IEditorInput)
	 */
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		super.init(site, input);
		setPartName(input.getName());
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.MultiPageEditorPart#doSave(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void doSave(IProgressMonitor monitor) {
		// The form page is saved first so its pending edits reach the source document before the
		// text editor writes the file.
		this.doSaveForms();
		sourceEditor.doSave(monitor);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.forms.editor.FormEditor#doSaveAs()
	 */
	public void doSaveAs() {
		// Save As goes only through the source editor; form state is not flushed first, unlike
		// doSave.
		sourceEditor.doSaveAs();
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.forms.editor.FormEditor#isSaveAsAllowed()
	 */
	public boolean isSaveAsAllowed() {
		return sourceEditor.isSaveAsAllowed();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.forms.editor.FormEditor#isSaveOnCloseNeeded()
	 */
	public boolean isSaveOnCloseNeeded() {
		// True when the nested text editor needs saving, even if the forms are not dirty.
		if (sourceEditor != null)
			if (sourceEditor.isSaveOnCloseNeeded()) {
				return true;
			}
		return isDirty();
	}

	/**
	 * @see org.eclipse.ui.part.EditorPart#dispose()
	 */
	public void dispose() {
		// Pages are detached from the document before the listener is removed and the parts are
		// disposed.
		this.disconnectPagesFromSource();
		if ((sourceEditor != null) && (sourcePropertyListener != null))
			sourceEditor.removePropertyListener(sourcePropertyListener);
		super.dispose();
	}
	
	/**
	 * Get the IFile for the current editor.
	 * @return The IFile of the editor's input.
	 */
	public IFile getEditorFile() {
		return ResourceUtil.getFile(this.getEditorInput());
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter) {
		// Adapters come only from the source editor; before createSourcePage runs this is always
		// null.
		Object object = null;
		if (sourceEditor != null)
			object = sourceEditor.getAdapter(adapter); 
		return object;
	}

	//------------------------------------------------------------------------
	// Public Methods
	//------------------------------------------------------------------------

	/**
	 * Save the master form page and anything else.
	 */
	protected void doSaveForms() {
		if (this.getMasterFormPage() != null)
			this.getMasterFormPage().doSave();
	}

	//------------------------------------------------------------------------
	// Creating and Initializing the prespective's components.
	//------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see org.eclipse.ui.forms.editor.FormEditor#addPages()
	 */
	protected void addPages() {
		// Undo and redo share the workbench undo context held in operationContext, so form edits
		// and other operations use one history.
		getEditorSite().getActionBars().setGlobalActionHandler( ActionFactory.UNDO.getId(),
			new org.eclipse.ui.operations.UndoActionHandler(
				this.getSite(),
				this.getOperationContext().getUndoContext()
				)
		);
		getEditorSite().getActionBars().setGlobalActionHandler( ActionFactory.REDO.getId(), 
			new org.eclipse.ui.operations.RedoActionHandler(
				this.getSite(),
				this.getOperationContext().getUndoContext()
				)		
		);

		// Create the editor pages.
		this.createSourcePage();
		// createSourcePage must run before this, because connectPagesToSource below reads the
		// source editor's document.
		masterFormPage = this.createMasterFormPage();
		masterFormPage.setOperationContext(operationContext);

		try {
			// The form page is added first, so it gets the lower page index and appears before the
			// Source tab.
			masterFormPageIndex = addPage(masterFormPage);
			this.addSourcePage("Source");
			this.connectPagesToSource();
		} catch (PartInitException e) {
			IdeEditorsPlugin.logError("Problem adding page to multi-form editor.", e);
		}
	}

	//------------------------------------------------------------------------
	//  Creating and Initializing the prespective's components.
	//------------------------------------------------------------------------

	/**
	 * Create the form page. Called from {@link #addPages()}.
	 */
	protected abstract AbstractMasterFormPage createMasterFormPage();
	
	/**
	 * Create the source page. Called from {@link #addPages()}.
	 */
	protected void createSourcePage() {
		sourceEditor = new StructuredTextEditor();
		sourceEditor.setEditorPart(this);
		if (sourcePropertyListener == null)
			sourcePropertyListener = new TextEditorPropertyListener(this);
		sourceEditor.addPropertyListener(sourcePropertyListener);
	}
	
	/**
	 * Add the source page. Called from {@link #addPages()}.
	 * @param pageTitle
	 * @throws PartInitException
	 */
	protected void addSourcePage(String pageTitle) throws PartInitException {
		// Adding the page initializes the nested editor with this editor's input; the text viewer
		// exists only after this call.
		int page = addPage(this.getSourceEditor(), this.getEditorInput());
		this.setSourcePageIndex(page);
		this.setPageText(page, pageTitle);
		this.getSourceEditor().update();
		// Keeps the form page pointed at the current document whenever the text viewer's input
		// document is replaced.
		this.getSourceEditor().getTextViewer().addTextInputListener(
			new ITextInputListener() {
				public void inputDocumentAboutToBeChanged(IDocument oldInput, IDocument newInput) { }
				public void inputDocumentChanged(IDocument oldInput, IDocument newInput) {
					onInputDocumentChanged(oldInput, newInput);
				}
			}
		);
		this.firePropertyChange(IEditorPart.PROP_TITLE);
	}

	/**
	 * Connection pages to the source document. Called from {@link #addPages()}.
	 * Subclasses should override this method and call super first followed the
	 * page creation code.
	 */
	protected void connectPagesToSource() {
		if (this.masterFormPage != null)
			this.masterFormPage.setSourceDocument(this.getSourceDocument());
		// Calls page methods without the null check above, so a null master page fails here.
		this.connectPageToSource(this.masterFormPage);
	}
	
	/**
	 * Disconnect the pages from the source document. Called from {@link #dispose()}.
	 * Subclasses should override this method and call super last followed the
	 * page discard code.
	 */
	protected void disconnectPagesFromSource() {
		if (this.masterFormPage != null)
			this.masterFormPage.setSourceDocument(null);
	}


	/**
	 * Connect a page to the source document. Called from {@link #connectPagesToSource()}.
	 */
	protected void connectPageToSource(AbstractMasterFormPage page) {
		final ISelectionProvider provider = page.getSelectionProvider();
		// The casts assume the source selection provider supports post-selection and the site uses
		// a MultiPageSelectionProvider.
		final IPostSelectionProvider sourceProvider = (IPostSelectionProvider) getSourceEditor().getSelectionProvider();
		final MultiPageSelectionProvider multiPageProvider = (MultiPageSelectionProvider) getSite().getSelectionProvider();
		sourceProvider.addPostSelectionChangedListener(new ISelectionChangedListener() {
		    public void selectionChanged(SelectionChangedEvent event) {
		        IStructuredSelection sourceCurrent = (IStructuredSelection) provider.getSelection();
		        IStructuredSelection sourceNew = (IStructuredSelection) event.getSelection();
		        Object currentFirst = sourceCurrent.getFirstElement();
		        Object newFirst = sourceNew.getFirstElement();
		        // Pushes the selection only when its first element differs, so the two listeners
		        // do not bounce the same selection back and forth.
		        if ((currentFirst == null) || (!currentFirst.equals(newFirst)))
		        	provider.setSelection(event.getSelection());
		    }
		});
		provider.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
			    multiPageProvider.fireSelectionChanged(event);
			    // While the Source tab is active, form selections are not pushed back into the
			    // text, so the caret is left where the user put it.
			    if (getActivePage() != getSourcePageIndex())
			    	sourceProvider.setSelection(event.getSelection());
			}
		});
	}
	
	
	/**
	 * Disconnect a page to the source document. Called from {@link #disconnectPagesFromSource()}.
	 */
	protected void disconnectPageFromSource(AbstractMasterFormPage page) {
	}

	//------------------------------------------------------------------------
	// Various
	//------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.MultiPageEditorPart#createSite(org.eclipse.ui.IEditorPart)
	 */
	protected IEditorSite createSite(IEditorPart editor) {
		IEditorSite site = null;
		// Compared by identity; only the nested StructuredTextEditor gets the custom site.
		if (editor == sourceEditor) {
			// The nested source editor reports the XML source editor id.
			site = new MultiPageEditorSite(this, editor) {
				public String getId() {
					// The nested editor reports the XML source editor id instead of this editor's
					// id.
					return "org.eclipse.core.runtime.xml.source";
				}
			};
		} else {
			site = super.createSite(editor);
		}
		return site;
	}

	/**
	 * Calling the method, instead of firePropertyChange, allows sub-classes
	 * to get the same effect as firePropertyChange without having to change
	 * all the places it was used.
	 * This is really just a way around the fact that MultiPageEditorPart does
	 * not make firePropertyChange() public for other classes. 
	 * @param propId The Property ID of the event.
	 */
	protected void _firePropertyChange(int propId) {
		super.firePropertyChange(propId);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.EditorPart#setInput(org.eclipse.ui.IEditorInput)
	 */
	protected void setInput(IEditorInput input) {
		super.setInput(input);
		setPartName(input.getName());
		// setInput can run before pages exist; the null check covers that early call.
		if (this.masterFormPage != null)
			this.masterFormPage.setSourceDocument(this.getSourceDocument());
	}
	
	/**
	 * An event fired when the underlying edit object changes.
	 * @param oldInputDocument
	 * @param newInputDocument
	 */
	protected void onInputDocumentChanged(IDocument oldInputDocument, IDocument newInputDocument) {
		// A null new document is ignored, so the page keeps its previous document.
		if ((this.masterFormPage != null) && (newInputDocument != null))
			this.masterFormPage.setSourceDocument(newInputDocument);
	}

	/**
	 * Return the underlying edit object which is the source document.
	 * @return The source document.
	 */
	protected IDocument getSourceDocument() {
		IDocument doc = null;
		if (sourceEditor != null) {
			IEditorInput i = sourceEditor.getEditorInput();
			// Returns null before the source editor is created.
			doc = sourceEditor.getDocumentProvider().getDocument(i);
		}
		return doc;
	}

	/**
	 * Get the source editor.
	 * @return StructuredTextEditor The source editor.
	 */
	protected StructuredTextEditor getSourceEditor() {
		return sourceEditor;
	}

	/**
	 * Get the DOM source text editor. For use with validators.
	 * @return StructuredTextEditor
	 */
	protected StructuredTextEditor getTextEditor() {
		return getSourceEditor();
	}

	/**
	 * Get the Operation Context.
	 * @return OperationContext
	 */
	public OperationContext getOperationContext() {
	    return operationContext;
	}

	// Getters and Setters. /////////////////////////////////////////////////////
	
	public int getSourcePageIndex() { return sourcePageIndex; }
	public void setSourcePageIndex(int sourcePageIndex) { this.sourcePageIndex = sourcePageIndex; }

	public AbstractMasterFormPage getMasterFormPage() { return masterFormPage; }
	public void setMasterFormPage(AbstractMasterFormPage masterFormPage) { this.masterFormPage = masterFormPage; }

	public int getMasterFormPageIndex() { return masterFormPageIndex; }
	public void setMasterFormPageIndex(int masterFormPageIndex) { this.masterFormPageIndex = masterFormPageIndex; }
}
