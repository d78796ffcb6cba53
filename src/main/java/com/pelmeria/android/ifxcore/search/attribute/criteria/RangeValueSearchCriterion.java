package com.pelmeria.android.ifxcore.search.attribute.criteria;

/**
 * Matches entries whose attribute value lies between two values; with including set, an entry
 * whose value range only overlaps the bounds matches too.
 */
public class RangeValueSearchCriterion extends SearchCriterion
{
	private final int _fromValue;
	private final int _toValue;
	private final boolean _including;

	/**
	 * The bounds are kept as given; nothing here checks that fromValue is not above toValue.
	 */
	public RangeValueSearchCriterion(final int attributeId, final int fromValue, final int toValue, final boolean including)
	{
		super(attributeId);
		_fromValue = fromValue;
		_toValue = toValue;
		_including = including;
	}

	public int getFromValue() { return _fromValue; }

	public int getToValue() { return _toValue; }

	public boolean isIncluding() { return _including; }

	@Override
	public int getType()
	{
		return SearchCriterion.TYPE_RANGE_VALUE;
	}

	@Override
	public String toString()
	{
		return "RangeValueSearchCriterion [attributeId=" + getAttributeId() + ", from=" + _fromValue + ", to=" + _toValue + ", including=" + _including + "]";
	}
}
