package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * Java class for orderFields element maps to orderFields XML complex type
 */
public class OrderFields extends SoapObject implements Cloneable
{
	private static final long serialVersionUID = 1L;

	/*
	 * Creates an instance of this class deserializing bean properties from the given XML
	 * @param element the XML element
	 * @return the instance or null
	 */
	public static OrderFields createFrom(Element element) {
		OrderFields self;
		if (element == null) {
			self = null;
		} else {
			self = (OrderFields) SoapUtil.createInstanceFromTypeAttr(element);
			if (self == null) {
				self = new OrderFields();
			}
			self.loadFrom(element);
		}
		return self;
	}

	@Override
	public void loadFrom(Element element) {
	}

	@Override
	public void writeTo(Element element) {
	}

	@Override
	public Object clone() {
		Element element = new Element();
		writeTo(element);
		return createFrom(element);
	}

}
