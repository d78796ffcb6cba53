/*
 * Action that embeds a whole CellPage under a page child element in the page namespace. loadFrom
 * passes that child to CellPage.createFrom, which gives null for a null element. writeTo tags this
 * element with xsi:type tns1:CellPageAction and nests the page, whose own writeTo marks the child
 * as tns1:CellPage. clone goes through a fresh element, so the nested page and its groups are
 * copied too.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class CellPageAction extends Action implements Cloneable {

    private static final long serialVersionUID = 1L;
    private CellPage page;

    public CellPageAction () {
    }

    public CellPage getPage() {
        return page;
    }

    public void setPage(CellPage value) {
        this.page = value;
    }

    public static CellPageAction createFrom(Element e) {
    	if (e == null) {
    		return null;
    	}
    	CellPageAction instance;
        instance = (CellPageAction)SoapUtil.createInstanceFromTypeAttr(e);
        if (instance == null) {
            instance = new CellPageAction();
        }
        instance.loadFrom(e);
        return instance;
    }

    @Override
    public void loadFrom(Element element) {
    	super.loadFrom(element);
        Element el = SoapUtil.getElement(element, "urn:com/pelmeria/xml/page", "page");
        this.page = CellPage.createFrom(el);
    }
    
    @Override
    public void writeTo(Element parent) {
    	parent.setPrefix("tns1", "urn:com/pelmeria/xml/page");
    	parent.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:CellPageAction");
        super.writeTo(parent);
        // A null page writes no child, and reading the output back gives null.
        if (page != null) {
        	Element el = parent.createElement("urn:com/pelmeria/xml/page", "page");
            page.writeTo(el);
            parent.addChild(Element.ELEMENT, el);
        }
    }

    @Override
    public Object clone() {
        Element element = new Element();
        this.writeTo(element);
        return CellPageAction.createFrom(element);
    }

}
