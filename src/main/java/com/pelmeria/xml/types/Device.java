/*
 * Carries the description of a requesting device as attributes of one XML element. loadFrom reads
 * every field from its attribute and parses the OS version number as a decimal int. writeTo writes
 * the string fields only when they are non-null but always writes the number. clone relies on both
 * through a write-then-read round trip.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * The device a request comes from, as DeviceUtil describes it.
 */
public class Device extends SoapObject implements Cloneable
{
	private static final long serialVersionUID = 1L;
	private String manufacturer;
	private String model;
	private String osName;
	/**
	 * Primitive, so it has no unset state: a new Device holds 0, and that 0 is written out as "0".
	 */
	private int osVersionNumber;
	private String osVersion;
	private String type;
	private String platform;
	private String applicationVersion;

	public String getManufacturer()
	{
		return manufacturer;
	}

	public void setManufacturer(String value)
	{
		this.manufacturer = value;
	}

	public String getModel()
	{
		return model;
	}

	public void setModel(String value)
	{
		this.model = value;
	}

	public String getOsName()
	{
		return osName;
	}

	public void setOsName(String value)
	{
		this.osName = value;
	}

	public int getOsVersionNumber()
	{
		return osVersionNumber;
	}

	public void setOsVersionNumber(int value)
	{
		this.osVersionNumber = value;
	}

	public String getOsVersion()
	{
		return osVersion;
	}

	public void setOsVersion(String value)
	{
		this.osVersion = value;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String value)
	{
		this.type = value;
	}

	public String getPlatform()
	{
		return platform;
	}

	public void setPlatform(String value)
	{
		this.platform = value;
	}

	public String getApplicationVersion()
	{
		return applicationVersion;
	}

	public void setApplicationVersion(String value)
	{
		this.applicationVersion = value;
	}

	/**
	 * Returns null for a null element; an xsi:type attribute may pick a subclass.
	 */
	public static Device createFrom(Element element)
	{
		if (element == null) {
			return null;
		}
		Device self = (Device) SoapUtil.createInstanceFromTypeAttr(element);
		if (self == null) {
			self = new Device();
		}
		self.loadFrom(element);
		return self;
	}

	@Override
	public void loadFrom(Element element)
	{
		String tmp;
		// String fields are overwritten even when their attribute is absent, so calling loadFrom
		// on a used object clears them to null.
		this.manufacturer = element.getAttributeValue("", "manufacturer");
		this.model = element.getAttributeValue("", "model");
		this.osName = element.getAttributeValue("", "osName");
		// Only the number is guarded: with no attribute the old value stays, and non-numeric text
		// such as "7.1" makes Integer.parseInt throw NumberFormatException.
		tmp = element.getAttributeValue("", "osVersionNumber");
		if (tmp != null) {
			this.osVersionNumber = Integer.parseInt(tmp);
		}
		this.osVersion = element.getAttributeValue("", "osVersion");
		this.type = element.getAttributeValue("", "type");
		this.platform = element.getAttributeValue("", "platform");
		this.applicationVersion = element.getAttributeValue("", "applicationVersion");
	}

	@Override
	public void writeTo(Element element)
	{
		if (this.manufacturer != null) {
			element.setAttribute("", "manufacturer", this.manufacturer);
		}
		if (this.model != null) {
			element.setAttribute("", "model", this.model);
		}
		if (this.osName != null) {
			element.setAttribute("", "osName", this.osName);
		}
		// Written unconditionally, unlike the strings: with osVersionNumber 23 the element gets
		// osVersionNumber="23", and an untouched Device gets "0", which loads back as 0.
		element.setAttribute("", "osVersionNumber", String.valueOf(this.osVersionNumber));
		if (this.osVersion != null) {
			element.setAttribute("", "osVersion", this.osVersion);
		}
		if (this.type != null) {
			element.setAttribute("", "type", this.type);
		}
		if (this.platform != null) {
			element.setAttribute("", "platform", this.platform);
		}
		if (this.applicationVersion != null) {
			element.setAttribute("", "applicationVersion", this.applicationVersion);
		}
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
