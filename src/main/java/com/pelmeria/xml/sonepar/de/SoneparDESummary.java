/*
 * Extends Summary with one optional remark element. loadFrom and writeTo run Summary's handling
 * first and then process remark. writeTo also declares the tns1 prefix and stamps an xsi:type
 * naming this subclass, so the written element identifies its own type.
 */
package com.pelmeria.xml.sonepar.de;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.types.Summary;

import org.kxml2.kdom.Element;

public class SoneparDESummary extends Summary implements Cloneable {

  private static final long serialVersionUID = 1L;
  private String remark;
  public String getRemark() {
    return this.remark;
  }
  public void setRemark(String value) {
    this.remark = value;
  }
  public static SoneparDESummary createFrom(Element srcElement) {
    if(srcElement == null) {
      return null;
    } else {
      SoneparDESummary newInstance = (SoneparDESummary)SoapUtil.createInstanceFromTypeAttr(srcElement);
      if(newInstance == null) {
        newInstance = new SoneparDESummary();
      }
      newInstance.loadFrom(srcElement);
      return newInstance;
    }
  }
  @Override
  public void loadFrom(Element srcElement) {
    // Inherited fields are loaded before remark. If the remark element is absent, remark keeps its
    // current value.
    super.loadFrom(srcElement);
    Element tmpElem = SoapUtil.getElement(srcElement, "urn:com/pelmeria/xml/sonepar/de", "remark");
    if(tmpElem != null) {
      this.remark = SoapUtil.getText(tmpElem);
    }
  }
  @Override
  public void writeTo(Element destElement) {
    // The prefix must be declared for the "tns1:SoneparDESummary" type value to resolve, and both
    // are set before super.writeTo adds children. createFrom later hands this element to
    // SoapUtil.createInstanceFromTypeAttr.
    destElement.setPrefix("tns1", "urn:com/pelmeria/xml/sonepar/de");
    destElement.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:SoneparDESummary");
	super.writeTo(destElement);
    Element tmpElem;
    if(this.remark != null) {
      tmpElem = destElement.createElement("urn:com/pelmeria/xml/sonepar/de", "remark");
      tmpElem.addChild(Element.TEXT, this.remark);
      destElement.addChild(Element.ELEMENT, tmpElem);
    }
  }
  @Override
  public Object clone() {
    // The round trip goes through writeTo, so the copy's element carries the xsi:type stamp when
    // createFrom reads it back.
    org.kxml2.kdom.Element tmpCloneObj = new org.kxml2.kdom.Element();
    this.writeTo(tmpCloneObj);
    return createFrom(tmpCloneObj);
  }
}
