/*
 * Collects accepted features by appending them to a list supplied by the caller.
 */
package com.evvovio.eclipse.product.core.update;

import java.util.List;

import org.eclipse.update.core.IFeature;
import org.eclipse.update.search.IUpdateSearchResultCollector;

public class SimpleUpdateSearchResultCollector 
	implements IUpdateSearchResultCollector 
{
	private List featureList = null;

	public SimpleUpdateSearchResultCollector(List features)
	{
		// Holds the caller's list itself, so features added by accept show up in that list
		// directly; a null list makes accept throw.
		featureList = features;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.update.search.IUpdateSearchResultCollector#accept(
	 * 		org.eclipse.update.core.IFeature)
	 */
	public void accept(IFeature feature) 
	{
		featureList.add(feature);
	}

	public List getFeatureList()
	{
		return featureList;
	}
}
