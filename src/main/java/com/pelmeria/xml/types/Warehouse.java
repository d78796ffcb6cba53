/*
 * Converts a warehouse to and from a kxml2 Element: id, name and centralWarehouse are stored as
 * attributes, and warehouseFields as a child element in the types namespace. createFrom picks or
 * creates an instance and calls loadFrom, writeTo writes only the fields that are not null, and
 * clone copies by writing to a scratch element and reading it back.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class Warehouse extends SoapObject implements Cloneable {
	private static final long serialVersionUID = 1L;
	private byte[] id;
	private String name;
	private WarehouseFields warehouseFields;
	private Boolean centralWarehouse;

	public WarehouseFields getWarehouseFields() {
		return warehouseFields;
	}

	public void setWarehouseFields(WarehouseFields value) {
		this.warehouseFields = value;
	}

	public byte[] getId() {
		return id;
	}

	public void setId(byte[] id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean isCentralWarehouse() {
		return centralWarehouse;
	}

	public void setCentralWarehouse(Boolean centralWarehouse) {
		this.centralWarehouse = centralWarehouse;
	}

	public static Warehouse createFrom(Element source) {
		if (source == null) {
			return null;
		}
		Warehouse target = (Warehouse) SoapUtil.createInstanceFromTypeAttr(source);
		if (target == null) {
			target = new Warehouse();
		}
		target.loadFrom(source);
		return target;
	}

	public void loadFrom(Element source) {
		Element tmpElement;
		String tmpStr;
		// If this lookup yields null, WarehouseFields.createFrom returns null and the field is
		// cleared.
		tmpElement = SoapUtil.getElement(source, "urn:com/pelmeria/xml/types", "warehouseFields");
		warehouseFields = WarehouseFields.createFrom(tmpElement);
		tmpStr = source.getAttributeValue("", "id");
		if (tmpStr != null) {
			// The attribute holds the id bytes as Base64 text, and writeTo encodes them back the
			// same way.
			id = Base64.decode(tmpStr);
		}
		name = source.getAttributeValue("", "name");
		tmpStr = source.getAttributeValue("", "centralWarehouse");
		if (tmpStr != null) {
			// Only the exact string "true" gives true, so "TRUE" or "1" give false, and a missing
			// attribute leaves the field as it was, null on a new instance.
			centralWarehouse = "true".equals(tmpStr) ? true : false;
		}
	}

	public void writeTo(Element target) {
		Element tmpElement;
		if (warehouseFields != null) {
			tmpElement = target.createElement("urn:com/pelmeria/xml/types", "warehouseFields");
			warehouseFields.writeTo(tmpElement);
			target.addChild(Element.ELEMENT, tmpElement);
		}
		if (id != null) {
			target.setAttribute("", "id", Base64.encode(id));
		}
		if (name != null) {
			target.setAttribute("", "name", name);
		}
		if (centralWarehouse != null) {
			target.setAttribute("", "centralWarehouse", centralWarehouse.toString());
		}
	}

	public Object clone() {
		Element xml = new Element();
		writeTo(xml);
		return createFrom(xml);
	}
}
