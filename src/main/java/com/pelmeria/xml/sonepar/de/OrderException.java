/*
 * Wraps an order fault read from a SOAP fault element into a checked exception whose message is
 * the fault string.
 */
package com.pelmeria.xml.sonepar.de;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.types.OrderFault;

import org.kxml2.kdom.Element;

public class OrderException extends Exception {

	private static final long serialVersionUID = 1L;

	// Member Variables
	private OrderFault orderFault;
	
	// Constructor
	public OrderException(String faultString) {
		super(faultString);
	}
	
	// Getters and Setters
	public OrderFault getFaultInfo() {
		return orderFault;
	}
	
	// Boilerplate
	
	public static OrderException createFrom(String faultString, Element element) {
		
		OrderException object;
		
		// A null element yields no exception object at all, so callers must check for null before
		// throwing the result.
		if (element == null) {
			object = null;
		} else {
			// The instance is used only if the type attribute names an OrderException.
			Object instance = SoapUtil.createInstanceFromTypeAttr(element);
			object = instance instanceof OrderException ? (OrderException) instance : null;
			if (object == null) {
				object = new OrderException(faultString);
			}
			object.loadFrom(element);
		}
		
		return object;
	}
	
	public void loadFrom(Element element) {
		// The whole element, not a child of it, goes to OrderFault.createFrom, and getFaultInfo
		// returns null until this runs.
		orderFault = OrderFault.createFrom(element);
	}
	
}
