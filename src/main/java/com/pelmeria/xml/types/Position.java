package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

/**
 * Java class for position element maps to position XML complex type
 */
public class Position extends SoapObject implements Cloneable
{
	private static final long serialVersionUID = 1L;
	private Reference reference;
	private PositionFields positionFields;
	private byte[] id;
	private int quantity;
	private String text;
	private Boolean readonly;

	/**
	 * Gets the value of the reference property.
	 * 
	 * @return possible object is {@link Reference }
	 * 
	 */
	public Reference getReference() {
		return reference;
	}

	/**
	 * Sets the value of the reference property.
	 * 
	 * @param value
	 *            allowed object is {@link Reference }
	 * 
	 */
	public void setReference(Reference value) {
		this.reference = value;
	}

	/**
	 * Gets the value of the positionFields property.
	 * 
	 * @return possible object is {@link PositionFields }
	 * 
	 */
	public PositionFields getPositionFields() {
		return positionFields;
	}

	/**
	 * Sets the value of the positionFields property.
	 * 
	 * @param value
	 *            allowed object is {@link PositionFields }
	 * 
	 */
	public void setPositionFields(PositionFields value) {
		this.positionFields = value;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is byte[]
	 */
	public byte[] getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is byte[]
	 */
	public void setId(byte[] value) {
		this.id = value;
	}

	/**
	 * Gets the value of the quantity property.
	 * 
	 */
	public int getQuantity() {
		return quantity;
	}

	/**
	 * Sets the value of the quantity property.
	 * 
	 */
	public void setQuantity(int value) {
		this.quantity = value;
	}

	/**
	 * Gets the value of the text property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getText() {
		return text;
	}

	/**
	 * Sets the value of the text property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setText(String value) {
		this.text = value;
	}

	/**
	 * Gets the value of the readonly property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isReadonly() {
		return readonly;
	}

	/**
	 * Sets the value of the readonly property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setReadonly(Boolean value) {
		this.readonly = value;
	}

	/*
	 * Creates an instance of this class deserializing bean properties from the given XML
	 * @param element the XML element
	 * @return the instance or null
	 */
	public static Position createFrom(Element element) {
		Position self;
		if (element == null) {
			self = null;
		} else {
			self = (Position) SoapUtil.createInstanceFromTypeAttr(element);
			if (self == null) {
				self = new Position();
			}
			self.loadFrom(element);
		}
		return self;
	}

	@Override
	public void loadFrom(Element element) {
		// reference and positionFields become null when their child elements are absent.
		this.reference = Reference.createFrom(SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "reference"));
		this.positionFields = PositionFields.createFrom(SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "positionFields"));
		String id_attribute = element.getAttributeValue("", "id");
		if (id_attribute != null) {
			this.id = Base64.decode(id_attribute);
		}
		String quantity_attribute = element.getAttributeValue("", "quantity");
		if (quantity_attribute != null) {
			// quantity is a primitive int, so a missing attribute keeps the old value, which is 0
			// on a new instance. Text outside the int range or non-numeric throws
			// NumberFormatException.
			this.quantity = Integer.parseInt(quantity_attribute);
		}
		this.text = element.getAttributeValue("", "text");
		String readonly_attribute = element.getAttributeValue("", "readonly");
		if (readonly_attribute != null) {
			// readonly stays null when the attribute is absent. Only the exact string "true" maps
			// to TRUE; any other present value maps to FALSE.
			this.readonly = "true".equals(readonly_attribute);
		}
	}

	@Override
	public void writeTo(Element element) {
		if (reference != null) {
			Element reference_element = element.createElement("urn:com/pelmeria/xml/types", "reference");
			this.reference.writeTo(reference_element);
			element.addChild(Element.ELEMENT, reference_element);
		} 
		if (positionFields != null) {
			Element positionFields_element = element.createElement("urn:com/pelmeria/xml/types", "positionFields");
			this.positionFields.writeTo(positionFields_element);
			element.addChild(Element.ELEMENT, positionFields_element);
		} 
		if (id != null) {
			element.setAttribute("", "id", Base64.encode(this.id));
		} 
		// quantity is always written, even when 0, while id, text and readonly are omitted when
		// null.
		element.setAttribute("", "quantity", String.valueOf(this.quantity));
		if (text != null) {
			element.setAttribute("", "text", this.text);
		} 
		if (readonly != null) {
			// Boolean.toString gives "true" or "false", which loadFrom reads back to the same
			// value.
			element.setAttribute("", "readonly", readonly.toString());
		} 
	}

	@Override
	public Object clone() {
		// Clones through XML, so the id array and nested objects are new copies rather than shared
		// references.
		Element element = new Element();
		writeTo(element);
		return createFrom(element);
	}

}
