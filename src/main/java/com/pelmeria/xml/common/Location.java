/*
 * A latitude and longitude pair, read from and written to the XML attributes of a SOAP element.
 * createFrom builds an instance and fills it through loadFrom. writeTo always writes both
 * attributes, and clone writes them and reads them back.
 */
package com.pelmeria.xml.common;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * A WGS84 position.
 */
public class Location extends SoapObject implements Cloneable
{
	private static final long serialVersionUID = 1L;
	private double latitude;
	private double longitude;

	public double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(double value)
	{
		this.latitude = value;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(double value)
	{
		this.longitude = value;
	}

	/**
	 * Returns null for a null element; an xsi:type attribute may pick a subclass.
	 */
	public static Location createFrom(Element element)
	{
		if (element == null) {
			return null;
		}
		Location self = (Location) SoapUtil.createInstanceFromTypeAttr(element);
		if (self == null) {
			self = new Location();
		}
		self.loadFrom(element);
		return self;
	}

	@Override
	public void loadFrom(Element element)
	{
		String tmp;
		// A missing attribute keeps the current value, 0.0 on a new instance; a value that is not
		// a number makes parseDouble throw.
		tmp = element.getAttributeValue("", "latitude");
		if (tmp != null) {
			this.latitude = Double.parseDouble(tmp);
		}
		tmp = element.getAttributeValue("", "longitude");
		if (tmp != null) {
			this.longitude = Double.parseDouble(tmp);
		}
	}

	@Override
	public void writeTo(Element element)
	{
		// String.valueOf gives text that parses back to the same double, e.g. 48.137 stays
		// "48.137", so clone keeps the exact value.
		element.setAttribute("", "latitude", String.valueOf(this.latitude));
		element.setAttribute("", "longitude", String.valueOf(this.longitude));
	}

	@Override
	public Object clone()
	{
		// Clones by an XML round trip.
		Element element = new Element();
		writeTo(element);
		return createFrom(element);
	}
}
