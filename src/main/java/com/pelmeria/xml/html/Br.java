/*
 * Br is an Inline whose only addition is the xsi:type tns1:br marker on output. It still has a
 * content list, and any text or inline children it holds are read and written by Inline.
 */
package com.pelmeria.xml.html;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class Br
    extends Inline
    implements Cloneable
{
    public Br() {
    }

    private static final long serialVersionUID = 1L;

      /**
       * The Br fallback is used when SoapUtil gives no instance. A result that is not a Br makes
       * the cast throw.
       */
      public static Br createFrom(Element element) {
        Br inst;
        if (element == null) {
            inst = null;
        } else {
            inst = ((Br) SoapUtil.createInstanceFromTypeAttr(element));
            if (inst == null) {
                inst = new Br();
            }
            inst.loadFrom(element);
        }
        return inst;
    }

    public void loadFrom(Element element) {
        super.loadFrom(element);
    }

    public void writeTo(Element element) {
        // The prefix is declared before the type attribute that uses it, so tns1:br resolves to
        // the html namespace.
        element.setPrefix("tns1", "urn:com/pelmeria/xml/html");
        element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:br");
        super.writeTo(element);
    }

    public Object clone() {
        Element element = new Element();
        writeTo(element);
        return createFrom(element);
    }

}
