/*
 * Base class for attribute search criteria. Each criterion holds an attribute id and a
 * match-unspecified flag, and each subclass reports its kind through getType as one of the type
 * codes below. The static buildSearchCriterion overloads pick the concrete subclass purely from
 * the argument signature.
 */
package com.pelmeria.android.ifxcore.search.attribute.criteria;

import com.pelmeria.android.ifxcore.search.attribute.values.AttributeValues;

public abstract class SearchCriterion
{
	/**
	 * Distinct codes that subclasses return from getType; NotSearchCriterion returns TYPE_NOT.
	 */
	public static final int TYPE_SINGLE_VALUE = 0;
	public static final int TYPE_MULTI_VALUE = 1;
	public static final int TYPE_RANGE_VALUE = 2;
	public static final int TYPE_STRING_VALUE = 3;
	public static final int TYPE_NOT = 4;
	
	private int _attributeId;
	
	/**
	 * Defaults to false and is changed only through setMatchUnspecified, never by the constructor
	 * or the factories.
	 */
	private boolean _matchUnspecified;
	
	
	public SearchCriterion(final int attributeId)
	{
		_attributeId = attributeId;
	}
	
	public int getAttributeId() { return _attributeId; }
			
	public boolean isMatchUnspecified() { return _matchUnspecified; }
	public void setMatchUnspecified(boolean matchUnspecified)
	{
		_matchUnspecified = matchUnspecified;
	}
	
	
	public static SearchCriterion buildSearchCriterion(final int attributeId,
			final SetMatchType matchType,
			final AttributeValues values)
	{
		return new MultiValueSearchCriterion(attributeId, matchType, values);
	}
	

	public static SearchCriterion buildSearchCriterion(final int attributeId,
			final MatchType matchType,
			final int value)
	{
		return new SingleValueSearchCriterion(attributeId, matchType, value);
	}
	
	
	public static SearchCriterion buildSearchCriterion(final int attributeId,
			final int fromValue,
			final int toValue,
			final boolean including)
	{
		return new RangeValueSearchCriterion(
				attributeId, fromValue, toValue, including);
	}

	
	public static SearchCriterion buildSearchCriterion(final int attributeId,
			final String query,
			final StringMatchType matchType)
	{
		return new StringValueSearchCriterion(attributeId, query, matchType);
	}
	
	
	/**
	 * Returns one of the TYPE_ constants above.
	 */
	public abstract int getType();

}
