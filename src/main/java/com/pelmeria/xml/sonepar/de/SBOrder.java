package com.pelmeria.xml.sonepar.de;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.types.Position;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

/**
 * <p>
 * Java-Klasse für sbOrder-type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 * <p>
 * 
 * <pre>
 * &lt;complexType name="sbOrder-type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="position" type="{urn:com/pelmeria/xml/types}position-type" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="organizationId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="customerId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="establishment" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
public class SBOrder extends SoapObject
	implements Cloneable
{

	private static final long serialVersionUID = 1L;

	// Member variables
	private List<Position> position;
	private String organizationId;
	private String customerId;
	private String establishment;

	// Getters and Setters
	
	/**
	 * Gets the value of the position property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside this object.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPosition().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Position }
	 * 
	 * 
	 */
	public List<Position> getPosition() {
		// Lazily creates the list so callers can add positions directly; the getter never returns
		// null.
		if (position == null) {
			position = new ArrayList<Position>();
		}
		return this.position;
	}
	
	public void setPosition(List<Position> position) {
		this.position = position;
	}

	public String getOrganizationId()
	{
		return organizationId;
	}

	public void setOrganizationId(String organizationId)
	{
		this.organizationId = organizationId;
	}

	public String getCustomerId()
	{
		return customerId;
	}

	public void setCustomerId(String customerId)
	{
		this.customerId = customerId;
	}

	public String getEstablishment()
	{
		return establishment;
	}

	public void setEstablishment(String establishment)
	{
		this.establishment = establishment;
	}

	
	// Boilerplate
	
	public static SBOrder createFrom(Element element) {
		
		SBOrder object;
		
		if (element == null) {
			object = null;
		} else {
			object = (SBOrder) SoapUtil.createInstanceFromTypeAttr(element);
			if (object == null) {
				object = new SBOrder();
			}
			object.loadFrom(element);
		}
		
		return object;
	}

	@Override
	public void loadFrom(Element element) {

		// position
		this.position = new ArrayList<Position>();
		// Positions are looked up in this package's namespace even though Position comes from the
		// types package.
		List<Element> positionElements = SoapUtil.getElements(element, "urn:com/pelmeria/xml/sonepar/de", "position");
		for (int i = 0; i < positionElements.size(); i++) {
			// Document order is kept, and each element is built through Position.createFrom.
			this.position.add(Position.createFrom(positionElements.get(i)));
		}
	
		// organizationId
		Element organizationIdElement = SoapUtil.getElement(element, "urn:com/pelmeria/xml/sonepar/de", "organizationId");
		// Absent optional strings keep their previous value; only element presence is checked, so
		// an empty element gives whatever getText returns.
		if (organizationIdElement != null) {
			this.organizationId = SoapUtil.getText(organizationIdElement);
		}
		
		// customerId
		Element customerIdElement = SoapUtil.getElement(element, "urn:com/pelmeria/xml/sonepar/de", "customerId");
		if (customerIdElement != null) {
			this.customerId = SoapUtil.getText(customerIdElement);
		}

		// establishment
		Element establishmentElement = SoapUtil.getElement(element, "urn:com/pelmeria/xml/sonepar/de", "establishment");
		if (establishmentElement != null) {
			this.establishment = SoapUtil.getText(establishmentElement);
		}
	} 

	@Override
	public void writeTo(Element element) {

		// position
		if (this.position != null) {
			for (int i = 0; i < this.position.size(); i++) {
				// The position element is written in this package's namespace, matching the
				// namespace loadFrom reads from.
				Element positionElement = element.createElement("urn:com/pelmeria/xml/sonepar/de", "position");
				this.position.get(i).writeTo(positionElement);
				element.addChild(Element.ELEMENT, positionElement);
			}
		}

		// organizationId
		if (this.organizationId != null) {
			Element organizationIdElement = element.createElement("urn:com/pelmeria/xml/sonepar/de", "organizationId");
			organizationIdElement.addChild(Element.TEXT, this.organizationId);
			element.addChild(Element.ELEMENT, organizationIdElement);
		}
		
		// customerId
		if (this.customerId != null) {
			Element customerIdElement = element.createElement("urn:com/pelmeria/xml/sonepar/de", "customerId");
			customerIdElement.addChild(Element.TEXT, this.customerId);
			element.addChild(Element.ELEMENT, customerIdElement);
		}
		
		// establishment
		if (this.establishment != null) {
			Element establishmentElement = element.createElement("urn:com/pelmeria/xml/sonepar/de", "establishment");
			establishmentElement.addChild(Element.TEXT, this.establishment);
			element.addChild(Element.ELEMENT, establishmentElement);
		}
		
	}

	/**
	 * Copy through XML, so the copy has its own position list with freshly parsed entries.
	 */
	@Override
	public Object clone() {
		Element tempElement = new Element();
		writeTo(tempElement);
		return createFrom(tempElement);
	}
	
}
