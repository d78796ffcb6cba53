package com.pelmeria.xml.sonepar.de;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.types.Address;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

/**
 * <p>
 * Java-Klasse für returnedArticleListing-type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 * <p>
 * 
 * <pre>
 * &lt;complexType name="returnedArticleListing-type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="returnedArticle" type="{urn:com/pelmeria/xml/sonepar/de}returnedArticle-type" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="note" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="pickupAddress" type="{urn:com/pelmeria/xml/types}address-type" minOccurs="0"/>
 *         &lt;element name="receiptCopyTo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
public class ReturnedArticleListing extends SoapObject
	implements Cloneable
{

	private static final long serialVersionUID = 1L;

	// Member variables
	private List<ReturnedArticle> returnedArticle;
	private String note;
	private Address pickupAddress;
	private String receiptCopyTo;

	// Getters and Setters
	
	/**
	 * Gets the value of the returnedArticle property.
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
	 * getReturnedArticle().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ReturnedArticle }
	 * 
	 * 
	 */
	public List<ReturnedArticle> getReturnedArticle() {
		// Lazily creates the list so callers can add entries directly; the getter never returns
		// null.
		if (returnedArticle == null) {
			returnedArticle = new ArrayList<ReturnedArticle>();
		}
		return this.returnedArticle;
	}
	
	public void setReturnedArticle(List<ReturnedArticle> returnedArticle) {
		this.returnedArticle = returnedArticle;
	}

	public String getNote()
	{
		return note;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	public Address getPickupAddress()
	{
		return pickupAddress;
	}

	public void setPickupAddress(Address pickupAddress)
	{
		this.pickupAddress = pickupAddress;
	}

	public String getReceiptCopyTo()
	{
		return receiptCopyTo;
	}

	public void setReceiptCopyTo(String receiptCopyTo)
	{
		this.receiptCopyTo = receiptCopyTo;
	}

	// Boilerplate
	
	public static ReturnedArticleListing createFrom(Element element) {
		
		ReturnedArticleListing object;
		
		if (element == null) {
			object = null;
		} else {
			object = (ReturnedArticleListing) SoapUtil.createInstanceFromTypeAttr(element);
			if (object == null) {
				object = new ReturnedArticleListing();
			}
			
			object.loadFrom(element);
		}
		
		return object;
	}

	@Override
	public void loadFrom(Element element) {

		// returnedArticle
		this.returnedArticle = new ArrayList<ReturnedArticle>();
		List<Element> returnedArticleElements = SoapUtil.getElements(element, "urn:com/pelmeria/xml/sonepar/de", "returnedArticle");
		for (int i = 0; i < returnedArticleElements.size(); i++) {
			// Each element yields a ReturnedArticle, possibly a subtype, and order is kept; a bad
			// articleSize or quantity aborts the whole load.
			this.returnedArticle.add(ReturnedArticle.createFrom(returnedArticleElements.get(i)));
		}
	
		// note
		Element noteElement = SoapUtil.getElement(element, "urn:com/pelmeria/xml/sonepar/de", "note");
		// An absent note keeps the previous value instead of resetting it.
		if (noteElement != null) {
			this.note = SoapUtil.getText(noteElement);
		}
		
		// pickupAddress
		this.pickupAddress = Address.createFrom(SoapUtil.getElement(element,
				"urn:com/pelmeria/xml/sonepar/de", "pickupAddress"));

		// receiptCopyTo
		Element receiptCopyToElement = SoapUtil.getElement(element, "urn:com/pelmeria/xml/sonepar/de", "receiptCopyTo");
		// An absent receiptCopyTo keeps the previous value.
		if (receiptCopyToElement != null) {
			this.receiptCopyTo = SoapUtil.getText(receiptCopyToElement);
		}
		
	} 

	@Override
	public void writeTo(Element element) {

		// returnedArticle
		if (this.returnedArticle != null) {
			for (int i = 0; i < this.returnedArticle.size(); i++) {
				// Each article gets its own child element, and its fields are written as
				// attributes of that element.
				Element returnedArticleElement = element.createElement("urn:com/pelmeria/xml/sonepar/de", "returnedArticle");
				this.returnedArticle.get(i).writeTo(returnedArticleElement);
				element.addChild(Element.ELEMENT, returnedArticleElement);
			}
		}

		// note
		if (this.note != null) {
			Element noteElement = element.createElement("urn:com/pelmeria/xml/sonepar/de", "note");
			noteElement.addChild(Element.TEXT, this.note);
			element.addChild(Element.ELEMENT, noteElement);
		}
		
		// pickupAddress
		if (this.pickupAddress != null) {
			Element pickupAddressElement = element.createElement("urn:com/pelmeria/xml/sonepar/de", "pickupAddress");
			this.pickupAddress.writeTo(pickupAddressElement);
			element.addChild(Element.ELEMENT, pickupAddressElement);
		}
		
		// receiptCopyTo
		if (this.receiptCopyTo != null) {
			Element receiptCopyToElement = element.createElement("urn:com/pelmeria/xml/sonepar/de", "receiptCopyTo");
			receiptCopyToElement.addChild(Element.TEXT, this.receiptCopyTo);
			element.addChild(Element.ELEMENT, receiptCopyToElement);
		}
		
	}

	/**
	 * Copy through XML, so nested articles and the address are new objects, not shared references.
	 */
	@Override
	public Object clone() {
		Element tempElement = new Element();
		writeTo(tempElement);
		return createFrom(tempElement);
	}
	
}
