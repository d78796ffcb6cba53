/*
 * Checked exception for a not-existing SOAP fault, holding the NotExistingFault parsed from the
 * fault element. createFrom returns null for a null element and uses an instance created from the
 * type attribute only if it is a NotExistingException. Otherwise it builds one with pMessage, then
 * loads the fault into it.
 */
package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.types.NotExistingFault;

import org.kxml2.kdom.Element;

public class NotExistingException extends Exception {

	private static final long serialVersionUID = 1L;

	public NotExistingException(String pMessage) {
		super(pMessage);
	}
	private NotExistingFault notExistingFault;

	public NotExistingFault getFaultInfo() {
		return notExistingFault;
	}

	public static NotExistingException createFrom(String pMessage, Element element) {
		if (element == null) {
			return null;
		}
		Object instance = SoapUtil.createInstanceFromTypeAttr(element);
		NotExistingException obj = instance instanceof NotExistingException ? (NotExistingException) instance : null;
		if (obj == null) {
			obj = new NotExistingException(pMessage);
		}
		obj.loadFrom(element);
		return obj;
	}

	public void loadFrom(Element element) {
		// The fault object is rebuilt on every call, replacing whatever an earlier loadFrom
		// stored.
		this.notExistingFault = NotExistingFault.createFrom(element);
	}
}
