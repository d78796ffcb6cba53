package com.pelmeria.android.ifxcore.search.attribute.values;

import java.util.Arrays;

/**
 * The values of all given value sets together.
 */
public class Union implements AttributeValues
{
	private final AttributeValues[] _parts;

	public Union(AttributeValues... parts)
	{
		// Keeps the varargs array itself, so an array the caller passes in stays shared; parts may
		// be any AttributeValues, even other unions.
		_parts = parts;
	}

	public AttributeValues[] getParts()
	{
		return _parts;
	}

	@Override
	public int getType()
	{
		return TYPE_UNION;
	}

	@Override
	public String toString()
	{
		return "Union " + Arrays.toString(_parts);
	}
}
