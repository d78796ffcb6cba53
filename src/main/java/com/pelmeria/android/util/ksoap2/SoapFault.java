package com.pelmeria.android.util.ksoap2;

import org.kxml2.kdom.Element;

/**
 * A SOAP 1.1 fault read from a response body. detail is null when the fault has none.
 */
public class SoapFault
{
	public String faultcode;
	public String faultstring;
	public String faultactor;
	public Element detail;

	/**
	 * Reads the Fault element's unqualified children.
	 */
	public static SoapFault createFrom(Element fault)
	{
		SoapFault self = new SoapFault();
		for (int i = 0; i < fault.getChildCount(); i++)
		{
			Element child = fault.getElement(i);
			if (child == null) {
				continue;
			}
			String name = child.getName();
			if ("faultcode".equals(name)) {
				self.faultcode = text(child);
			}
			else if ("faultstring".equals(name)) {
				self.faultstring = text(child);
			}
			else if ("faultactor".equals(name)) {
				self.faultactor = text(child);
			}
			else if ("detail".equals(name)) {
				self.detail = child;
			}
		}
		return self;
	}

	private static String text(Element element)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < element.getChildCount(); i++)
		{
			if (element.getText(i) != null) {
				sb.append(element.getText(i));
			}
		}
		return sb.toString();
	}

	@Override
	public String toString()
	{
		return "SoapFault " + faultcode + ": " + faultstring;
	}
}
