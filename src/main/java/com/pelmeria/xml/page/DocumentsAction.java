/*
 * Action holding a list of DocumentsActionItem entries, each an item child element in the page
 * namespace whose data lives in attributes. loadFrom rebuilds the list from every item child in
 * document order. writeTo tags the element with xsi:type tns1:DocumentsAction and appends one
 * child per entry, letting each item write its own attributes. clone round-trips through a fresh
 * element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

public class DocumentsAction extends Action implements Cloneable {

    private static final long serialVersionUID = 1L;
    private List<DocumentsActionItem> item;

    public DocumentsAction () {
    }

    /**
     * Never returns null: creates an empty list on demand.
     */
    public List<DocumentsActionItem> getItem() {
        if (item == null) {
        	item = new ArrayList<DocumentsActionItem>();
        }
        return item;
    }

    public void setItem(List<DocumentsActionItem> value) {
    	item = value;
    }

    public static DocumentsAction createFrom(Element e) {
    	if (e == null) {
    		return null;
    	}
    	DocumentsAction instance;
        instance = (DocumentsAction)SoapUtil.createInstanceFromTypeAttr(e);
        if (instance == null) {
            instance = new DocumentsAction();
        }
        instance.loadFrom(e);
        return instance;
    }

    @Override
    public void loadFrom(Element element) {
    	super.loadFrom(element);
        // Replaced on every load; two item children give a two-entry list in the same order, and
        // none gives an empty list.
        item = new ArrayList<DocumentsActionItem>();
        List<Element> vec = SoapUtil.getElements(element, "urn:com/pelmeria/xml/page", "item");
        for (int i = 0; i < vec.size(); i++) {
			item.add(DocumentsActionItem.createFrom(vec.get(i)));
		}
    }
    
    @Override
    public void writeTo(Element parent) {
    	parent.setPrefix("tns1", "urn:com/pelmeria/xml/page");
    	parent.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:DocumentsAction");
        super.writeTo(parent);
        if (item != null) {
            for (int i = 0; i < item.size(); i++) {
            	// Entries must be non-null, since each is asked to write itself into its item
            	// element.
            	DocumentsActionItem p = item.get(i);
            	Element el = parent.createElement("urn:com/pelmeria/xml/page", "item");
            	p.writeTo(el);
        		parent.addChild(Element.ELEMENT, el);
            }
        }
    }

    @Override
    public Object clone() {
        Element element = new Element();
        this.writeTo(element);
        return DocumentsAction.createFrom(element);
    }

}
