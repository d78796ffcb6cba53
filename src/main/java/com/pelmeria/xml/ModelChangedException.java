/*
 * Checked exception for a model-changed SOAP fault, carrying the parsed fault object. createFrom
 * picks the exception class from the element's type attribute, falling back to a plain instance
 * built with the given message, and then loads the fault from the same element.
 */
package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class ModelChangedException extends Exception {

	private static final long serialVersionUID = 1L;

	public ModelChangedException(String pMessage) {
		super(pMessage);
	}
	private ModelChangedFault modelChangedFault;

	public ModelChangedFault getFaultInfo() {
		return modelChangedFault;
	}

	public static ModelChangedException createFrom(String pMessage, Element element) {
		if (element == null) {
			return null;
		}
		Object instance = SoapUtil.createInstanceFromTypeAttr(element);
		// A type-attribute instance of any other class is ignored; a ModelChangedException created
		// this way keeps its own message instead of pMessage.
		ModelChangedException obj = instance instanceof ModelChangedException ? (ModelChangedException) instance : null;
		if (obj == null) {
			obj = new ModelChangedException(pMessage);
		}
		obj.loadFrom(element);
		return obj;
	}

	public void loadFrom(Element element) {
		this.modelChangedFault = ModelChangedFault.createFrom(element);
	}
}
