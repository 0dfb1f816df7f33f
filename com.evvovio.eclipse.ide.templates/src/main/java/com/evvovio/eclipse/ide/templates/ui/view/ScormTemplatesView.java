package com.evvovio.eclipse.ide.templates.ui.view;

import com.evvovio.eclipse.common.ui.view.AbstractCommonView;
import com.evvovio.eclipse.ide.templates.core.IScormTemplateProvider;
import com.evvovio.eclipse.ide.templates.core.ScormTemplateManager;
import com.evvovio.eclipse.ide.templates.core.ScormTemplateType;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;

/**
 * SCORM templates <code>view</code>
 * 
 */
public class ScormTemplatesView extends AbstractCommonView implements ISelectionListener {

	/**
	 * The <code>"com.evvovio.eclipse.ide.templates.ui.view.ScormTemplatesView"</code> view id.
	 */
	public static final String VIEW_ID = "com.evvovio.eclipse.ide.templates.ui.view.ScormTemplatesView";

	
	public ScormTemplateManager getTemplateManager()
	{
		return ScormTemplateManager.getInstance();
	}
	
	/** The templates tree viewer */
	private TreeViewer treeViewer = null;
	
	/** Part listener. */
	private IPartListener partListener = null;

	/**
	 * Create templates viewer.
	 * 
	 * @param parent composite.
	 */
	public void createPartControl(Composite parent) {
		// create the viewer
		treeViewer = new TreeViewer(new Tree(parent, SWT.SINGLE));
		// Runs before the viewer is registered as selection provider, so label and content
		// providers are set before the site can query it.
		initializeViewer();

		getSite().setSelectionProvider(treeViewer);		 
		getSite().getPage().addSelectionListener(this);
		// The part listener is removed in dispose, but the selection listener added above is not.
		getSite().getPage().addPartListener(getPartListener());
	}
	
	/** 
	 * Selection events are ignored.
	 */ 		 
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
	}
	
	/**
	 * Dispose of the templates view.
	 */
	public void dispose() {
		// Uses the field directly; it is non-null here only if getPartListener ran during
		// createPartControl.
		getSite().getPage().removePartListener(partListener);
		super.dispose();
	}

	/**
	 * Initialize the viewer.
	 */
	protected void initializeViewer() {
		updateViewer(ScormTemplateType.CONTENT_PACKAGE);
	}

	/**
	 * Update the viewer input to the given template type.
	 * 
	 */
	protected void updateViewer( final ScormTemplateType templateType ) {
		IScormTemplateViewSupport viewSupport = getViewSupport( templateType );
		// Resets the viewer to the support's initial input, then the next line replaces that input
		// with the provider.
		viewSupport.applyToViewer( treeViewer, true );
		IScormTemplateProvider provider = ScormTemplateManager.getInstance().getProvider(templateType);
		// The provider becomes the final input, overriding the workspace root set by
		// applyToViewer.
		treeViewer.setInput(provider);
	}
	
	/**
	 * Get the view support for the given template type.
	 * 
	 * @param templateType given <code>ScormTemplateType</code>
	 * @return view support factory for the given <code>ScormTemplateType</code>
	 */
	protected IScormTemplateViewSupport getViewSupport( final ScormTemplateType templateType ) { 
		IScormTemplateProvider provider = ScormTemplateManager.getInstance().getProvider(templateType);
		// The provider is passed as the initial input, but WorkbenchProjectViewSupport overrides
		// getInitialInput and ignores it.
		return new WorkbenchProjectViewSupport(provider);
	}

	/**
	 * Hook the global action handlers.
	 */
	protected void hookGlobalActions() {
		getViewSite().getActionBars();
	}

	/**
	 * An editor part was activated.
	 * 
	 * @param part IEditorPart.
	 */
	protected void editorActivated(IEditorPart part) {
	}

	/**
	 * Get the part listener for this view.
	 * 
	 * @return part listener for this view.
	 */
	protected IPartListener getPartListener() {
		// Created lazily once so dispose removes the same instance that was added.
		if (partListener == null) {
			partListener = new IPartListener() {
				public void partActivated(IWorkbenchPart part) {
					if (part instanceof IEditorPart)
						editorActivated((IEditorPart) part);
				}

				public void partBroughtToTop(IWorkbenchPart part) {
					// do nothing
				}

				public void partClosed(IWorkbenchPart part) {
					// do nothing
				}

				public void partDeactivated(IWorkbenchPart part) {
					// do nothing
				}

				public void partOpened(IWorkbenchPart part) {
					// do nothing
				}
			};
		}
		return partListener;
	}

	protected void initDragAndDrop() {
	}

	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	public void setTreeViewer(TreeViewer treeViewer) {
		this.treeViewer = treeViewer;
	}
	
	
}
