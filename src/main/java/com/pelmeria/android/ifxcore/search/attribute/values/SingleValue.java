/*
 * Wraps one raw int as an AttributeValues set whose getType is TYPE_SINGLE.
 */
package com.pelmeria.android.ifxcore.search.attribute.values;

/**
 * One value.
 */
public class SingleValue implements AttributeValues
{
	private final int _value;

	public SingleValue(int value)
	{
		_value = value;
	}

	public int getValue()
	{
		return _value;
	}

	@Override
	public int getType()
	{
		return TYPE_SINGLE;
	}

	@Override
	public String toString()
	{
		return "SingleValue " + _value;
	}
}
