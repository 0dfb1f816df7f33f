/*
 * Scans the feature references of one update site and skips any that belong to a requested
 * category. The rest pass through the search filter twice, first as a reference and then as the
 * loaded feature, before they reach the collector. Progress advances one unit per reference,
 * cancellation ends the scan, and a failure on one reference is logged while the scan goes on.
 */
package com.evvovio.eclipse.product.core.update;

import com.evvovio.eclipse.product.ProductPlugin;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.update.core.ICategory;
import org.eclipse.update.core.IFeature;
import org.eclipse.update.core.ISite;
import org.eclipse.update.core.ISiteFeatureReference;
import org.eclipse.update.search.IQueryUpdateSiteAdapter;
import org.eclipse.update.search.IUpdateSearchFilter;
import org.eclipse.update.search.IUpdateSearchQuery;
import org.eclipse.update.search.IUpdateSearchResultCollector;

public class SimpleUpdateSearchQuery implements IUpdateSearchQuery
{
	/**
	 * Set only by the one-argument constructor; otherwise it stays null and getQuerySearchSite
	 * returns null.
	 */
	private IQueryUpdateSiteAdapter querySearchSite = null;

	public SimpleUpdateSearchQuery()
	{
	}

	public SimpleUpdateSearchQuery(IQueryUpdateSiteAdapter adapter)
	{
		this.querySearchSite = adapter;
	}

	public IQueryUpdateSiteAdapter getQuerySearchSite()
	{
		return querySearchSite;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.update.search.IUpdateSearchQuery#run(
	 * 		org.eclipse.update.core.ISite, java.lang.String[], 
	 * 		org.eclipse.update.search.IUpdateSearchFilter, 
	 * 		org.eclipse.update.search.IUpdateSearchResultCollector, 
	 * 		org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void run(
		ISite site,
		String[] categoryNames,
		IUpdateSearchFilter filter,
		IUpdateSearchResultCollector collector,
		IProgressMonitor monitor)
	{
		ISiteFeatureReference[] refs = site.getFeatureReferences();
		// Null or empty categoryNames leaves this set empty, which turns off the category skip
		// below.
		Set interestingCategories = new HashSet();
		if (categoryNames != null)
		{
			for (int i = 0; i < categoryNames.length; i++)
			{
				interestingCategories.add(categoryNames[i]);
			}
		}
		monitor.beginTask("", refs.length); //$NON-NLS-1$
		for (int r = 0; r < refs.length; r++)
		{
			ISiteFeatureReference ref = refs[r];
			boolean shouldFilter = false;
			// Checked before each reference; the break happens outside the try, so the cancelled
			// reference gets no worked(1).
			if (monitor.isCanceled())
			{
				break;
			}
			if (interestingCategories.size() > 0)
			{
				ICategory[] cat = ref.getCategories();
				for (int c = 0; c < cat.length; c++)
				{
					ICategory category = cat[c];
					if (interestingCategories.contains(category.getName()))
					{
						// A match means skip: with names {tools}, a reference in categories tools
						// and docs is never loaded or collected.
						shouldFilter = true;
						break;
					}
				}
			}
			try
			{
				if (shouldFilter == false)
				{
					if (filter.accept(ref))
					{
						// Loaded only after the reference passes the filter, with its own null
						// monitor so loading shows no progress on the outer monitor.
						IFeature feature =
							ref.getFeature(new NullProgressMonitor());
						if (filter.accept(feature))
						{
							collector.accept(feature);
						}
						monitor.subTask(feature.getLabel());
					}
				}
			}
			catch (CoreException e)
			{
				ProductPlugin.logError("Error running update search.", e); //$NON-NLS-1$
			}
			finally
			{
				monitor.worked(1);
			}
		}
	}
}
