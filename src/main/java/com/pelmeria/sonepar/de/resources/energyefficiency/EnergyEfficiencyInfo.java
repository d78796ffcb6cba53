/*
 * Holds an energy-efficiency record made of a badge plus optional title, spectrum and label URL
 * strings, exposed through read-only getters. The SerializableField annotations on the fields give
 * each one its position and type. toString appends every field to the superclass string for
 * debugging output.
 */
package com.pelmeria.sonepar.de.resources.energyefficiency;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.badge.Badge;

@SuppressWarnings("UnusedDeclaration")
public class EnergyEfficiencyInfo
{
	public Badge getBadge()
	{
		return _badge;
	}

	@Override
	public String toString()
	{
		return super.toString()+" _badge = "+ _badge+" _labelURL = "+ _labelURL+" _spectrum = "+ _spectrum+" _title = "+ _title;
	}

	public String getLabelURL()
	{
		return _labelURL;
	}

	public String getSpectrum()
	{
		return _spectrum;
	}

	public String getTitle()
	{
		return _title;
	}

	@SerializableField(position = 0, type = 22) private Badge _badge;
	@SerializableField(position = 1, lengthType = 0, optional = true, type = 13) private String _title;
	@SerializableField(position = 2, lengthType = 0, optional = true, type = 13) private String _spectrum;
	/**
	 * Positions 0 to 3 fix the field order. Only the badge is not marked optional, and the label
	 * URL uses lengthType 1 where title and spectrum use 0.
	 */
	@SerializableField(position = 3, lengthType = 1, optional = true, type = 13) private String _labelURL;

}
