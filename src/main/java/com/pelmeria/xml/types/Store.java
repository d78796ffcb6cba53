/*
 * Maps a store to and from an XML element: optional 'storeFields' and 'postalAddress' children, a
 * list of CellGroup children named 'cellGroup', and attributes for id and warehouseId (Base64),
 * name, image and the active flag. loadFrom reads each child through its type's createFrom, and
 * writeTo writes each non-null part back. clone chains the two through a fresh element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.page.CellGroup;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class Store extends SoapObject implements Cloneable
{
  private static final long serialVersionUID = 1L;  
  
  private StoreFields storeFields;
  private PostalAddress postalAddress;
  private List<CellGroup> cellGroup;
  private byte[] id;
  private String name;
  private byte[] warehouseId;
  private Boolean active;
  private String image;

  public StoreFields getStoreFields() {
    return this.storeFields;
  }

  public void setStoreFields(StoreFields storeFields) {
    this.storeFields = storeFields;
  }

  public PostalAddress getPostalAddress() {
    return this.postalAddress;
  }

  public void setPostalAddress(PostalAddress postalAddress) {
    this.postalAddress = postalAddress;
  }

  /**
   * Creates the list on first call so callers can add to it. loadFrom always installs a fresh
   * list.
   */
  public List<CellGroup> getCellGroup() {
    if (this.cellGroup == null) this.cellGroup = new ArrayList<CellGroup>();
    return this.cellGroup;
  }

  public void setCellGroup(List<CellGroup> cellGroup) {
    this.cellGroup = cellGroup;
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

  public byte[] getWarehouseId() {
    return this.warehouseId;
  }

  public void setWarehouseId(byte[] warehouseId) {
    this.warehouseId = warehouseId;
  }

  /**
   * Returns the Boolean itself, so null means the flag was never set or loaded. Unboxing a null in
   * a condition throws NullPointerException.
   */
  public Boolean isActive() {
    return this.active;
  }

  public void setActive(Boolean active) {
    this.active = active;
  }

  public String getImage() {
    return this.image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public static Store createFrom(Element element) {
    if (element == null)
      return null;
    
    Store result = (Store) SoapUtil.createInstanceFromTypeAttr(element);
    if (result == null)
      result = new Store();
    
    result.loadFrom(element);
    return result;
  }

  public void loadFrom(Element element) {
    // createFrom returns null for null input, so if getElement finds no child the field becomes
    // null.
    this.storeFields = StoreFields.createFrom(SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "storeFields"));
    this.postalAddress = PostalAddress.createFrom(SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "postalAddress"));
    // Replacing the list drops any groups from an earlier load.
    this.cellGroup = new ArrayList<CellGroup>();
    List<Element> cellGroup = SoapUtil.getElements(element, "urn:com/pelmeria/xml/types", "cellGroup");
    for (int i = 0; i < cellGroup.size(); i++)
    {
      this.cellGroup.add(CellGroup.createFrom(cellGroup.get(i)));
    }
    
    String id = element.getAttributeValue("", "id");
    if (id != null) {
      this.id = Base64.decode(id);
    }
    // Assigned directly, so a missing attribute clears name to null. By contrast, id, warehouseId
    // and active keep their old values when their attributes are absent.
    this.name = element.getAttributeValue("", "name");
    String warehouseId = element.getAttributeValue("", "warehouseId");
    if (warehouseId != null) {
      this.warehouseId = Base64.decode(warehouseId);
    }
    String active = element.getAttributeValue("", "active");
    if (active != null) {
      // Only the exact text "true" gives TRUE; "TRUE", "1" or "yes" all load as FALSE. A missing
      // attribute leaves the field as it was.
      this.active = Boolean.valueOf("true".equals(active));
    }
    // Like name, image is cleared to null when the attribute is missing.
    this.image = element.getAttributeValue("", "image");
  }

  public void writeTo(Element element) {
    // Child elements are added in this order: storeFields, then postalAddress, then each cell
    // group in list order. Every cell group entry must be non-null, because its writeTo is called.
    if (this.storeFields != null)
    {
      Element storeFieldsElement = element.createElement("urn:com/pelmeria/xml/types", "storeFields");
      this.storeFields.writeTo(storeFieldsElement);
      element.addChild(2, storeFieldsElement);
    }
    if (this.postalAddress != null)
    {
      Element postalAddressElement = element.createElement("urn:com/pelmeria/xml/types", "postalAddress");
      this.postalAddress.writeTo(postalAddressElement);
      element.addChild(2, postalAddressElement);
    }
    if (this.cellGroup != null)
      for (int i = 0; i < this.cellGroup.size(); i++)
      {
        Element cellGroupElement = element.createElement("urn:com/pelmeria/xml/types", "cellGroup");
        this.cellGroup.get(i).writeTo(cellGroupElement);
        element.addChild(2, cellGroupElement);
      }
    if (this.id != null) {
      element.setAttribute("", "id", Base64.encode(this.id));
    }
    if (this.name != null) {
      element.setAttribute("", "name", this.name);
    }
    if (this.warehouseId != null) {
      element.setAttribute("", "warehouseId", Base64.encode(this.warehouseId));
    }
    if (this.active != null) {
      // Writes "true" or "false", which loadFrom reads back to the same value.
      element.setAttribute("", "active", this.active.toString());
    }
    if (this.image != null) {
      element.setAttribute("", "image", this.image);
    }
  }

  public Object clone() {
    Element element = new Element();
    writeTo(element);
    return createFrom(element);
  }
}
