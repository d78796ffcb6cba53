/*
 * Maps a price holding a single long value to and from an XML element, on top of what Price reads
 * and writes. The value travels as the decimal text of a 'value' attribute.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class StandardPrice extends Price implements Cloneable
{
  private static final long serialVersionUID = 1L;  
  
  private long value;

  public long getValue() {
    return this.value;
  }

  public void setValue(long value) {
    this.value = value;
  }

  public static StandardPrice createFrom(Element element) {
    if (element == null)
      return null;
    
    StandardPrice result = (StandardPrice) SoapUtil.createInstanceFromTypeAttr(element);
    if (result == null)
      result = new StandardPrice();
    
    result.loadFrom(element);
    return result;
  }

  /**
   * Price's part loads first. A missing 'value' attribute keeps the current value, which is 0 on a
   * new instance, and non-numeric text makes Long.parseLong throw.
   */
  public void loadFrom(Element element) {
    super.loadFrom(element);
    String value = element.getAttributeValue("", "value");
    if (value != null) {
      this.value = Long.parseLong(value);
    }
  }

  public void writeTo(Element element) {
    // Marks the element with the StandardPrice type under the tns1 prefix before Price writes its
    // part. Value is a primitive, so it is always written; for example, 0 becomes value="0".
    element.setPrefix("tns1", "urn:com/pelmeria/xml/types");
    element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:StandardPrice");
    super.writeTo(element);
    element.setAttribute("", "value", String.valueOf(this.value));
  }

  public Object clone() {
    Element element = new Element();
    writeTo(element);
    return createFrom(element);
  }
}
