/*
 * A checked exception for a session-expired SOAP fault. createFrom builds it from the fault's
 * detail Element, and loadFrom parses that Element into the SessionExpiredFault that getFaultInfo
 * returns.
 */
package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.types.SessionExpiredFault;

import org.kxml2.kdom.Element;

public class SessionExpiredException extends Exception {

	private static final long serialVersionUID = 1L;
	private SessionExpiredFault sessionExpiredFault;

	public SessionExpiredException(String faultString) {
		super(faultString);
	}

	public SessionExpiredFault getFaultInfo() {
		return sessionExpiredFault;
	}

	public static SessionExpiredException createFrom(String faultString, Element e) {
		// A null element yields null rather than an exception.
		if (e == null) {
			return null;
		}
		Object instance = SoapUtil.createInstanceFromTypeAttr(e);
		// The instanceof test stops a type attribute naming another class from causing a cast
		// failure; in that case a plain instance is built from faultString.
		SessionExpiredException o = instance instanceof SessionExpiredException ? (SessionExpiredException) instance : null;
		if (o == null) {
			o = new SessionExpiredException(faultString);
		}
		o.loadFrom(e);
		return o;
	}

	public void loadFrom(Element e) {

		sessionExpiredFault = SessionExpiredFault.createFrom(e);

	}

}
