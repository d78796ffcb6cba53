/*
 * Holds no fields of its own, so loading and writing do nothing. createFrom only settles which
 * instance to return, and clone yields a new instance built from an empty element. The cast in
 * createFrom means SoapUtil must return this class or a subclass, or a ClassCastException follows.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * Extra kind-specific data
 */

public class StandardArticleFields extends SoapObject implements Cloneable
{
  private static final long serialVersionUID = 1L;  
  
  public static StandardArticleFields createFrom(Element element) {
    if (element == null)
      return null;
    
    StandardArticleFields result = (StandardArticleFields) SoapUtil.createInstanceFromTypeAttr(element);
    if (result == null)
      result = new StandardArticleFields();
    
    result.loadFrom(element);
    return result;
  }
  
      
  public void loadFrom(Element element) {
  }

  public void writeTo(Element element) {
  }

  /**
   * Copies by calling writeTo and then createFrom rather than super.clone, so a copy holds only
   * what writeTo puts on the element.
   */
  public Object clone() {
    Element element = new Element();
    writeTo(element);
    return createFrom(element);
  }
}
