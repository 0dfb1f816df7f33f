package com.evvovio.eclipse.ide.templates.ui.view;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Simple implementation of an IScormTemplateViewSupport.
 * 
 * @see IScormTemplateViewSupport
 */
public class SimpleScormTemplateViewSupport implements IScormTemplateViewSupport {
	
	/** Initial input. */
	private IAdaptable initialInput = null;
	
	/** Label provider. */
	private ILabelProvider labelProvider = null;
	
	/** Content provider. */
	private IContentProvider contentProvider = null;

	/** Viewer Sorter */
	private ViewerSorter viewerSorter = null;	

	/** List of ViewerFilter */
	private List viewerFilterList = new ArrayList();
	

	/**
	 * Create template view support factory.
	 */
	public SimpleScormTemplateViewSupport() {
		super();
	}

	/**
	 * Create template view support factory.
	 * 
	 * @param initialInput initial input.
	 */
	public SimpleScormTemplateViewSupport( final IAdaptable initialInput ) {
		super();
		setInitialInput(initialInput);
	}


	/* (non-Javadoc)
	 * @see com.evvovio.eclipse.ide.templates.ui.view.IScormTemplateViewSupport#applyToViewer(org.eclipse.jface.viewers.StructuredViewer, boolean)
	 */
	public void applyToViewer( StructuredViewer viewer, boolean initializeProject ) {
		// Filters are cleared only when the viewer already has input; on a fresh viewer any
		// filters already present stay.
		if( viewer.getInput() != null ) {
			if( initializeProject ) {
				// Clearing input first keeps the old content provider from being asked about the
				// old input after the providers change.
				viewer.setInput( null );
			}
			viewer.resetFilters();
		}
		viewer.setLabelProvider( getLabelProvider() );
		viewer.setContentProvider( getContentProvider() );
		// A null sorter leaves the viewer unsorted.
		viewer.setSorter( getViewerSorter() );
		ViewerFilter[] viewerFilters = getViewerFilters();
		for( int i=0; i< viewerFilters.length; i++ ) {
			viewer.addFilter( viewerFilters[i] );
		}
		// With initializeProject false, the current input is kept and shown with the new providers
		// and filters.
		if( initializeProject ) {
			// Uses getInitialInput so subclasses that override it supply the input.
			viewer.setInput( getInitialInput() );
		}
	}

	/* (non-Javadoc)
	 * @see com.evvovio.eclipse.ide.templates.ui.view.IScormTemplateViewSupport#getViewerFilters()
	 */
	public ViewerFilter[] getViewerFilters() {
		// Copied into a new array, so later changes to the list do not affect filters already
		// applied.
		List viewerFilterList = getViewerFilterList();
		ViewerFilter[] viewerFilters = new ViewerFilter[ viewerFilterList.size() ];
		viewerFilterList.toArray( viewerFilters );
		return viewerFilters;
	}

	/**
	 * Add the viewer filter.
	 * 
	 * @see #getViewerFilters()
	 * @param viewerFilter viewer filter.
	 */
	public void addViewerFilter( final ViewerFilter viewerFilter ) {
		getViewerFilterList().add( viewerFilter );
	}

	/**
	 * Remove the viewer filter.
	 * 
	 * @see #getViewerFilters()
	 * @param viewerFilter viewer filter.
	 */
	public void removeViewerFilter( final ViewerFilter viewerFilter ) {
		getViewerFilterList().remove( viewerFilter );
	}

	/**
	 * Get the content provider.
	 * 
	 * @return content provider.
	 */
	public IContentProvider getContentProvider() {
		return contentProvider;
	}

	/**
	 * Set the content provider.
	 * 
	 * @param contentProvider content provider.
	 */
	public void setContentProvider( final IContentProvider contentProvider ) {
		this.contentProvider = contentProvider;
	}

	/**
	 * Get the initial tree input.
	 * 
	 * @return initial tree input.
	 */
	public IAdaptable getInitialInput() {
		return initialInput;
	}

	/**
	 * Set the initial tree input.
	 * 
	 * @param initialInput initial tree input.
	 */
	public void setInitialInput( final IAdaptable initialInput  ) {
		this.initialInput = initialInput;
	}

	/**
	 * Get the label provider.
	 * 
	 * @return label provider.
	 */
	public ILabelProvider getLabelProvider() {
		return labelProvider;
	}

	/**
	 * Set the label provider.
	 * 
	 * @param labelProvider label provider.
	 */
	public void setLabelProvider( final ILabelProvider labelProvider ) {
		this.labelProvider = labelProvider;
	}

	/**
	 * Get the viewer filters, default to an empty list.
	 * 
	 * @return <code>List</code> of viewer filters. 
	 */
	public List getViewerFilterList() {
		// Returns the live list; changes through it affect filters returned later.
		return viewerFilterList;
	}

	/**
	 * Set the viewer filters.
	 * 
	 * @param viewerFilterList viewer filters. 
	 */
	public void setViewerFilterList( final List viewerFilterList ) {
		// Replaces the list wholesale; a null list makes getViewerFilters throw.
		this.viewerFilterList = viewerFilterList;
	}

	/**
	 * Get the viewer sorter, default is null.
	 * 
	 * @return the viewer sorter.
	 */
	public ViewerSorter getViewerSorter() {
		return viewerSorter;
	}

	/**
	 * Set the viewer sorter.
	 * 
	 * @param viewerSorter viewer sorter. 
	 */
	public void setViewerSorter( final ViewerSorter viewerSorter ) {
		this.viewerSorter = viewerSorter;
	}
}
