/*
 * Turns a SOAP fault detail element into a checked exception that carries the fault string and a
 * parsed UserNotFoundFault, returned by getFaultInfo.
 */
package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class UserNotFoundException extends Exception {

  private static final long serialVersionUID = 1L;
  private UserNotFoundFault userNotFoundFault;

  public UserNotFoundException(String faultString) {
    super(faultString);
  }

  public UserNotFoundFault getFaultInfo() {
    return userNotFoundFault;
  }

  /**
   * Returns null for a null element. It reuses an instance named by the element's type attribute
   * when that is a UserNotFoundException, otherwise it builds one from faultString; either way the
   * fault is loaded from the element.
   */
  public static UserNotFoundException createFrom(String faultString, Element element) {
    UserNotFoundException obj;
    if ( element == null ) {
      return null;
    }
    Object instance = SoapUtil.createInstanceFromTypeAttr(element);
    obj = instance instanceof UserNotFoundException ? (UserNotFoundException) instance : null;
    if ( obj == null ) {
      obj = new UserNotFoundException(faultString);
    }
    obj.loadFrom(element);
    return obj;
  }

  public void loadFrom(Element element) {
    userNotFoundFault = UserNotFoundFault.createFrom(element);
  }

}
