/*
 * Maps stock data to and from an XML element: a list of StockEntry children named 'quantity', an
 * optional 'stockFields' child and a Base64-encoded 'id' attribute. createFrom builds an instance
 * and calls loadFrom, and writeTo emits the same shape. clone pairs the two, so a copy carries
 * only what survives that round trip.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class Stock extends SoapObject implements Cloneable
{
  private static final long serialVersionUID = 1L;  
  
  private List<StockEntry> quantity;
  private StockFields stockFields;
  private byte[] id;

  /**
   * Creates the list on first call so callers can add to it directly. An empty list writes the
   * same output as null.
   */
  public List<StockEntry> getQuantity() {
    if (this.quantity == null) this.quantity = new ArrayList<StockEntry>();
    return this.quantity;
  }

  public void setQuantity(List<StockEntry> quantity) {
    this.quantity = quantity;
  }

  public StockFields getStockFields() {
    return this.stockFields;
  }

  public void setStockFields(StockFields stockFields) {
    this.stockFields = stockFields;
  }

  public byte[] getId() {
    return this.id;
  }

  public void setId(byte[] id) {
    this.id = id;
  }

  public static Stock createFrom(Element element) {
    if (element == null)
      return null;
    
    Stock result = (Stock) SoapUtil.createInstanceFromTypeAttr(element);
    if (result == null)
      result = new Stock();
    
    result.loadFrom(element);
    return result;
  }

  public void loadFrom(Element element) {
    // The unqualified name here is still the field, because the local list of the same name is
    // declared only on the next line. Each load replaces the list and drops earlier entries.
    quantity = new ArrayList<StockEntry>();
    List<Element> quantity = SoapUtil.getElements(element, "urn:com/pelmeria/xml/types", "quantity");
    for (int i = 0; i < quantity.size(); i++)
    {
      this.quantity.add(StockEntry.createFrom(quantity.get(i)));
    }
    
    // createFrom returns null for null input, so if getElement yields null the field is cleared.
    this.stockFields = StockFields.createFrom(SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "stockFields"));
    String id = element.getAttributeValue("", "id");
    if (id != null) {
      // A missing id attribute keeps the previous id instead of clearing it.
      this.id = Base64.decode(id);
    }
  }

  public void writeTo(Element element) {
    // Each entry must be non-null, since its writeTo is called. Quantity children are added in
    // list order, before the stockFields child.
    if (this.quantity != null)
      for (int i = 0; i < this.quantity.size(); i++)
      {
        Element quantityElement = element.createElement("urn:com/pelmeria/xml/types", "quantity");
        this.quantity.get(i).writeTo(quantityElement);
        element.addChild(2, quantityElement);
      }
    if (this.stockFields != null)
    {
      Element stockFieldsElement = element.createElement("urn:com/pelmeria/xml/types", "stockFields");
      this.stockFields.writeTo(stockFieldsElement);
      element.addChild(2, stockFieldsElement);
    }
    if (this.id != null) {
      element.setAttribute("", "id", Base64.encode(this.id));
    }
  }

  public Object clone() {
    Element element = new Element();
    writeTo(element);
    return createFrom(element);
  }
}
