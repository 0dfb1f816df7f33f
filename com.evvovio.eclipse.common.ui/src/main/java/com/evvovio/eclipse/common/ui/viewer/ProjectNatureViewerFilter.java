package com.evvovio.eclipse.common.ui.viewer;

import com.evvovio.eclipse.common.core.ProjectUtils;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * ViewerFilter based on project nature. 
 */
public class ProjectNatureViewerFilter extends ViewerFilter {
	
	/** Nature id. */
	private String natureId = null ;
	
	/** Whether to select matches or filter matches. */
	private boolean selectMatching = false;
	
	/**
	 * Create a new instance that will filter out projects that have
	 * the specified nature type.
	 * @param id Nature id to filter against.
	 */
	public ProjectNatureViewerFilter( final String id ) {
		// Matching projects are filtered out by default, since selectMatching stays false.
		setNatureId(id);
	}
	
	/**
	 * Create a new instance that will filter in/filter out projects that do
	 * have the specified nature type.
	 * @param id Nature id to filter against.
	 * @param select Whether matches should be selected or filtered. 
	 */
	public ProjectNatureViewerFilter( final String id, boolean select ) {
		setNatureId(id);
		selectMatching = select ;
	}

	/** {@inheritDoc}
	 * @see org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		IProject project = null;
		if( element instanceof IProject ) {
			project = (IProject)element ;
		} else if( element instanceof IAdaptable ) {
			// Elements that adapt to no project are treated as non-matching.
			project = ((IAdaptable)element).getAdapter(IProject.class);
		}
		try {
			// A CoreException from the nature check falls through and counts as no match.
			if( (project != null) && ProjectUtils.hasProjectNature(project, getNatureId()) ) {
				// With selectMatching true only matching projects are shown; with false they are
				// hidden and everything else is shown.
				return selectMatching;
			}
		} catch( CoreException e ) {
		}
		// Reached for non-projects, non-matching projects and failed checks alike.
		return !selectMatching ;
	}

	public String getNatureId() {
		return natureId;
	}

	public void setNatureId(String natureId) {
		this.natureId = natureId;
	}
}
