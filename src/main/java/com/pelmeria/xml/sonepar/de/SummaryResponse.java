/*
 * Holds an order submission reply: a nested SoneparDESummary child element plus acceptanceMessage
 * and orderNumber, which are stored as no-namespace attributes on the element itself rather than
 * as children. clone rebuilds the object by writing it to a new element and reading it back.
 */
package com.pelmeria.xml.sonepar.de;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class SummaryResponse extends SoapObject implements Cloneable {

  private static final long serialVersionUID = 1L;
	private SoneparDESummary summary;
	private String acceptanceMessage;
	private String orderNumber;
	public SoneparDESummary getSummary() {
    return this.summary;
  }
	public void setSummary(SoneparDESummary summary) {
	  this.summary = summary;
  }
	public String getAcceptanceMessage() {
    return this.acceptanceMessage;
  }
	public void setAcceptanceMessage(String value) {
	  this.acceptanceMessage = value;
  }
	public String getOrderNumber() {
    return this.orderNumber;
  }
	public void setOrderNumber(String value) {
	  this.orderNumber = value;
  }
  public static SummaryResponse createFrom(Element srcElement) {
    if(srcElement == null) {
      return null;
    } else {
      SummaryResponse newInstance = (SummaryResponse)SoapUtil.createInstanceFromTypeAttr(srcElement);
      if(newInstance == null) {
        newInstance = new SummaryResponse();
      }
      newInstance.loadFrom(srcElement);
      return newInstance;
    }
  }
  @Override
  public void loadFrom(Element srcElement) {
    Element tmpElem = SoapUtil.getElement(srcElement, "urn:com/pelmeria/xml/sonepar/de", "summary");
    // An absent summary element gives null, because SoneparDESummary.createFrom returns null for a
    // null element.
    this.summary = SoneparDESummary.createFrom(tmpElem);
    // kXML's getAttributeValue returns null for a missing attribute. These fields are therefore
    // cleared rather than kept when the attribute is absent, unlike the child-element strings in
    // the purchase order.
    this.acceptanceMessage = srcElement.getAttributeValue("", "acceptanceMessage");
    this.orderNumber = srcElement.getAttributeValue("", "orderNumber");
  }
  @Override
  public void writeTo(Element destElement) {
    if(this.summary != null) {
      Element tmpElem = destElement.createElement("urn:com/pelmeria/xml/sonepar/de", "summary");
      this.summary.writeTo(tmpElem);
      destElement.addChild(Element.ELEMENT, tmpElem);
    }
    // Null values are omitted instead of written as empty attributes, so after a round trip they
    // load back as null rather than "".
    if(this.acceptanceMessage != null) {
      destElement.setAttribute("", "acceptanceMessage", this.acceptanceMessage);
    }
    if(this.orderNumber != null) {
      destElement.setAttribute("", "orderNumber", this.orderNumber);
    }
  }
  @Override
  public Object clone() {
    // The copy's summary is rebuilt from XML as well, so it is a separate object, not a reference
    // shared with the original.
    org.kxml2.kdom.Element tmpCloneObj = new org.kxml2.kdom.Element();
    this.writeTo(tmpCloneObj);
    return createFrom(tmpCloneObj);
  }
}
