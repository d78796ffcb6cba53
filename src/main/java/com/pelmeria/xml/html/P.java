/*
 * P is an Inline that marks itself on output with xsi:type tns1:p. Its text and inline children
 * are read and written by Inline.
 */
package com.pelmeria.xml.html;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class P
    extends Inline
    implements Cloneable
{
    public P() {
    }

    private static final long serialVersionUID = 1L;

    /**
     * A null element gives null. A P that SoapUtil cannot supply is made here, and a non-P result
     * makes the cast throw.
     */
    public static P createFrom(Element element) {
        P inst;
        if (element == null) {
            inst = null;
        } else {
            inst = ((P) SoapUtil.createInstanceFromTypeAttr(element));
            if (inst == null) {
                inst = new P();
            }
            inst.loadFrom(element);
        }
        return inst;
    }

    public void loadFrom(Element element) {
        super.loadFrom(element);
    }

    public void writeTo(Element element) {
        // The tns1 prefix declared here is what the tns1:p type value refers to.
        element.setPrefix("tns1", "urn:com/pelmeria/xml/html");
        element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:p");
        super.writeTo(element);
    }

    public Object clone() {
        Element element = new Element();
        writeTo(element);
        return createFrom(element);
    }

}
