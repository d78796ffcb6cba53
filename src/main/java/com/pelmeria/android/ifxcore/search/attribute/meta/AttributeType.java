package com.pelmeria.android.ifxcore.search.attribute.meta;

/**
 * The kind of values an attribute has, held in the top byte of its id.
 */
public final class AttributeType
{
	public static final int VALUES = 0;
	public static final int STRING = 1;
	public static final int RANGE = 2;

	private AttributeType()
	{
	}

	public static int getType(int attributeId)
	{
		// Unsigned shift, so a set top bit gives 128..255 rather than a negative type; 0x02000005
		// gives 2, RANGE.
		return attributeId >>> 24;
	}
}
