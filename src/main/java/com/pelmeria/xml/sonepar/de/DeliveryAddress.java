/*
 * Converts a delivery-address element with an optional address child and a saveAddress boolean
 * child to and from an object. createFrom makes the instance and delegates to loadFrom; writeTo
 * produces the children in the same namespace loadFrom reads. clone relies on that round trip to
 * copy the object, including a rebuilt Address.
 */
package com.pelmeria.xml.sonepar.de;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.types.Address;

import org.kxml2.kdom.Element;

/**
 * <p>
 * Java-Klasse für deliveryAddress-type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 * <p>
 * 
 * <pre>
 * &lt;complexType name="deliveryAddress-type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="address" type="{urn:com/pelmeria/xml/types}address-type" minOccurs="0"/>
 *         &lt;element name="saveAddress" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
public class DeliveryAddress extends SoapObject
	implements Cloneable
{

	private static final long serialVersionUID = 1L;

	// Member variables
	private Address address;
	private boolean saveAddress;
	
	// Getters and Setters
	public Address getAddress()
	{
		return address;
	}

	public void setAddress(Address address)
	{
		this.address = address;
	}

	public boolean isSaveAddress()
	{
		return saveAddress;
	}
	
	public void setSaveAddress(boolean saveAddress)
	{
		this.saveAddress = saveAddress;
	}
	
	// Boilerplate
	
	public static DeliveryAddress createFrom(Element element) {
		
		DeliveryAddress object;
		
		if (element == null) {
			object = null;
		} else {
			object = (DeliveryAddress) SoapUtil.createInstanceFromTypeAttr(element);
			if (object == null) {
				object = new DeliveryAddress();
			}
			
			object.loadFrom(element);
		}
		
		return object;
	}

	/**
	 * The address field is replaced on every load with whatever Address.createFrom returns for the
	 * lookup result.
	 */
	@Override
	public void loadFrom(Element element) {

		// address
		this.address = Address.createFrom(SoapUtil.getElement(element,
				"urn:com/pelmeria/xml/sonepar/de", "address"));

		// saveAddress
		Element saveAddressElement = SoapUtil.getElement(element, "urn:com/pelmeria/xml/sonepar/de", "saveAddress");
		
		// saveAddress keeps its previous value (false on a new object) when the child or its text
		// is missing; otherwise only the exact text "true" sets it, so "1" reads as false.
		if (saveAddressElement != null) {
			
			String saveAddressStr = SoapUtil.getText(saveAddressElement);
			if (saveAddressStr != null) {
				this.saveAddress = "true".equals(saveAddressStr);
			}
			
		}
		
	} 

	@Override
	public void writeTo(Element element) {

		// address
		if (this.address != null) {
			
			Element addressElement = element.createElement("urn:com/pelmeria/xml/sonepar/de", "address");
			this.address.writeTo(addressElement);
			element.addChild(Element.ELEMENT, addressElement);
		}

		// saveAddress
		Element saveAddressElement = element.createElement("urn:com/pelmeria/xml/sonepar/de", "saveAddress");
		// Unlike address, saveAddress is always written, matching its schema entry without
		// minOccurs="0"; false becomes the text "false".
		saveAddressElement.addChild(Element.TEXT, String.valueOf(this.saveAddress));
		element.addChild(Element.ELEMENT, saveAddressElement);
		
	}

	@Override
	public Object clone() {
		// The scratch element never enters a document; it only carries the written children into
		// createFrom.
		Element tempElement = new Element();
		writeTo(tempElement);
		return createFrom(tempElement);
	}

}
