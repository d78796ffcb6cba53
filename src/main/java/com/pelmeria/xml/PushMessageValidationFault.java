/*
 * A SOAP fault payload type. createFrom builds an instance from a kxml2 Element, preferring the
 * class named by the element's type attribute, and clone copies the object by round-tripping it
 * through an Element.
 */
package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class PushMessageValidationFault extends SoapObject implements Cloneable {

	private static final long serialVersionUID = 1L;

	public PushMessageValidationFault() {
	}

	public static PushMessageValidationFault createFrom(Element e) {
		// A null element gives null rather than an empty fault object.
		if (e == null) {
			return null;
		}
		PushMessageValidationFault o = (PushMessageValidationFault) SoapUtil
				.createInstanceFromTypeAttr(e);
		if (o == null) {
			o = new PushMessageValidationFault();
		}
		o.loadFrom(e);
		return o;
	}

	@Override
	public void loadFrom(Element e) {

		
		
	} 
	
	@Override
	public void writeTo(Element e) {


		
		
	}

	@Override
	public Object clone() {
		// The copy is written into a throwaway Element and read back, so it holds only what
		// writeTo emits and loadFrom reads.
		Element tmp = new Element();
		writeTo(tmp);
		return createFrom(tmp);
	}
}
