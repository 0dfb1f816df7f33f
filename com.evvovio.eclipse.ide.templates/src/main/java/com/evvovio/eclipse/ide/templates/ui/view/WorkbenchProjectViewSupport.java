package com.evvovio.eclipse.ide.templates.ui.view;

import com.evvovio.eclipse.common.ui.viewer.ProjectNatureViewerFilter;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.views.navigator.ResourceSorter;

/**
 * Control the content provider, label provider, sorter and filters of the templates view.
 * 
 */
public class WorkbenchProjectViewSupport extends SimpleScormTemplateViewSupport {

	/**
	 * Create view support.
	 */
	public WorkbenchProjectViewSupport() {
		this( null );
	}

	/**
	 * Create view support.
	 * 
	 * @param initialInput view's initial input.
	 */
	public WorkbenchProjectViewSupport( final IAdaptable initialInput ) {
		super(initialInput);
		setLabelProvider( new WorkbenchLabelProvider() );
		setContentProvider( new WorkbenchContentProvider() );
		// Sorted by resource name.
		setViewerSorter(new ResourceSorter( ResourceSorter.NAME ));
		// The false flag passed with the template nature id controls which projects this filter
		// lets through.
		addViewerFilter(new ProjectNatureViewerFilter( "com.evvovio.eclipse.ide.templates.ContentPackageTemplateNature", false  ));
	}

	/**
	 * Get the initial input for the content provider.
	 * 
	 * @return <code>IWorkspaceRoot</code> is the initial input.
	 */
	public IAdaptable getInitialInput() {
		// Always the workspace root; the initial input passed to the constructor is never used.
		return ResourcesPlugin.getWorkspace().getRoot();
	}

}
