/*
 * Maps a supplier to and from an XML element: an optional Page child named 'detailDescription', a
 * Base64-encoded 'id' attribute and a 'name' attribute. createFrom and loadFrom read these, and
 * writeTo emits each non-null part. clone chains the two through a fresh element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.page.Page;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

/**
 * A supplier for an article.
 */

public class Supplier extends SoapObject implements Cloneable
{
  private static final long serialVersionUID = 1L;  
  
  private Page detailDescription;
  private byte[] id;
  private String name;

  public Page getDetailDescription() {
    return this.detailDescription;
  }

  public void setDetailDescription(Page detailDescription) {
    this.detailDescription = detailDescription;
  }

  public byte[] getId() {
    return this.id;
  }

  public void setId(byte[] id) {
    this.id = id;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public static Supplier createFrom(Element element) {
    if (element == null)
      return null;
    
    Supplier result = (Supplier) SoapUtil.createInstanceFromTypeAttr(element);
    if (result == null)
      result = new Supplier();
    
    result.loadFrom(element);
    return result;
  }

  public void loadFrom(Element element) {
    // Page.createFrom is handed whatever getElement finds for the child, and a null lookup clears
    // the field.
    this.detailDescription = Page.createFrom(SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "detailDescription"));
    String id = element.getAttributeValue("", "id");
    // A missing id keeps the old value, but a missing name below sets name to null.
    if (id != null) {
      this.id = Base64.decode(id);
    }
    this.name = element.getAttributeValue("", "name");
  }

  public void writeTo(Element element) {
    // detailDescription is added as a child element before the attributes are set. A null field is
    // simply left out.
    if (this.detailDescription != null)
    {
      Element detailDescriptionElement = element.createElement("urn:com/pelmeria/xml/types", "detailDescription");
      this.detailDescription.writeTo(detailDescriptionElement);
      element.addChild(2, detailDescriptionElement);
    }
    if (this.id != null)
    {
      element.setAttribute("", "id", Base64.encode(this.id));
    }
    if (this.name != null)
    {
      element.setAttribute("", "name", this.name);
    }
  }

  /**
   * Copies by writing to a fresh element and loading it back, so the Page is rebuilt by
   * Page.createFrom from what its writeTo emits.
   */
  public Object clone() {
    Element element = new Element();
    writeTo(element);
    return createFrom(element);
  }
}
