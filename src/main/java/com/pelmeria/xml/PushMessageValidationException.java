/*
 * Exception that carries a parsed PushMessageValidationFault, built from a SOAP fault detail
 * element.
 */
package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class PushMessageValidationException extends Exception {
	private static final long serialVersionUID = 1L;

	public PushMessageValidationException(String faultString) {
		super(faultString);
	}

	private PushMessageValidationFault pushMessageValidationFault;

	public PushMessageValidationFault getFaultInfo() {
		return pushMessageValidationFault;
	}

	/**
	 * Returns null for a null element. An instance made from the type attribute is used only if it
	 * is this exception type, and then faultString is not applied to it; otherwise a new exception
	 * with faultString as its message is created.
	 */
	public static PushMessageValidationException createFrom(String faultString, Element element) {
		if (element == null) {
			return null;
		}
		Object instance = SoapUtil.createInstanceFromTypeAttr(element);
		PushMessageValidationException object = instance instanceof PushMessageValidationException ? (PushMessageValidationException) instance : null;
		if (object == null) {
			object = new PushMessageValidationException(faultString);
		}
		object.loadFrom(element);
		return object;
	}

	public void loadFrom(Element root) {
		// The whole element is parsed as the fault info, replacing any earlier one.
		this.pushMessageValidationFault = PushMessageValidationFault.createFrom(root);
	}
}
