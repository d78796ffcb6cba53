package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

/**
 * Java class for orderDetail element maps to orderDetail XML complex type
 */
public class OrderDetail extends SoapObject implements Cloneable
{
	private static final long serialVersionUID = 1L;
	private List<Delivery> delivery;
	private OrderDetailFields orderDetailFields;
	private byte[] id;
	private String customerId;
	private Long netPrice;
	private Long grossPrice;
	private com.pelmeria.xml.types.Address deliveryAddress;
	
	public com.pelmeria.xml.types.Address getDeliveryAddress(){
		return deliveryAddress;
	}
	
	public void setDeliveryAddress(com.pelmeria.xml.types.Address deliveryAddress){
		this.deliveryAddress = deliveryAddress;
	}

	/**
	 * Gets the value of the delivery property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside this object.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getDelivery().add(newItem);
	 * </pre>
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Delivery }
	 * 
	 * 
	 */
	public List<Delivery> getDelivery() {
		if (delivery == null) {
			delivery = new ArrayList<Delivery>();
		}
		return this.delivery;
	}

	public void setDelivery(List<Delivery> value) {
		this.delivery = value;
	}

	/**
	 * Gets the value of the orderDetailFields property.
	 * 
	 * @return possible object is {@link OrderDetailFields }
	 * 
	 */
	public OrderDetailFields getOrderDetailFields() {
		return orderDetailFields;
	}

	/**
	 * Sets the value of the orderDetailFields property.
	 * 
	 * @param value
	 *            allowed object is {@link OrderDetailFields }
	 * 
	 */
	public void setOrderDetailFields(OrderDetailFields value) {
		this.orderDetailFields = value;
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
	 * Gets the value of the customerId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCustomerId() {
		return customerId;
	}

	/**
	 * Sets the value of the customerId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCustomerId(String value) {
		this.customerId = value;
	}

	/**
	 * Gets the value of the netPrice property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getNetPrice() {
		return netPrice;
	}

	/**
	 * Sets the value of the netPrice property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setNetPrice(Long value) {
		this.netPrice = value;
	}

	/**
	 * Gets the value of the grossPrice property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getGrossPrice() {
		return grossPrice;
	}

	/**
	 * Sets the value of the grossPrice property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setGrossPrice(Long value) {
		this.grossPrice = value;
	}

	/*
	 * Creates an instance of this class deserializing bean properties from the given XML
	 * @param element the XML element
	 * @return the instance or null
	 */
	public static OrderDetail createFrom(Element element) {
		OrderDetail self;
		if (element == null) {
			self = null;
		} else {
			self = (OrderDetail) SoapUtil.createInstanceFromTypeAttr(element);
			if (self == null) {
				self = new OrderDetail();
			}
			self.loadFrom(element);
		}
		return self;
	}

	@Override
	public void loadFrom(Element element) {
		// Every call rebuilds the delivery list and overwrites deliveryAddress and
		// orderDetailFields, so a missing child element sets them to null. Attributes are only
		// assigned when present, so an absent id, netPrice or grossPrice keeps whatever value the
		// object already held.
		this.deliveryAddress = com.pelmeria.xml.types.Address.createFrom(SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "deliveryAddress"));
		// A fresh list is created even when there are no delivery elements, so after loading the
		// list is empty, never null, and any list passed to setDelivery is dropped.
		this.delivery = new ArrayList<Delivery>();
		List<Element> delivery_elements = SoapUtil.getElements(element, "urn:com/pelmeria/xml/types", "delivery");
		// Order of the delivery elements in the XML is kept in the list.
		for (int delivery_i=0; delivery_i<delivery_elements.size(); delivery_i++) {
			delivery.add(Delivery.createFrom(delivery_elements.get(delivery_i)));
		}
		this.orderDetailFields = OrderDetailFields.createFrom(SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "orderDetailFields"));
		String id_attribute = element.getAttributeValue("", "id");
		if (id_attribute != null) {
			this.id = Base64.decode(id_attribute);
		}
		this.customerId = element.getAttributeValue("", "customerId");
		String netPrice_attribute = element.getAttributeValue("", "netPrice");
		if (netPrice_attribute != null) {
			// A netPrice that is not a base-10 long throws NumberFormatException and leaves the
			// remaining attributes unloaded.
			this.netPrice = Long.parseLong(netPrice_attribute);
		}
		String grossPrice_attribute = element.getAttributeValue("", "grossPrice");
		if (grossPrice_attribute != null) {
			this.grossPrice = Long.parseLong(grossPrice_attribute);
		}
	}

	@Override
	public void writeTo(Element element) {
		// Child elements are written in the order deliveryAddress, delivery items,
		// orderDetailFields; loadFrom looks each up by name, so this order only matters to the
		// receiving side.
		if (deliveryAddress != null) {
			Element deliveryAddress_element = element.createElement("urn:com/pelmeria/xml/types", "deliveryAddress");
			this.deliveryAddress.writeTo(deliveryAddress_element);
			element.addChild(Element.ELEMENT, deliveryAddress_element);
		} 
		// A null list and an empty list both produce no delivery elements, and both read back as
		// an empty list.
		if (delivery != null) {
			for (int delivery_i=0; delivery_i<this.delivery.size(); delivery_i++) {
				Element delivery_element = element.createElement("urn:com/pelmeria/xml/types", "delivery");
				// A null entry in the list throws NullPointerException here.
				this.delivery.get(delivery_i).writeTo(delivery_element);
				element.addChild(Element.ELEMENT, delivery_element);
			}
		} 
		if (orderDetailFields != null) {
			Element orderDetailFields_element = element.createElement("urn:com/pelmeria/xml/types", "orderDetailFields");
			this.orderDetailFields.writeTo(orderDetailFields_element);
			element.addChild(Element.ELEMENT, orderDetailFields_element);
		} 
		// The id bytes travel as a Base64 attribute and are decoded back to a new array on load.
		if (id != null) {
			element.setAttribute("", "id", Base64.encode(this.id));
		} 
		if (customerId != null) {
			element.setAttribute("", "customerId", this.customerId);
		} 
		if (netPrice != null) {
			element.setAttribute("", "netPrice", netPrice.toString());
		} 
		if (grossPrice != null) {
			element.setAttribute("", "grossPrice", grossPrice.toString());
		} 
	}

	@Override
	public Object clone() {
		// Cloning goes through a full XML round trip, so the copy holds only what writeTo emits
		// and loadFrom reads back, with nested objects rebuilt rather than shared.
		Element element = new Element();
		writeTo(element);
		return createFrom(element);
	}

}
