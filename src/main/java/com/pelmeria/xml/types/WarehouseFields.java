/*
 * Carries no data of its own, because loadFrom and writeTo do nothing. createFrom therefore only
 * picks or creates an instance for a non-null element, and clone returns a new instance built from
 * an empty element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class WarehouseFields extends SoapObject implements Cloneable {
	private static final long serialVersionUID = 1L;

	public WarehouseFields() {
		super();
	}

	public static WarehouseFields createFrom(Element source) {
		if (source == null) {
			return null;
		}
		WarehouseFields target = (WarehouseFields) SoapUtil.createInstanceFromTypeAttr(source);
		if (target == null) {
			target = new WarehouseFields();
		}
		target.loadFrom(source);
		return target;
	}

	public void loadFrom(Element source) {
	}

	public void writeTo(Element target) {
	}

	public Object clone() {
		Element xml = new Element();
		writeTo(xml);
		return createFrom(xml);
	}
}
