/*
 * Body is a Block that marks itself on output with xsi:type tns1:body. Reading and writing its h1,
 * h2, p and ul children is left to Block.
 */
package com.pelmeria.xml.html;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class Body
    extends Block
    implements Cloneable
{
    public Body() {
    }

    private static final long serialVersionUID = 1L;

    public static Body createFrom(Element element) {
        Body inst;
        if (element == null) {
            inst = null;
        } else {
            inst = ((Body) SoapUtil.createInstanceFromTypeAttr(element));
            if (inst == null) {
                inst = new Body();
            }
            inst.loadFrom(element);
        }
        return inst;
    }

    public void loadFrom(Element element) {
        super.loadFrom(element);
    }

    public void writeTo(Element element) {
        // The tns1 prefix is declared on this same element, so the tns1:body value set next
        // resolves to the html namespace.
        element.setPrefix("tns1", "urn:com/pelmeria/xml/html");
        element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:body");
        super.writeTo(element);
    }

    /**
     * Goes through Body.writeTo, so the scratch element carries the body type attribute before
     * Body.createFrom reads it back.
     */
    public Object clone() {
        Element element = new Element();
        writeTo(element);
        return createFrom(element);
    }

}
