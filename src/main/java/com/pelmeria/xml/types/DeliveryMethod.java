/*
 * Maps a delivery method to and from the attributes of one XML element: loadFrom reads the id as
 * Base64 text into bytes and the method as a plain string, writeTo writes each attribute only when
 * its field is set, and clone copies the object by writing it to a fresh element and reading that
 * back.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

/**
 * A delivery method offered at checkout.
 */
public class DeliveryMethod extends SoapObject implements Cloneable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Raw bytes held here; in XML they travel as Base64 text.
	 */
	private byte[] id;
	private String method;

	public byte[] getId()
	{
		return id;
	}

	public void setId(byte[] value)
	{
		this.id = value;
	}

	public String getMethod()
	{
		return method;
	}

	public void setMethod(String value)
	{
		this.method = value;
	}

	/**
	 * Returns null for a null element; an xsi:type attribute may pick a subclass.
	 */
	public static DeliveryMethod createFrom(Element element)
	{
		if (element == null) {
			return null;
		}
		DeliveryMethod self = (DeliveryMethod) SoapUtil.createInstanceFromTypeAttr(element);
		if (self == null) {
			self = new DeliveryMethod();
		}
		self.loadFrom(element);
		return self;
	}

	@Override
	public void loadFrom(Element element)
	{
		String tmp;
		tmp = element.getAttributeValue("", "id");
		if (tmp != null) {
			this.id = Base64.decode(tmp);
		}
		// An absent attribute sets method to null, while an absent id leaves the earlier id in
		// place.
		this.method = element.getAttributeValue("", "method");
	}

	@Override
	public void writeTo(Element element)
	{
		if (this.id != null) {
			element.setAttribute("", "id", Base64.encode(this.id));
		}
		if (this.method != null) {
			element.setAttribute("", "method", this.method);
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
