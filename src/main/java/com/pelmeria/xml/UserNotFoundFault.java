/*
 * Represents a user-not-found SOAP fault that can be built from, and written to, a kdom Element.
 */
package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class UserNotFoundFault extends SoapObject implements Cloneable {

  private static final long serialVersionUID = 1L;

  public static UserNotFoundFault createFrom(Element element) {
    UserNotFoundFault obj;
    if ( element == null ) {
      return null;
    }
    // Prefers an instance named by the element's type attribute and falls back to a new one when
    // none is created.
    obj = (UserNotFoundFault) SoapUtil.createInstanceFromTypeAttr(element);
    if ( obj == null ) {
      obj = new UserNotFoundFault();
    }
    obj.loadFrom(element);
    return obj;
  }

  public void loadFrom(Element element) {
  }

  public void writeTo(Element element) {
  }

  /**
   * Copies the fault by writing it into a fresh Element and rebuilding it through createFrom, so a
   * copy holds exactly what writeTo writes and loadFrom reads.
   */
  public Object clone() {
    Element el = new Element();
    writeTo(el);
    return createFrom(el);
  }

}
