/*
 * Holds an attribute id, a query string and a string match type, all set once. getType reports
 * TYPE_STRING_VALUE so that handlers can choose text matching.
 */
package com.pelmeria.android.ifxcore.search.attribute.criteria;

/**
 * Matches entries by the text of the attribute.
 */
public class StringValueSearchCriterion extends SearchCriterion
{
	/**
	 * Kept exactly as given; this class does no trimming, splitting or null check.
	 */
	private final String _query;
	private final StringMatchType _matchType;

	public StringValueSearchCriterion(final int attributeId, final String query, final StringMatchType matchType)
	{
		super(attributeId);
		_query = query;
		_matchType = matchType;
	}

	public String getQuery() { return _query; }

	public StringMatchType getMatchType() { return _matchType; }

	@Override
	public int getType()
	{
		return SearchCriterion.TYPE_STRING_VALUE;
	}

	@Override
	public String toString()
	{
		return "StringValueSearchCriterion [attributeId=" + getAttributeId() + ", query=" + _query + ", matchType=" + _matchType + "]";
	}
}
