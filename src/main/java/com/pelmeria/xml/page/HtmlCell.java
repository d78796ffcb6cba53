/*
 * Cell that adds an HTML body, stored as a body child element in the html namespace rather than
 * the page namespace. loadFrom lets Cell read the action child first, then hands the body child to
 * Body.createFrom. writeTo tags the element with xsi:type tns1:HtmlCell, writes the action through
 * Cell, then nests the body. clone round-trips through a fresh element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.html.Body;

import org.kxml2.kdom.Element;

public class HtmlCell extends Cell implements Cloneable {

    private static final long serialVersionUID = 1L;
    private Body body;

    public HtmlCell () {
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body value) {
        this.body = value;
    }

    public static HtmlCell createFrom(Element e) {
    	if (e == null) {
    		return null;
    	}
    	HtmlCell instance;
        instance = (HtmlCell)SoapUtil.createInstanceFromTypeAttr(e);
        if (instance == null) {
            instance = new HtmlCell();
        }
        instance.loadFrom(e);
        return instance;
    }

    @Override
    public void loadFrom(Element element) {
        super.loadFrom(element);
        // Looked up in the html namespace; a body child in the page namespace would not be found.
        Element el = SoapUtil.getElement(element, "urn:com/pelmeria/xml/html", "body");
        this.body = Body.createFrom(el);
    }
    
    @Override
    public void writeTo(Element parent) {
    	parent.setPrefix("tns1", "urn:com/pelmeria/xml/page");
    	parent.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:HtmlCell");
        super.writeTo(parent);
        if (body != null) {
        	Element el = parent.createElement("urn:com/pelmeria/xml/html", "body");
            body.writeTo(el);
            parent.addChild(Element.ELEMENT, el);
        }
    }

    @Override
    public Object clone() {
        Element element = new Element();
        this.writeTo(element);
        return HtmlCell.createFrom(element);
    }

}
