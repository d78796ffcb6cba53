package com.pelmeria.android.ifxcore.search.attribute.meta;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.List;

/**
 * Meta data of a numeric attribute. Values are stored as raw ints: number type 0 is an unsigned
 * int, type 1 a floating int (see FloatingIntUtil); the zero offset is added to both.
 */
public class NumericAttributeMeta extends AttributeMeta
{
	@SerializableField(position = 0, type = 1)
	private byte _numberType;

	/**
	 * Added to the raw values of both number types before they are read as numbers.
	 */
	@SerializableField(position = 1, type = 6)
	private int _zeroOffset;

	/**
	 * Optional: null when the attribute has no unit name.
	 */
	@SerializableField(position = 2, type = 13, optional = true)
	private String _unitName;

	/** Units to show values in, for example W, kW and MW. */
	@SerializableField(position = 3, type = 24, lengthType = 0)
	private List<AttributeScaleEntry> _unitScaleEntries;

	@Override
	public int getType()
	{
		return TYPE_NUMERIC;
	}

	public byte getNumberType()
	{
		return _numberType;
	}

	public int getZeroOffset()
	{
		return _zeroOffset;
	}

	public String getUnitName()
	{
		return _unitName;
	}

	public List<AttributeScaleEntry> getUnitScaleEntries()
	{
		return _unitScaleEntries;
	}

	@Override
	public String toString()
	{
		return "NumericAttributeMeta " + super.toString() + " numberType=" + _numberType + ", zeroOffset=" + _zeroOffset
				+ ", unit=" + _unitName + ", scales=" + _unitScaleEntries;
	}
}
