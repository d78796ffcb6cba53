package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * Java class for orderResponse element maps to orderResponse XML complex type
 */
public class OrderResponse extends SoapObject implements Cloneable
{
	private static final long serialVersionUID = 1L;
	private String orderNumber;
	private String message;
	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/*
	 * Creates an instance of this class deserializing bean properties from the given XML
	 * @param element the XML element
	 * @return the instance or null
	 */
	public static OrderResponse createFrom(Element element) {
		OrderResponse self;
		if (element == null) {
			self = null;
		} else {
			self = (OrderResponse) SoapUtil.createInstanceFromTypeAttr(element);
			if (self == null) {
				self = new OrderResponse();
			}
			self.loadFrom(element);
		}
		return self;
	}

	@Override
	public void loadFrom(Element element) {
		// Both attributes are always assigned, so a missing attribute clears any previously held
		// value to null.
		this.orderNumber = element.getAttributeValue("", "orderNumber");
		this.message = element.getAttributeValue("", "message");
	}

	@Override
	public void writeTo(Element element) {
		// Null fields are left out entirely rather than written as empty attributes, so null
		// survives a round trip.
		if (orderNumber != null) {
			element.setAttribute("", "orderNumber", this.orderNumber);
		} 
		if (message != null) {
			element.setAttribute("", "message", this.message);
		} 
	}

	@Override
	public Object clone() {
		// Copies by writing to XML and reading back, so the clone carries only orderNumber and
		// message.
		Element element = new Element();
		writeTo(element);
		return createFrom(element);
	}

}
