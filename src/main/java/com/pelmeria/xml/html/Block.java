/*
 * Converts a block-level element in the urn:com/pelmeria/xml/html namespace to and from an ordered
 * list of child objects, using the kxml2 kdom Element tree. createFrom makes the instance and then
 * calls loadFrom. loadFrom turns each h1, h2, p or ul child into an H1, H2, P or Ul through that
 * class's own createFrom. writeTo goes the other way, building one child element per list entry.
 * clone joins the two: it writes into a scratch Element and reads that back as a new object.
 */
package com.pelmeria.xml.html;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

public class Block
    extends SoapObject
    implements Cloneable
{
    public Block() {
    }

    private static final long serialVersionUID = 1L;
    /**
     * Children in document order. The list is typed Object, so anything can be added, but writeTo
     * only writes H1, H2, P and Ul entries.
     */
    private List<Object> pOrH1OrH2;

    
    /**
     * Creates an empty list on first use, so callers never get null and can add to the returned
     * list directly.
     */
    public List<Object> getPOrH1OrH2() {
        if (pOrH1OrH2 == null) {
            pOrH1OrH2 = new ArrayList<Object>();
        }
        return pOrH1OrH2;
    }

    public void setPOrH1OrH2(List<Object> pOrH1OrH2) {
        this.pOrH1OrH2 = pOrH1OrH2;
    }
 
    

    /**
     * A null element gives null. Otherwise SoapUtil chooses the class if it can, and a plain Block
     * is the fallback. A choice that is not a Block makes the cast throw ClassCastException.
     */
    public static Block createFrom(Element element) {
        Block inst;
        if (element == null) {
            inst = null;
        } else {
            inst = ((Block) SoapUtil.createInstanceFromTypeAttr(element));
            if (inst == null) {
                inst = new Block();
            }
            inst.loadFrom(element);
        }
        return inst;
    }

    /**
     * Appends to the list already held and does not clear it, so loading the same element twice
     * doubles every entry. Example: children [text, h1, p, an element named foo, ul in another
     * namespace] give [H1, P].
     */
    public void loadFrom(Element element) {
        int childCount;
        int i;
        Object thePOrH1OrH2;
        List<Object> _return;
        
        _return = getPOrH1OrH2();
        childCount = element.getChildCount();
        for (i = 0; i < childCount; i++) {
            {
                thePOrH1OrH2 = null;
                Element child = element.getElement(i);
                // Text and other non-element children come back null here and are skipped, so only
                // elements reach the name tests.
                if (child == null) {
                    continue;
                }
                if ((child.getName().equals("h1"))&&(child.getNamespace().equals("urn:com/pelmeria/xml/html"))) {
                    thePOrH1OrH2 = H1.createFrom(child);
                } else if ((child.getName().equals("h2"))&&(child.getNamespace().equals("urn:com/pelmeria/xml/html"))) {
                    thePOrH1OrH2 = H2.createFrom(child);
                } else if ((child.getName().equals("p"))&&(child.getNamespace().equals("urn:com/pelmeria/xml/html"))) {
                    thePOrH1OrH2 = P.createFrom(child);
                } else if ((child.getName().equals("ul"))&&(child.getNamespace().equals("urn:com/pelmeria/xml/html"))) {
                    thePOrH1OrH2 = Ul.createFrom(child);
                }
                if (thePOrH1OrH2 != null) {
                    _return.add(thePOrH1OrH2);
                }
            }
        }
    }

    /**
     * Each entry becomes a child element named for its type, and the entry writes its own xsi:type
     * and content into it. Entries of any other type, such as a String or a Body, are dropped
     * without error.
     */
    public void writeTo(Element element) {
        List<Object> thePOrH1OrH2;
        int len3;
        int i3;
        Element eElement;
        thePOrH1OrH2 = getPOrH1OrH2();
        len3 = thePOrH1OrH2 .size();
        for (i3 = 0; i3 < len3; i3 += 1) {
            {
                Object thePOrH1OrH2OrArray = thePOrH1OrH2 .get(i3);
                if (thePOrH1OrH2OrArray instanceof H1) {
                    eElement = element.createElement("urn:com/pelmeria/xml/html", "h1");
                    ((SoapObject) thePOrH1OrH2OrArray).writeTo(eElement);
                    element.addChild(Element.ELEMENT, eElement);
                } else if (thePOrH1OrH2OrArray instanceof H2) {
                    eElement = element.createElement("urn:com/pelmeria/xml/html", "h2");
                    ((SoapObject) thePOrH1OrH2OrArray).writeTo(eElement);
                    element.addChild(Element.ELEMENT, eElement);
                } else if (thePOrH1OrH2OrArray instanceof P) {
                    eElement = element.createElement("urn:com/pelmeria/xml/html", "p");
                    ((SoapObject) thePOrH1OrH2OrArray).writeTo(eElement);
                    element.addChild(Element.ELEMENT, eElement);
                } else if (thePOrH1OrH2OrArray instanceof Ul) {
                    eElement = element.createElement("urn:com/pelmeria/xml/html", "ul");
                    ((SoapObject) thePOrH1OrH2OrArray).writeTo(eElement);
                    element.addChild(Element.ELEMENT, eElement);
                }
                
            }
        }
    }

    /**
     * Deep copy made by a round trip through a fresh Element; no list or child object is shared
     * with the original.
     */
    public Object clone() {
        Element element = new Element();
        writeTo(element);
        return createFrom(element);
    }

}
