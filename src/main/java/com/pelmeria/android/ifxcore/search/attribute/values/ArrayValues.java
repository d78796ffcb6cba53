package com.pelmeria.android.ifxcore.search.attribute.values;

import java.util.Arrays;

/**
 * A fixed list of values.
 */
public class ArrayValues implements AttributeValues
{
	private final int[] _values;

	/** Null becomes an empty array. */
	public ArrayValues(int[] values)
	{
		// getValues therefore never returns null.
		_values = values != null ? values : new int[0];
	}

	public int[] getValues()
	{
		return _values;
	}

	@Override
	public int getType()
	{
		return TYPE_ARRAY;
	}

	@Override
	public String toString()
	{
		return "ArrayValues " + Arrays.toString(_values);
	}
}
