/*
 * H2 is an Inline that marks itself on output with xsi:type tns1:h2. Its text, br, strong, sub and
 * sup children are handled by Inline.
 */
package com.pelmeria.xml.html;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class H2
    extends Inline
    implements Cloneable
{
    public H2() {
    }

    private static final long serialVersionUID = 1L;

    /**
     * Null in gives null out. Otherwise the result is SoapUtil's instance or a new H2, and it is
     * then filled by loadFrom.
     */
    public static H2 createFrom(Element element) {
        H2 inst;
        if (element == null) {
            inst = null;
        } else {
            inst = ((H2) SoapUtil.createInstanceFromTypeAttr(element));
            if (inst == null) {
                inst = new H2();
            }
            inst.loadFrom(element);
        }
        return inst;
    }

    public void loadFrom(Element element) {
        super.loadFrom(element);
    }

    public void writeTo(Element element) {
        // The prefix has to be declared on this element so that tns1:h2 in the type attribute
        // resolves to the html namespace.
        element.setPrefix("tns1", "urn:com/pelmeria/xml/html");
        element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:h2");
        super.writeTo(element);
    }

    public Object clone() {
        Element element = new Element();
        writeTo(element);
        return createFrom(element);
    }

}
