/*
 * Converts a ul element in the urn:com/pelmeria/xml/html namespace to and from a list of Li items.
 * loadFrom builds one Li per li child, and writeTo writes one li element per item. clone writes
 * into a scratch Element and reads that back.
 */
package com.pelmeria.xml.html;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

public class Ul
    extends SoapObject
    implements Cloneable
{
    public Ul() {
    }

    private static final long serialVersionUID = 1L;
    /**
     * Items in document order. This field can be null until getLi or loadFrom runs.
     */
    private List<Li> li;

    public List<Li> getLi() {
        if (li == null) {
            li = new ArrayList<Li>();
        }
        return li;
    }

    public void setLi(List<Li> li) {
    	this.li = li;
    }

    public static Ul createFrom(Element element) {
        Ul inst;
        if (element == null) {
            inst = null;
        } else {
            inst = ((Ul) SoapUtil.createInstanceFromTypeAttr(element));
            if (inst == null) {
                inst = new Ul();
            }
            inst.loadFrom(element);
        }
        return inst;
    }

    public void loadFrom(Element element) {
        List<Element> eleElement;

        // Unlike the other classes, this replaces the list instead of appending, so loading twice
        // does not double the items. Example: a ul with two li children and one p gives a list of
        // size 2.
        li = new ArrayList<Li>();
        eleElement = SoapUtil.getElements(element, "urn:com/pelmeria/xml/html", "li");
        for (int i = 0; i < eleElement.size(); i++) {
            li.add(Li.createFrom(eleElement.get(i)));
        }
    }

    public void writeTo(Element element) {
        Element eElement;
        
        // A null list writes nothing. The field is read directly, so getLi's lazy creation is not
        // triggered here.
        if (li != null) {
            for (int i = 0; i < li.size(); i++) {
                eElement = element.createElement("urn:com/pelmeria/xml/html", "li");
                li.get(i).writeTo(eElement);
                element.addChild(Element.ELEMENT, eElement);
            }
        }
    }

    public Object clone() {
        Element element = new Element();
        writeTo(element);
        return createFrom(element);
    }

}
