/*
 * Sup is an Inline that marks itself on output with xsi:type tns1:sup. Its text, br, strong, sub
 * and sup children are handled by Inline.
 */
package com.pelmeria.xml.html;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class Sup
    extends Inline
    implements Cloneable
{
    public Sup() {
    }

    private static final long serialVersionUID = 1L;

   /**
    * Null gives null. Otherwise the result is SoapUtil's instance or a new Sup, and it is then
    * filled by loadFrom.
    */
   public static Sup createFrom(Element element) {
        Sup inst;
        if (element == null) {
            inst = null;
        } else {
            inst = ((Sup) SoapUtil.createInstanceFromTypeAttr(element));
            if (inst == null) {
                inst = new Sup();
            }
            inst.loadFrom(element);
        }
        return inst;
    }

    public void loadFrom(Element element) {
        super.loadFrom(element);
    }

    public void writeTo(Element element) {
        // The prefix must be declared on this element for tns1:sup to resolve to the html
        // namespace.
        element.setPrefix("tns1", "urn:com/pelmeria/xml/html");
        element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:sup");
        super.writeTo(element);
    }

    public Object clone() {
        Element element = new Element();
        writeTo(element);
        return createFrom(element);
    }

}
