/*
 * Builds a request body as a kxml2 element named after the operation, adding each parameter as a
 * child element in the same namespace, in call order.
 */
package com.pelmeria.android.util.ksoap2;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class SoapRequest
{
	private String namespace;
	private Element element;
	
	public SoapRequest(String namespace, String name)
	{
		this.namespace = namespace;
		element = new Element();
		element.setName(name);
		element.setNamespace(namespace);
	}
	
	public void addParameter(String name, SoapObject soapObject)
	{
		if (soapObject != null) 
		{
			Element child = element.createElement(namespace, name);
			soapObject.writeTo(child);
			element.addChild(Node.ELEMENT, child);
		}
	}
	
	public void addParameter(String name, String string)
	{
		// A null string still yields the parameter element with empty text, whereas a null
		// SoapObject adds nothing.
		string = string == null ? "" : string;

		Element child = element.createElement(namespace, name);
		child.addChild(Node.TEXT, string);
		element.addChild(Node.ELEMENT, child);
	}
	
	public Element getElement()
	{
		return element;
	}
	
}
