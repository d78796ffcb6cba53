/*
 * Page whose content is an HTML body, nested as a body child element in the html namespace.
 * loadFrom lets Page load its own data first and then passes the body child to Body.createFrom.
 * writeTo tags the element with xsi:type tns1:HtmlPage before Page writes, and nests the body only
 * when one is set. clone copies through a fresh element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.html.Body;

import org.kxml2.kdom.Element;

public class HtmlPage extends Page implements Cloneable {

    private static final long serialVersionUID = 1L;
    private Body body;

    public HtmlPage () {
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body value) {
        this.body = value;
    }

    public static HtmlPage createFrom(Element e) {
    	if (e == null) {
    		return null;
    	}
    	HtmlPage instance;
        instance = (HtmlPage)SoapUtil.createInstanceFromTypeAttr(e);
        if (instance == null) {
            instance = new HtmlPage();
        }
        instance.loadFrom(e);
        return instance;
    }

    @Override
    public void loadFrom(Element element) {
    	super.loadFrom(element);
        // Uses the html namespace, matching what writeTo creates, so a written page reads back
        // with its body.
        Element el = SoapUtil.getElement(element, "urn:com/pelmeria/xml/html", "body");
        body = Body.createFrom(el);
    }
    
    @Override
    public void writeTo(Element parent) {
    	parent.setPrefix("tns1", "urn:com/pelmeria/xml/page");
    	parent.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:HtmlPage");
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
        return HtmlPage.createFrom(element);
    }

}
