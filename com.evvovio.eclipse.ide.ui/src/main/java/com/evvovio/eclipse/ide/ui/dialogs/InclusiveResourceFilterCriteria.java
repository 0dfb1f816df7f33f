package com.evvovio.eclipse.ide.ui.dialogs;

/**
 * Inclusive Resource Filter Criteria class. Stores the patterns and the inclusive flag that specify the
 * criteria to filter Content Package resources. Used in combination with the
 * InclusiveResourcePatternFilter.
 * 
 * @see InclusiveResourcePatternFilter
 * 
 */
public class InclusiveResourceFilterCriteria {

	/** Resource patterns (see ResourcePatternFilter) */
	private String[] patterns = null;

	/** Flag specifying how the patterns are to be used */
	private boolean inclusive = true;

	/**
	 * Constructor. Instantiates a filter criteria
	 * 
	 * @param patterns -
	 *            List of resource patterns expressions used to filter criteria
	 * @param inclusive -
	 *            Flag specifying how the patterns are to be used. If true, resources matching the patterns
	 *            are included; if false, resources matching the patterns are excluded.
	 */
	public InclusiveResourceFilterCriteria(String[] patterns, boolean inclusive) {
		// The array is stored as given, not copied.
		setPatterns(patterns);
		setInclusive(inclusive);
	}

	/**
	 * Returns the patterns (resource pattern expressions) as a comma separated string.
	 * 
	 * @return A comma delimited string of pattern expressions.
	 */
	public String getPatternsString() {
		// Patterns {"*.xml", "*.html"} give "*.xml, *.html"; a null patterns array throws here.
		StringBuffer results = new StringBuffer("");

		/* Append patterns as comma separated string... */
		for (int i = 0; i < patterns.length; i++) {
			results.append(patterns[i]);
			if (i < patterns.length - 1) {
				results.append(", ");
			}
		}
		return results.toString();
	}

	/*
	 * (non-Javadoc) Basic override for string representation.
	 */
	public String toString() {
		return getPatternsString();
	}

	/**
	 * Returns the inclusive condition of the criteria.
	 * 
	 * @return If true, resources matching the patterns are included; false if they are excluded.
	 */
	public boolean isInclusive() {
		return inclusive;
	}

	/**
	 * Sets how the resources matching the patterns are filtered.
	 * 
	 * @param inclusive
	 *            Flag specifying how resources are to be filtered. If true, resources matching the patterns
	 *            are included.
	 */
	public void setInclusive(boolean inclusive) {
		this.inclusive = inclusive;
	}

	/**
	 * Returns the patterns defining the criteria.
	 * 
	 * @return List of resource patterns.
	 */
	public String[] getPatterns() {
		return patterns;
	}

	/**
	 * Sets the patterns defining the criteria.
	 * 
	 * @param patterns -
	 *            List of resource patterns.
	 */
	public void setPatterns(String[] patterns) {
		this.patterns = patterns;
	}

}
