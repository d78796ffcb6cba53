/*
 * Maps one stock entry to and from an XML element as two optional attributes: a Base64-encoded
 * warehouseId and an integer value. Null fields are left out when writing, and absent attributes
 * leave fields unchanged when loading.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class StockEntry extends SoapObject implements Cloneable
{
  private static final long serialVersionUID = 1L;  
  
  private byte[] warehouseId;
  private Integer value;

  public byte[] getWarehouseId() {
    return this.warehouseId;
  }

  public void setWarehouseId(byte[] warehouseId) {
    this.warehouseId = warehouseId;
  }

  public Integer getValue() {
    return this.value;
  }

  public void setValue(Integer value) {
    this.value = value;
  }

  public static StockEntry createFrom(Element element) {
    if (element == null)
      return null;
    
    StockEntry result = (StockEntry) SoapUtil.createInstanceFromTypeAttr(element);
    if (result == null)
      result = new StockEntry();
    
    result.loadFrom(element);
    return result;
  }

  public void loadFrom(Element element) {
    String warehouseId = element.getAttributeValue("", "warehouseId");
    if (warehouseId != null) {
      this.warehouseId = Base64.decode(warehouseId);
    }
    String value = element.getAttributeValue("", "value");
    if (value != null) {
      // Non-numeric or out-of-range text, such as "12a" or "3000000000", makes Integer.parseInt
      // throw NumberFormatException.
      this.value = Integer.parseInt(value);
    }
  }

  public void writeTo(Element element) {
    if (this.warehouseId != null) {
      element.setAttribute("", "warehouseId", Base64.encode(this.warehouseId));
    }
    if (this.value != null) {
      // Integer.toString writes plain decimal, so 42 becomes "42" and reads back as 42.
      element.setAttribute("", "value", this.value.toString());
    }
  }

  /**
   * Copies by writing to a fresh element and loading it back, so only the two attributes carry
   * over.
   */
  public Object clone() {
    Element element = new Element();
    writeTo(element);
    return createFrom(element);
  }
}
