/*
 * Wraps a session-expired SOAP fault as a checked exception. createFrom builds it from the fault
 * detail element, and loadFrom parses that element into the SessionExpiredFault that getFaultInfo
 * returns.
 */
package com.pelmeria.xml.sonepar.de.quotation;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.types.SessionExpiredFault;

import org.kxml2.kdom.Element;

public class SessionExpiredException extends Exception {

	private static final long serialVersionUID = 1L;
	private SessionExpiredFault sessionExpiredFault;

	public SessionExpiredException (String faultString) {
		super(faultString);
	}

	/**
	 * Null until loadFrom has run.
	 */
	public SessionExpiredFault getFaultInfo () {
		return sessionExpiredFault;
	}

	/**
	 * Creates a SessionExpiredException from an XML element.
	 */
	public static SessionExpiredException createFrom (String faultString, Element element) {
		SessionExpiredException instance;
		if (element == null)
			instance = null;
		else {
			Object typed = SoapUtil.createInstanceFromTypeAttr(element);
			// Any result that is not a SessionExpiredException is discarded, and only the fallback
			// instance gets faultString as its message.
			instance = typed instanceof SessionExpiredException ? (SessionExpiredException) typed : null;
			if (instance == null)
				instance = new SessionExpiredException(faultString);
			instance.loadFrom(element);
		}
		return instance;
	}

	/**
	 * Loads the instance from the attributes and children of the element.
	 */
	public void loadFrom (Element element) {
		sessionExpiredFault = SessionExpiredFault.createFrom(element);
	}
}
