/*
 * Strong is an Inline that marks itself on output with xsi:type tns1:strong. Because Inline
 * accepts strong children, Strong elements can nest to any depth.
 */
package com.pelmeria.xml.html;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class Strong
    extends Inline
    implements Cloneable
{
    public Strong() {
    }

    private static final long serialVersionUID = 1L;

      /**
       * Null gives null. Otherwise the object is SoapUtil's instance or a new Strong, and it is
       * then filled from the element's children.
       */
      public static Strong createFrom(Element element) {
        Strong inst;
        if (element == null) {
            inst = null;
        } else {
            inst = ((Strong) SoapUtil.createInstanceFromTypeAttr(element));
            if (inst == null) {
                inst = new Strong();
            }
            inst.loadFrom(element);
        }
        return inst;
    }

    public void loadFrom(Element element) {
        super.loadFrom(element);
    }

    public void writeTo(Element element) {
        // The prefix is declared on the element so that tns1:strong in the type attribute resolves
        // to the html namespace.
        element.setPrefix("tns1", "urn:com/pelmeria/xml/html");
        element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:strong");
        super.writeTo(element);
    }

    public Object clone() {
        Element element = new Element();
        writeTo(element);
        return createFrom(element);
    }

}
