/*
 * Holds an attribute id, a match type and one raw int value, all fixed at construction. getType
 * reports TYPE_SINGLE_VALUE.
 */
package com.pelmeria.android.ifxcore.search.attribute.criteria;

/**
 * Matches entries by one value of the attribute.
 */
public class SingleValueSearchCriterion extends SearchCriterion
{
	private final MatchType _matchType;
	/**
	 * With CONTAINS, an entry matches when its attribute values include this value.
	 */
	private final int _value;

	public SingleValueSearchCriterion(final int attributeId, final MatchType matchType, final int value)
	{
		super(attributeId);
		_matchType = matchType;
		_value = value;
	}

	public MatchType getMatchType() { return _matchType; }

	public int getValue() { return _value; }

	@Override
	public int getType()
	{
		return SearchCriterion.TYPE_SINGLE_VALUE;
	}

	@Override
	public String toString()
	{
		return "SingleValueSearchCriterion [attributeId=" + getAttributeId() + ", matchType=" + _matchType + ", value=" + _value + "]";
	}
}
