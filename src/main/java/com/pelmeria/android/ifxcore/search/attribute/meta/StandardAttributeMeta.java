package com.pelmeria.android.ifxcore.search.attribute.meta;

/**
 * Meta data of an attribute with no values of its own to describe, for example a text attribute.
 */
public class StandardAttributeMeta extends AttributeMeta
{
	/**
	 * Adds no serialized fields of its own.
	 */
	@Override
	public int getType()
	{
		return TYPE_STANDARD;
	}
}
