/*
 * Plain entry of a documents action: a url and a name, both kept as attributes in the empty
 * namespace with no child elements. writeTo sets no xsi:type, so the element carries no type of
 * its own. clone copies by writing to a fresh element and reading it back.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class DocumentsActionItem extends SoapObject implements Cloneable {

    private static final long serialVersionUID = 1L;
    private String url;
    private String name;

    public DocumentsActionItem () {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public static DocumentsActionItem createFrom(Element e) {
    	if (e == null) {
    		return null;
    	}
    	DocumentsActionItem instance;
        instance = (DocumentsActionItem)SoapUtil.createInstanceFromTypeAttr(e);
        if (instance == null) {
            instance = new DocumentsActionItem();
        }
        instance.loadFrom(e);
        return instance;
    }

    @Override
    public void loadFrom(Element element) {
        // Both fields are assigned outright, so an absent attribute clears the field to null.
        this.url = element.getAttributeValue("", "url");
        this.name = element.getAttributeValue("", "name");
    }
    
    @Override
    public void writeTo(Element parent) {
        // Null fields are left out, which round-trips to null on load.
        if (url != null) {
            parent.setAttribute("", "url", url);
        }
        if (name != null) {
            parent.setAttribute("", "name", name);
        }
    }

    @Override
    public Object clone() {
        Element element = new Element();
        this.writeTo(element);
        return DocumentsActionItem.createFrom(element);
    }

}
