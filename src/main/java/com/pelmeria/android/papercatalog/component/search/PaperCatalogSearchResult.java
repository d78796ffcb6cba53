/*
 * Wraps the list of matching page positions from one search. Its size is reported as the total,
 * the omitted count is always 0, and getPageIndexArray converts the list to an int array for the
 * adapter.
 */
package com.pelmeria.android.papercatalog.component.search;

import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.utils.common.ArrayUtil;

import java.util.List;

public class PaperCatalogSearchResult implements SearchResult
{
	private List<Integer> _pageIndexes;
	
	public PaperCatalogSearchResult(List<Integer> pageIndexes)
	{
		_pageIndexes = pageIndexes;
	}

	@Override
	public int getOmittedResultCount() {
		return 0;
	}

	@Override
	public int getTotalResultCount() {
		return _pageIndexes.size();
	}
	
	public int[] getPageIndexArray()
	{
		return ArrayUtil.toArray(_pageIndexes);
	}
}
