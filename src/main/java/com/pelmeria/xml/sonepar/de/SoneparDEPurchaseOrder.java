/*
 * Converts a purchase order between a kXML DOM element and plain Java fields. createFrom asks
 * SoapUtil.createInstanceFromTypeAttr for an instance, falls back to a plain one when that returns
 * null, and then fills it through loadFrom; writeTo emits the children in a fixed order. Binary
 * ids travel as Base64 text and the delivery date as the XMLGregorianCalendar lexical form. Nested
 * types (Position, Contract, DeliveryAddress, ReturnedArticleListing) are read and written by
 * their own createFrom and writeTo.
 */
package com.pelmeria.xml.sonepar.de;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.android.util.xml.datatype.DatatypeFactoryImpl;
import com.pelmeria.xml.types.Contract;
import com.pelmeria.xml.types.Position;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

/**
 * SOAP-mapped purchase order; every child element is read from and written to the
 * "urn:com/pelmeria/xml/sonepar/de" namespace, and clone() round-trips through XML, so a field
 * left out of writeTo or loadFrom is silently dropped from copies.
 */
public class SoneparDEPurchaseOrder extends SoapObject implements Cloneable {

  private static final long serialVersionUID = 1L;
  /**
   * Stays null until getPosition or loadFrom creates it; writeTo emits nothing for a null list.
   */
  private List<Position> position;
	private byte[] contractId;
	private Contract contract;
	private XMLGregorianCalendar deliveryDate;
	private byte[] deliveryAddressId;
	private DeliveryAddress deliveryAddress;
	private byte[] pickupStoreId;
	/**
	 * Primitive, so it defaults to false and, unlike every other field, is always written by
	 * writeTo.
	 */
	private boolean partDelivery;
	private String purchaseOrderIndicator;
	private String deliveryNotes1;
	private String deliveryNotes2;
	private String voucherCode;
	private ReturnedArticleListing returnedArticleListing;
	/**
	 * Creates the list on first access, so callers can add positions to the returned list
	 * directly. The list is the live field, so those changes appear in the next writeTo.
	 */
	public List<Position> getPosition() {
	  if(this.position == null) {
	    this.position = new ArrayList<Position>();
	  }
		return this.position;
  }
	/**
	 * Null is accepted: writeTo then writes no position elements, and a later getPosition replaces
	 * it with a new empty list.
	 */
	public void setPosition(List<Position> position) {
	  this.position = position;
  }
	public byte[] getContractId() {
		return this.contractId;
  }
	public void setContractId(byte[] contractId) {
	  this.contractId = contractId;
  }
	public Contract getContract() {
		return this.contract;
  }
	public void setContract(Contract value) {
	  this.contract = value;
  }
	public XMLGregorianCalendar getDeliveryDate() {
		return this.deliveryDate;
  }
	public void setDeliveryDate(XMLGregorianCalendar value) {
	  this.deliveryDate = value;
  }
	public byte[] getDeliveryAddressId() {
		return this.deliveryAddressId;
  }
	public void setDeliveryAddressId(byte[] value) {
	  this.deliveryAddressId = value;
  }
	public DeliveryAddress getDeliveryAddress() {
		return this.deliveryAddress;
  }
	public void setDeliveryAddress(DeliveryAddress value) {
	  this.deliveryAddress = value;
  }
	public byte[] getPickupStoreId() {
		return this.pickupStoreId;
  }
	public void setPickupStoreId(byte[] value) {
	  this.pickupStoreId = value;
  }
	public boolean isPartDelivery() {
		return this.partDelivery;
  }
	public void setPartDelivery(boolean value) {
	  this.partDelivery = value;
  }
	public String getPurchaseOrderIndicator() {
		return this.purchaseOrderIndicator;
  }
	public void setPurchaseOrderIndicator(String value) {
	  this.purchaseOrderIndicator = value;
  }
	public String getDeliveryNotes1() {
		return this.deliveryNotes1;
  }
	public void setDeliveryNotes1(String value) {
	  this.deliveryNotes1 = value;
  }
	public String getDeliveryNotes2() {
		return this.deliveryNotes2;
  }
	public void setDeliveryNotes2(String value) {
	  this.deliveryNotes2 = value;
  }
	public String getVoucherCode() {
		return this.voucherCode;
  }
	public void setVoucherCode(String value) {
	  this.voucherCode = value;
  }
	public ReturnedArticleListing getReturnedArticleListing() {
		return this.returnedArticleListing;
  }
	public void setReturnedArticleListing(ReturnedArticleListing value) {
	  this.returnedArticleListing = value;
  }
  /**
   * A null element yields null rather than an empty order, so a missing child can be passed
   * straight in. The cast throws ClassCastException if the type lookup returns an object of
   * another class.
   */
  public static SoneparDEPurchaseOrder createFrom(Element srcElement) {
    if(srcElement == null) {
      return null;
    } else {
      SoneparDEPurchaseOrder newInstance = (SoneparDEPurchaseOrder)SoapUtil.createInstanceFromTypeAttr(srcElement);
      if(newInstance == null) {
        newInstance = new SoneparDEPurchaseOrder();
      }
      newInstance.loadFrom(srcElement);
      return newInstance;
    }
  }
  @Override
  public void loadFrom(Element srcElement) {
    // A fresh list on each load means that calling loadFrom twice replaces the positions instead
    // of appending to them. Each matching element becomes one Position.
    this.position = new ArrayList<Position>();
    List<Element> tmpArray = SoapUtil.getElements(srcElement, "urn:com/pelmeria/xml/sonepar/de", "position");
    for(int i = 0; i < tmpArray.size(); i++) {
      this.position.add(Position.createFrom(tmpArray.get(i)));
    }
    // If the element is absent or its text is null, contractId keeps its current value. On a new
    // instance from createFrom that value is null.
    Element tmpElem = SoapUtil.getElement(srcElement, "urn:com/pelmeria/xml/sonepar/de", "contractId");
    if(tmpElem != null) {
      String tmpString = SoapUtil.getText(tmpElem);
	    if(tmpString != null) {
	      this.contractId = Base64.decode(tmpString);
      }
    }
    tmpElem = SoapUtil.getElement(srcElement, "urn:com/pelmeria/xml/sonepar/de", "contract");
    // Unlike the guarded scalar fields, this runs even when the element is absent, so contract is
    // overwritten with whatever Contract.createFrom returns for null.
    this.contract = Contract.createFrom(tmpElem);
    tmpElem = SoapUtil.getElement(srcElement, "urn:com/pelmeria/xml/sonepar/de", "deliveryDate");
    if(tmpElem != null) {
      String tmpString = SoapUtil.getText(tmpElem);
      if(tmpString != null) {
        // The text must be in the lexical form that toXMLFormat produces in writeTo, so a written
        // date reads back as an equal calendar.
        this.deliveryDate = DatatypeFactoryImpl.newXMLGregorianCalendar(tmpString);
      }
    }
    tmpElem = SoapUtil.getElement(srcElement, "urn:com/pelmeria/xml/sonepar/de", "deliveryAddressId");
    if(tmpElem != null) {
      String tmpString = SoapUtil.getText(tmpElem);
      if(tmpString != null) {
        this.deliveryAddressId = Base64.decode(tmpString);
      }
    }
    tmpElem = SoapUtil.getElement(srcElement, "urn:com/pelmeria/xml/sonepar/de", "deliveryAddress");
    this.deliveryAddress = DeliveryAddress.createFrom(tmpElem);
    tmpElem = SoapUtil.getElement(srcElement, "urn:com/pelmeria/xml/sonepar/de", "pickupStoreId");
    if(tmpElem != null) {
      String tmpString = SoapUtil.getText(tmpElem);
      if(tmpString != null) {
        this.pickupStoreId = Base64.decode(tmpString);
      }
    }
    tmpElem = SoapUtil.getElement(srcElement, "urn:com/pelmeria/xml/sonepar/de", "partDelivery");
    if(tmpElem != null) {
      String tmpString = SoapUtil.getText(tmpElem);
      if(tmpString != null) {
        // Only the exact text "true" gives true; "1", "TRUE" or " true" all give false. An absent
        // element leaves the field unchanged.
        this.partDelivery = "true".equals(tmpString);
      }
    }
    tmpElem = SoapUtil.getElement(srcElement, "urn:com/pelmeria/xml/sonepar/de", "purchaseOrderIndicator");
    if(tmpElem != null) {
      // getText's result is stored as returned, even if it is null, whenever the element exists.
      this.purchaseOrderIndicator = SoapUtil.getText(tmpElem);
    }
    tmpElem = SoapUtil.getElement(srcElement, "urn:com/pelmeria/xml/sonepar/de", "deliveryNotes1");
    if(tmpElem != null) {
      this.deliveryNotes1 = SoapUtil.getText(tmpElem);
    }
    tmpElem = SoapUtil.getElement(srcElement, "urn:com/pelmeria/xml/sonepar/de", "deliveryNotes2");
    if(tmpElem != null) {
      this.deliveryNotes2 = SoapUtil.getText(tmpElem);
    }
    tmpElem = SoapUtil.getElement(srcElement, "urn:com/pelmeria/xml/sonepar/de", "voucherCode");
    if(tmpElem != null) {
      this.voucherCode = SoapUtil.getText(tmpElem);
    }
    tmpElem = SoapUtil.getElement(srcElement, "urn:com/pelmeria/xml/sonepar/de", "returnedArticleListing");
    this.returnedArticleListing = ReturnedArticleListing.createFrom(tmpElem);
  }
  @Override
  public void writeTo(Element destElement) {
    // loadFrom finds children by name, so this emission order does not matter when reading back
    // through this class. It is still the order other consumers of the XML will see.
    if(this.position != null) {
      for(int i = 0; i < this.position.size(); i++) {
        // Each list entry gets its own position wrapper element. A null entry throws
        // NullPointerException when its writeTo is called.
        Element tmpElem = destElement.createElement("urn:com/pelmeria/xml/sonepar/de", "position");
        position.get(i).writeTo(tmpElem);
        destElement.addChild(Element.ELEMENT, tmpElem);
      }
    }
    Element tmpElem;
    if(this.contractId != null) {
      tmpElem = destElement.createElement("urn:com/pelmeria/xml/sonepar/de", "contractId");
      // Standard Base64 text, e.g. bytes {1, 2, 3} become "AQID", which Base64.decode in loadFrom
      // turns back into the same three bytes.
      tmpElem.addChild(Element.TEXT, Base64.encode(this.contractId));
      destElement.addChild(Element.ELEMENT, tmpElem);
    }
    if(this.contract != null) {
      tmpElem = destElement.createElement("urn:com/pelmeria/xml/sonepar/de", "contract");
      this.contract.writeTo(tmpElem);
      destElement.addChild(Element.ELEMENT, tmpElem);
    }
    if(this.deliveryDate != null) {
      tmpElem = destElement.createElement("urn:com/pelmeria/xml/sonepar/de", "deliveryDate");
      tmpElem.addChild(Element.TEXT, this.deliveryDate.toXMLFormat());
      destElement.addChild(Element.ELEMENT, tmpElem);
    }
    if(this.deliveryAddressId != null) {
      tmpElem = destElement.createElement("urn:com/pelmeria/xml/sonepar/de", "deliveryAddressId");
      tmpElem.addChild(Element.TEXT, Base64.encode(this.deliveryAddressId));
      destElement.addChild(Element.ELEMENT, tmpElem);
    }
    if(this.deliveryAddress != null) {
      tmpElem = destElement.createElement("urn:com/pelmeria/xml/sonepar/de", "deliveryAddress");
      this.deliveryAddress.writeTo(tmpElem);
      destElement.addChild(Element.ELEMENT, tmpElem);
    }
    if(this.pickupStoreId != null) {
      tmpElem = destElement.createElement("urn:com/pelmeria/xml/sonepar/de", "pickupStoreId");
      tmpElem.addChild(Element.TEXT, Base64.encode(this.pickupStoreId));
      destElement.addChild(Element.ELEMENT, tmpElem);
    }
    // Always written, as "true" or "false" from String.valueOf, which matches the exact-"true"
    // test in loadFrom.
    tmpElem = destElement.createElement("urn:com/pelmeria/xml/sonepar/de", "partDelivery");
    tmpElem.addChild(Element.TEXT, String.valueOf(this.partDelivery));
    destElement.addChild(Element.ELEMENT, tmpElem);
    if(this.purchaseOrderIndicator != null) {
      tmpElem = destElement.createElement("urn:com/pelmeria/xml/sonepar/de", "purchaseOrderIndicator");
      tmpElem.addChild(Element.TEXT, this.purchaseOrderIndicator);
      destElement.addChild(Element.ELEMENT, tmpElem);
    }
    if(this.deliveryNotes1 != null) {
      tmpElem = destElement.createElement("urn:com/pelmeria/xml/sonepar/de", "deliveryNotes1");
      tmpElem.addChild(Element.TEXT, this.deliveryNotes1);
      destElement.addChild(Element.ELEMENT, tmpElem);
    }
    if(this.deliveryNotes2 != null) {
      tmpElem = destElement.createElement("urn:com/pelmeria/xml/sonepar/de", "deliveryNotes2");
      tmpElem.addChild(Element.TEXT, this.deliveryNotes2);
      destElement.addChild(Element.ELEMENT, tmpElem);
    }
    if(this.voucherCode != null) {
      tmpElem = destElement.createElement("urn:com/pelmeria/xml/sonepar/de", "voucherCode");
      tmpElem.addChild(Element.TEXT, this.voucherCode);
      destElement.addChild(Element.ELEMENT, tmpElem);
    }
    if(this.returnedArticleListing != null) {
      tmpElem = destElement.createElement("urn:com/pelmeria/xml/sonepar/de", "returnedArticleListing");
      this.returnedArticleListing.writeTo(tmpElem);
      destElement.addChild(Element.ELEMENT, tmpElem);
    }
  }
  @Override
  public Object clone() {
    // Uses a fresh, empty element so that only this object's output is read back. The copy
    // therefore gets its own position list and new byte arrays from Base64.decode, rather than
    // sharing the original's.
    org.kxml2.kdom.Element tmpCloneObj = new org.kxml2.kdom.Element();
    this.writeTo(tmpCloneObj);
    return createFrom(tmpCloneObj);
  }
}
