/*
 * ModelChangedFault reads and writes no fields. clone therefore writes nothing into a new element
 * and rebuilds an instance from it through createFrom, which falls back to a new ModelChangedFault
 * when the type attribute yields none.
 */
package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class ModelChangedFault extends SoapObject implements Cloneable {

	private static final long serialVersionUID = 1L;

	public static ModelChangedFault createFrom(Element docElement) {
		if (docElement == null) {
			return null;
		}
		ModelChangedFault obj = (ModelChangedFault) SoapUtil.createInstanceFromTypeAttr(docElement);
		if (obj == null) {
			obj = new ModelChangedFault();
		}
		obj.loadFrom(docElement);
		return obj;
	}

	public void loadFrom(Element soapTo) {
	}

	public void writeTo(Element soapTo) {
	}

	public Object clone() {
		Element e = new Element();
		this.writeTo(e);
		return createFrom(e);
	}

}
