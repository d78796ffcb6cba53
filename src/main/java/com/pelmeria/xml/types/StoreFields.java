/*
 * Holds no fields of its own, so loading and writing do nothing. createFrom only settles which
 * instance to return, and the cast requires SoapUtil's result to be this class or a subclass.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * Extra kind-specific data
 */

public class StoreFields extends SoapObject implements Cloneable
{
  private static final long serialVersionUID = 1L;  
  
  
  public static StoreFields createFrom(Element element) {
    if (element == null)
      return null;
    
    StoreFields result = (StoreFields) SoapUtil.createInstanceFromTypeAttr(element);
    if (result == null)
      result = new StoreFields();
    
    result.loadFrom(element);
    return result;
  }
    
  public void loadFrom(Element element) {
  }

  public void writeTo(Element element) {
  }

  /**
   * Copies by calling writeTo and then createFrom rather than super.clone, so the copy comes from
   * an element this class leaves empty.
   */
  public Object clone() {
    Element element = new Element();
    writeTo(element);
    
    return createFrom(element);
  }
}
