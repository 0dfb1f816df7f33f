package com.evvovio.eclipse.ide.templates.ui.view;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Interface for ContentProviders, LabelProviders, ViewerFilters and
 * ViewerSorters for content in the templates view.
 * 
 * @see SimpleScormTemplateViewSupport
 */
public interface IScormTemplateViewSupport {

	/**
	 * Get the initial input of the Viewer.
	 * 
	 * @return initial input.
	 */
	public IAdaptable getInitialInput();	

	/**
	 * Get the viewer label provider.
	 * 
	 * @return viewer label provider.
	 */
	public ILabelProvider getLabelProvider();

	/**
	 * Get the viewer content provider.
	 * 
	 * @return viewer content provider.
	 */
	public IContentProvider getContentProvider();


	/**
	 * Get the viewer sorter.
	 * 
	 * @return viewer sorter.
	 */
	public ViewerSorter getViewerSorter();
	
	/**
	 * Get the viewer filters.
	 * 
	 * @return viewer filters array.
	 * @see SimpleScormTemplateViewSupport#getViewerFilterList()
	 */
	public ViewerFilter[] getViewerFilters();

	/**
	 * Apply this view support to the given viewer.
	 * 
	 * @param viewer structured viewer.
	 * @param initializeProject true to reset the viewer input to the initial input.
	 */
	public void applyToViewer( StructuredViewer viewer, boolean initializeProject );
	


}
