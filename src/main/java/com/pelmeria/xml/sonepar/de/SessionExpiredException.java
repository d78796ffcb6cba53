/*
 * Wraps a session-expired fault read from a SOAP fault element into a checked exception carrying
 * the fault string as its message.
 */
package com.pelmeria.xml.sonepar.de;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.types.SessionExpiredFault;

import org.kxml2.kdom.Element;

public class SessionExpiredException extends Exception {

	private static final long serialVersionUID = 1L;

	// Member Variables
	private SessionExpiredFault sessionExpiredFault;
	
	// Constructor
	public SessionExpiredException(String faultString) {
		super(faultString);
	}
	
	// Getters and Setters
	public SessionExpiredFault getFaultInfo() {
		return sessionExpiredFault;
	}
	
	// Boilerplate
	
	public static SessionExpiredException createFrom(String faultString, Element element) {
		
		SessionExpiredException object;
		
		if (element == null) {
			object = null;
		} else {
			// A subtype named by the type attribute is used if found; any other type is ignored.
			Object instance = SoapUtil.createInstanceFromTypeAttr(element);
			object = instance instanceof SessionExpiredException ? (SessionExpiredException) instance : null;
			if (object == null) {
				// faultString becomes the message only on this fallback path; loadFrom then
				// attaches the parsed fault in either case.
				object = new SessionExpiredException(faultString);
			}
			object.loadFrom(element);
		}
		
		return object;
	}
	
	public void loadFrom(Element element) {
		// The fault is parsed from the same element, not a child, and getFaultInfo stays null
		// until this runs; a null element makes createFrom return null instead.
		sessionExpiredFault = SessionExpiredFault.createFrom(element);
	}
	
}
