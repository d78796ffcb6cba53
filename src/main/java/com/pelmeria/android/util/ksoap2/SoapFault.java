package com.pelmeria.android.util.ksoap2;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * A SOAP 1.1 fault read from a response body. detail is null when the fault has none.
 */
public class SoapFault
{
	public String faultstring;
	public Element detail;

	/**
	 * Reads the Fault element's unqualified children.
	 */
	public static SoapFault createFrom(Element fault)
	{
		SoapFault self = new SoapFault();
		for (int i = 0; i < fault.getChildCount(); i++)
		{
			// getElement gives null for text children, which are skipped.
			Element child = fault.getElement(i);
			if (child == null) {
				continue;
			}
			// Names are compared without namespace, as SOAP 1.1 fault children are unqualified. A
			// later duplicate overwrites an earlier one.
			String name = child.getName();
			if ("faultstring".equals(name)) {
				self.faultstring = SoapUtil.getText(child);
			}
			else if ("detail".equals(name)) {
				self.detail = child;
			}
		}
		return self;
	}

}
