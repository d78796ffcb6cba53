package com.pelmeria.android.ifxcore.search.attribute.meta;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * One value of an enumeration attribute: its id and the name shown for it.
 */
public class AttributeEnumValue
{
	/**
	 * Serialized in position order: the value id first, then the name.
	 */
	@SerializableField(position = 0, type = 6)
	private int _valueId;

	@SerializableField(position = 1, type = 13)
	private String _name;

	public int getValueId()
	{
		return _valueId;
	}

	public String getName()
	{
		return _name;
	}

	@Override
	public String toString()
	{
		return "AttributeEnumValue [valueId=" + _valueId + ", name=" + _name + "]";
	}
}
