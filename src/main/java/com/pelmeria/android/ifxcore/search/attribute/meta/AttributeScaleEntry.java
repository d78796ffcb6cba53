package com.pelmeria.android.ifxcore.search.attribute.meta;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * A unit in which values of a numeric attribute can be shown: a value is divided by the scale and
 * shown with the display unit, for example 1500 with scale 1000 as "1.5 kW".
 */
public class AttributeScaleEntry
{
	/**
	 * Divisor for display: a raw 2500 with scale 1000 and unit kW shows as 2.5 kW.
	 */
	@SerializableField(position = 0, type = 8)
	private long _scale;

	@SerializableField(position = 1, type = 13)
	private String _displayUnit;

	public long getScale()
	{
		return _scale;
	}

	public String getDisplayUnit()
	{
		return _displayUnit;
	}

	@Override
	public String toString()
	{
		return "AttributeScaleEntry [scale=" + _scale + ", displayUnit=" + _displayUnit + "]";
	}
}
