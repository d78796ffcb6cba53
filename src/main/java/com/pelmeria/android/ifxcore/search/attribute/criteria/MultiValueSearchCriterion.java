/*
 * Holds an attribute id, a set match type and a set of values as an immutable criterion. getType
 * reports TYPE_MULTI_VALUE so that handlers can tell it from the other criteria.
 */
package com.pelmeria.android.ifxcore.search.attribute.criteria;

import com.pelmeria.android.ifxcore.search.attribute.values.AttributeValues;

/**
 * Matches entries by a set of values of the attribute.
 */
public class MultiValueSearchCriterion extends SearchCriterion
{
	private final SetMatchType _matchType;
	/**
	 * May be any AttributeValues kind, such as an array, a union or a search result; the
	 * constructor does no null check.
	 */
	private final AttributeValues _values;

	public MultiValueSearchCriterion(final int attributeId, final SetMatchType matchType, final AttributeValues values)
	{
		super(attributeId);
		_matchType = matchType;
		_values = values;
	}

	public SetMatchType getMatchType() { return _matchType; }

	public AttributeValues getValues() { return _values; }

	@Override
	public int getType()
	{
		return SearchCriterion.TYPE_MULTI_VALUE;
	}

	@Override
	public String toString()
	{
		return "MultiValueSearchCriterion [attributeId=" + getAttributeId() + ", matchType=" + _matchType + ", values=" + _values + "]";
	}
}
