/*
 * Action carrying one e-mail address as a plain address attribute. loadFrom reads it after the
 * empty base step. writeTo tags the element with xsi:type tns1:EMailAction and writes the
 * attribute only when it is set. clone round-trips through a fresh element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class EMailAction extends Action implements Cloneable {

    private static final long serialVersionUID = 1L;
    private String address;

    public EMailAction () {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    public static EMailAction createFrom(Element e) {
    	if (e == null) {
    		return null;
    	}
    	EMailAction instance;
        instance = (EMailAction)SoapUtil.createInstanceFromTypeAttr(e);
        if (instance == null) {
            instance = new EMailAction();
        }
        instance.loadFrom(e);
        return instance;
    }

    @Override
    public void loadFrom(Element element) {
        super.loadFrom(element);
        // Assigned outright, so an element without an address attribute leaves address null.
        this.address = element.getAttributeValue("", "address");
    }
    
    @Override
    public void writeTo(Element parent) {
    	parent.setPrefix("tns1", "urn:com/pelmeria/xml/page");
    	parent.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:EMailAction");
        super.writeTo(parent);
        // A null address writes nothing, so a clone of it also has a null address.
        if (address != null) {
            parent.setAttribute("", "address", address);
        }
    }

    @Override
    public Object clone() {
        Element element = new Element();
        this.writeTo(element);
        return EMailAction.createFrom(element);
    }

}
