/*
 * Action carrying one binary department id, sent as Base64 text in a departmentId child element of
 * the page namespace. loadFrom decodes the child's text. writeTo tags the element with xsi:type
 * tns1:DepartmentAction and writes the child only when an id is set. clone round-trips through a
 * fresh element, so the copy gets its own decoded bytes.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class DepartmentAction extends Action implements Cloneable {

    private static final long serialVersionUID = 1L;
    private byte[] departmentId;

    public DepartmentAction () {
    }

    public byte[] getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(byte[] value) {
        this.departmentId = value;
    }

    public static DepartmentAction createFrom(Element e) {
    	if (e == null) {
    		return null;
    	}
    	DepartmentAction instance;
        instance = (DepartmentAction)SoapUtil.createInstanceFromTypeAttr(e);
        if (instance == null) {
            instance = new DepartmentAction();
        }
        instance.loadFrom(e);
        return instance;
    }

    @Override
    public void loadFrom(Element element) {
        super.loadFrom(element);
        // When the child is null or has no text, departmentId keeps its value, which is null on a
        // new instance.
        Element el = SoapUtil.getElement(element, "urn:com/pelmeria/xml/page", "departmentId");
        if (el != null) {
            String v = SoapUtil.getText(el);
            if (v != null) {
                this.departmentId = Base64.decode(v);
            }
        }
    }
    
    @Override
    public void writeTo(Element parent) {
    	parent.setPrefix("tns1", "urn:com/pelmeria/xml/page");
    	parent.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:DepartmentAction");
        super.writeTo(parent);
        if (departmentId != null) {
        	Element el = parent.createElement("urn:com/pelmeria/xml/page", "departmentId");
        	el.addChild(Element.TEXT, Base64.encode(departmentId));
        	parent.addChild(Element.ELEMENT, el);
        }
    }

    @Override
    public Object clone() {
        Element element = new Element();
        this.writeTo(element);
        return DepartmentAction.createFrom(element);
    }

}
