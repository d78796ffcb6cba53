package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * Java class for period element maps to period XML complex type
 * 
 */
public class Period extends SoapObject implements Cloneable
{
	private static final long serialVersionUID = 1L;
	private PeriodFields periodFields;
	private long start;
	private long end;
	private boolean enabled;
	private String shortDescription;

	/**
	 * Gets the value of the periodFields property.
	 * 
	 * @return possible object is {@link PeriodFields }
	 * 
	 */
	public PeriodFields getPeriodFields() {
		return periodFields;
	}

	/**
	 * Sets the value of the periodFields property.
	 * 
	 * @param value
	 *            allowed object is {@link PeriodFields }
	 * 
	 */
	public void setPeriodFields(PeriodFields value) {
		this.periodFields = value;
	}

	/**
	 * Gets the value of the start property.
	 * 
	 */
	public long getStart() {
		return start;
	}

	/**
	 * Sets the value of the start property.
	 * 
	 */
	public void setStart(long value) {
		this.start = value;
	}

	/**
	 * Gets the value of the end property.
	 * 
	 */
	public long getEnd() {
		return end;
	}

	/**
	 * Sets the value of the end property.
	 * 
	 */
	public void setEnd(long value) {
		this.end = value;
	}

	/**
	 * Gets the value of the enabled property.
	 * 
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Sets the value of the enabled property.
	 * 
	 */
	public void setEnabled(boolean value) {
		this.enabled = value;
	}

	/**
	 * Gets the value of the shortDescription property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getShortDescription() {
		return shortDescription;
	}

	/**
	 * Sets the value of the shortDescription property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setShortDescription(String value) {
		this.shortDescription = value;
	}

	/*
	 * Creates an instance of this class deserializing bean properties from the given XML
	 * @param element the XML element
	 * @return the instance or null
	 */
	public static Period createFrom(Element element) {
		Period self;
		if (element == null) {
			self = null;
		} else {
			self = (Period) SoapUtil.createInstanceFromTypeAttr(element);
			if (self == null) {
				self = new Period();
			}
			self.loadFrom(element);
		}
		return self;
	}

	@Override
	public void loadFrom(Element element) {
		// periodFields becomes null when its child element is absent.
		this.periodFields = PeriodFields.createFrom(SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "periodFields"));
		String start_attribute = element.getAttributeValue("", "start");
		if (start_attribute != null) {
			// start and end are primitive longs, so a missing attribute keeps the current value,
			// which is 0 on a new instance. Non-numeric text throws NumberFormatException.
			this.start = Long.parseLong(start_attribute);
		}
		String end_attribute = element.getAttributeValue("", "end");
		if (end_attribute != null) {
			this.end = Long.parseLong(end_attribute);
		}
		String enabled_attribute = element.getAttributeValue("", "enabled");
		if (enabled_attribute != null) {
			// Only the exact string "true" gives true; "TRUE" or "1" give false.
			this.enabled = "true".equals(enabled_attribute);
		}
		this.shortDescription = element.getAttributeValue("", "shortDescription");
	}

	@Override
	public void writeTo(Element element) {
		if (periodFields != null) {
			Element periodFields_element = element.createElement("urn:com/pelmeria/xml/types", "periodFields");
			this.periodFields.writeTo(periodFields_element);
			element.addChild(Element.ELEMENT, periodFields_element);
		} 
		// Primitives are always written, so a default 0 start or end and a false enabled are sent
		// as explicit values rather than omitted.
		element.setAttribute("", "start", String.valueOf(this.start));
		element.setAttribute("", "end", String.valueOf(this.end));
		element.setAttribute("", "enabled", String.valueOf(this.enabled));
		if (shortDescription != null) {
			element.setAttribute("", "shortDescription", this.shortDescription);
		} 
	}

	@Override
	public Object clone() {
		// Copies through an XML round trip, so a new PeriodFields is created instead of sharing
		// the original.
		Element element = new Element();
		writeTo(element);
		return createFrom(element);
	}

}
