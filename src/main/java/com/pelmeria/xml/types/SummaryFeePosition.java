/*
 * Maps one named fee to and from an XML element as a 'name' attribute and a Long 'amount'
 * attribute. Each is written only when non-null.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class SummaryFeePosition extends SoapObject implements Cloneable
{
  private static final long serialVersionUID = 1L;  
  
  
  private String name;
  private Long amount;

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Long getAmount() {
    return this.amount;
  }

  public void setAmount(Long amount) {
    this.amount = amount;
  }

  public static SummaryFeePosition createFrom(Element element) {
    if (element == null)
      return null;
    
    SummaryFeePosition result = (SummaryFeePosition) SoapUtil.createInstanceFromTypeAttr(element);
    if (result == null)
      result = new SummaryFeePosition();
    
    result.loadFrom(element);

    return result;
  }

  public void loadFrom(Element element) {
    // Assigned directly, so a missing name attribute sets the field to null, while a missing
    // amount keeps the previous value.
    this.name = element.getAttributeValue("", "name");
    String amount = element.getAttributeValue("", "amount");
    if (amount != null) {
      // Non-numeric text such as "1.50" makes Long.parseLong throw NumberFormatException. "150"
      // loads as 150.
      this.amount = Long.valueOf(Long.parseLong(amount));
    }
  }

  public void writeTo(Element element) {
    if (this.name != null)
    {
      element.setAttribute("", "name", this.name);
    }
    if (this.amount != null)
    {
      element.setAttribute("", "amount", this.amount.toString());
    }
  }

  /**
   * Copies by writing to a fresh element and loading it back, so only name and amount carry over.
   */
  public Object clone() {
    Element element = new Element();
    writeTo(element);
    
    return createFrom(element);
  }
}
