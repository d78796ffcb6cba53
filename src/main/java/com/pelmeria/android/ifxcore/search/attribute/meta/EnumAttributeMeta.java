package com.pelmeria.android.ifxcore.search.attribute.meta;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Meta data of an attribute whose values are an enumeration; the values are kept in the order
 * in which they are shown.
 */
public class EnumAttributeMeta extends AttributeMeta
{
	/** True if an entry has at most one of the values, so selecting one excludes the others. */
	@SerializableField(position = 0, type = 0)
	private boolean _enumValuesExclusive;

	@SerializableField(position = 1, type = 23, lengthType = 3)
	private AttributeEnumValue[] _enumValues;

	@Override
	public int getType()
	{
		return TYPE_ENUM;
	}

	public boolean isEnumValuesExclusive()
	{
		return _enumValuesExclusive;
	}

	/**
	 * The enumeration values whose ids are among valueIds, in the enumeration's order; ids that
	 * the enumeration lacks are left out.
	 */
	public List<AttributeEnumValue> getSortedEnumValues(int[] valueIds)
	{
		// Cloned so that sorting leaves the caller's array in its order; a null array throws
		// NullPointerException.
		int[] sortedIds = valueIds.clone();
		// Sorted for the binary search below.
		Arrays.sort(sortedIds);
		List<AttributeEnumValue> result = new ArrayList<AttributeEnumValue>();
		// Without values the result is empty.
		if (_enumValues != null)
		{
			for (AttributeEnumValue value : _enumValues)
			{
				// Walking the enumeration keeps its order and lists each value once, even if
				// valueIds repeats an id.
				if (Arrays.binarySearch(sortedIds, value.getValueId()) >= 0)
					result.add(value);
			}
		}
		return result;
	}

	@Override
	public String toString()
	{
		return "EnumAttributeMeta " + super.toString() + " exclusive=" + _enumValuesExclusive + ", values=" + Arrays.toString(_enumValues);
	}
}
