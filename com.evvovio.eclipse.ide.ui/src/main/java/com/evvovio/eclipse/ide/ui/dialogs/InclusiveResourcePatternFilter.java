package com.evvovio.eclipse.ide.ui.dialogs;

import org.eclipse.core.resources.IContainer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.views.navigator.ResourcePatternFilter;

/**
 * Inclusive Resource Pattern Filter class. Extends the ResourcePatternFilter class which can be registered
 * with a tree viewer to filter IResource tree viewer entries. Parent IContainer entries are always shown. The
 * default implementation of ResourcePatternFilter is that the list of name patterns define items to be
 * matched and excluded from the display. This class extends ResourcePatternFilter by providing an inclusive
 * filter option. When inclusive is true, this filter allows those items that are matched to be displayed by
 * the viewer. When inclusive is false, the standard filter behavior holds and resources matched by the name
 * patterns are excluded.
 * 
 * @see InclusiveResourceFilterCriteria
 * 
 */
public class InclusiveResourcePatternFilter extends ResourcePatternFilter {

	/** Flag that specifies whether to include or exclude the resources matching the patterns */
	private boolean inclusive = true;

	/**
	 * Constructor. Instantiates an inclusive filter
	 */
	public InclusiveResourcePatternFilter() {
		super();
	}

	/**
	 * Constructor. Instantiates a filter. @see ResourcePatternFilter. Note: The default implementation of the
	 * filter is that pattern expressions define resources to be NOT shown, or "filtered off".
	 * 
	 * @see ResourcePatternFilter.getPatterns()
	 * 
	 * @param inclusive -
	 *            Flag specifying false if patterns are exclusions (case insensitive, true otherwise).
	 */
	public InclusiveResourcePatternFilter(boolean inclusive) {
		super();
		setInclusive(inclusive);
	}

	/**
	 * Constructor. Instantiates a filter. @see ResourcePatternFilter. Note: The default implementation of the
	 * filter is that pattern expressions define resources to NOT be shown, or "filtered off".
	 * 
	 * @see ResourcePatternFilter.getPatterns()
	 * 
	 * @param patterns -
	 *            Array of pattern expressions
	 * @param inclusive -
	 *            Flag specifying false if patterns are exclusions (case insensitive, true otherwise).
	 */
	public InclusiveResourcePatternFilter(String[] patterns, boolean inclusive) {
		super();
		setCriteria(patterns, inclusive);
	}

	/**
	 * Constructor. Instantiates a filter to the criteria of passed in Inclusive Resource Filter Criteria
	 * object.
	 * 
	 * @param criteria -
	 *            InclusiveResourceFilterCriteria to set.
	 */
	public InclusiveResourcePatternFilter(InclusiveResourceFilterCriteria criteria) {
		super();
		setCriteria(criteria);
	}

	/*
	 * (non-Javadoc) Tells us if a specified object matches the selection criteria of the filter.
	 * 
	 * @see org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers.Viewer, java.lang.Object,
	 *      java.lang.Object)
	 */
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		String[] patterns = super.getPatterns();
		boolean result = true;

		/* Always show IContainers (i.e. don't filter them out in check below)... */
		if (element instanceof IContainer) {
			// Containers are always shown so files below them stay reachable, even when the folder
			// name itself matches.
			return true;
		}

		/* Filter the selected nodes based on the patterns passed criteria... */
		if (patterns == null || patterns.length < 1) {
			// With no patterns, every non-container element is hidden.
			result = false;
		} else {
			// The superclass select returns true for items its patterns do NOT match, so this
			// value means "not matched".
			boolean match = super.select(viewer, parentElement, element);
			if (isInclusive()) {
				// Inclusive shows matched files: since match is false for matched files, it is
				// inverted here.
				result = !match;
			} else {
				result = match;
			}
		}
		return result;
	}

	/**
	 * Base method for setting the filter criteria described in the passed in filter criteria object.
	 * 
	 * @param criteria
	 */
	public void setCriteria(InclusiveResourceFilterCriteria criteria) {
		// The criteria object's pattern array is handed to the filter as is; criteria must not be
		// null.
		setCriteria(criteria.getPatterns(), criteria.isInclusive());
	}

	/**
	 * Base method for setting the filter criteria. All name patterns are case insensitive and may contain
	 * the following wildcard characters:
	 * <ul>
	 * <li><code>?</code> - matches one character</li>
	 * <li><code>*</code> - matches zero or more characters</li>
	 * </ul>
	 * 
	 * @param patterns -
	 *            Set of name patterns to use for filtering files and folders.
	 * @param inclusive -
	 *            Flag false if patterns are exclusions, true otherwise.
	 */
	protected void setCriteria(String[] patterns, boolean inclusive) {
		this.setPatterns(patterns);
		this.setInclusive(inclusive);
	}

	/**
	 * Returns the inclusive condition of the filter.
	 * 
	 * @return If true, resources matching the patterns are shown; false if they are filtered out.
	 */
	public boolean isInclusive() {
		return inclusive;
	}

	/**
	 * Sets how the resources matching the patterns are filtered.
	 * 
	 * @param inclusive
	 *            Flag specifying how resources are to be filtered. If true, resources matching the patterns
	 *            are shown.
	 */
	public void setInclusive(boolean inclusive) {
		this.inclusive = inclusive;
	}
}
