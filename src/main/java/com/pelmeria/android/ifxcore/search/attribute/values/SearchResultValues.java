package com.pelmeria.android.ifxcore.search.attribute.values;

import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;

/**
 * The keys of the entries that another query finds, used as values; the query is run together
 * with the search that uses them.
 */
public class SearchResultValues implements AttributeValues
{
	private final AttributeSearchQuery _query;

	/**
	 * The query runs with the search that uses these values, not when they are created.
	 */
	public SearchResultValues(AttributeSearchQuery query)
	{
		_query = query;
	}

	public AttributeSearchQuery getQuery()
	{
		return _query;
	}

	@Override
	public int getType()
	{
		return TYPE_SEARCH_RESULT;
	}

	@Override
	public String toString()
	{
		return "SearchResultValues [" + _query + "]";
	}
}
