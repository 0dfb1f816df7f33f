/*
 * Provides an update search category whose id is set by the caller and whose only query is a
 * SimpleUpdateSearchQuery.
 */
package com.evvovio.eclipse.product.core.update;

import org.eclipse.update.search.IUpdateSearchCategory;
import org.eclipse.update.search.IUpdateSearchQuery;

public class SimpleUpdateSearchCategory implements IUpdateSearchCategory
{
	private String id = null;

	public SimpleUpdateSearchCategory(String id)
	{
		setId(id);
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.update.search.IUpdateSearchCategory#getQueries()
	 */
	public IUpdateSearchQuery[] getQueries()
	{
		// Each call builds a new query with no site adapter, so callers never share query state.
		return new IUpdateSearchQuery[] 
		{ new SimpleUpdateSearchQuery() };
	}
}
