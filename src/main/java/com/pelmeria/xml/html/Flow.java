/*
 * Converts a flow element in the urn:com/pelmeria/xml/html namespace, one that mixes text with
 * inline and block children, to and from a single ordered content list. loadFrom reads text nodes
 * as Strings and known elements (br, h1, h2, p, strong, sub, sup, ul) through each class's
 * createFrom. writeTo emits the same kinds back in list order. clone writes into a scratch Element
 * and reads that back. Li builds on this class, so list items accept this same content.
 */
package com.pelmeria.xml.html;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

public class Flow
    extends SoapObject
    implements Cloneable
{
    public Flow() {
    }

    private static final long serialVersionUID = 1L;
    /**
     * Mixed content in document order: String for text, otherwise Br, H1, H2, P, Strong, Sub, Sup
     * or Ul objects.
     */
    private List<Object> content;

    /**
     * Creates the list on first use, so the result is never null and additions go straight into
     * this object.
     */
    public List<Object> getContent() {
        if (content == null) {
            content = new ArrayList<Object>();
        }
        return content;
    }

    public void setContent(List<Object> content) {
    	this.content = content;
    }

    /**
     * Returns null for a null element, and a plain Flow when SoapUtil gives no instance. A result
     * that is not a Flow makes the cast fail.
     */
    public static Flow createFrom(Element element) {
    	Flow inst;
        if (element == null) {
            inst = null;
        } else {
            inst = ((Flow) SoapUtil.createInstanceFromTypeAttr(element));
            if (inst == null) {
                inst = new Flow();
            }
            inst.loadFrom(element);
        }
        return inst;
    }

    /**
     * Appends to the existing list rather than replacing it. Example: <li>Hi
     * <strong>x</strong><em/></li> gives ["Hi ", Strong holding ["x"]]. The em element matches no
     * branch and is dropped.
     */
    public void loadFrom(Element element) {
        int childCount;
        int i;
        Object theContent;
        List<Object> _return;
        
        _return = getContent();
        childCount = element.getChildCount();
        for (i = 0; i < childCount; i++) {
            {
                theContent = null;
                Element child = element.getElement(i);
                // The text test must come before any child.getName() call, because for a text node
                // getElement returns null.
                if (element.isText(i)) {
                    theContent = element.getText(i);
                } else if ((child.getName().equals("br"))&&(child.getNamespace().equals("urn:com/pelmeria/xml/html"))) {
                    theContent = Br.createFrom(child);
                } else if ((child.getName().equals("h1"))&&(child.getNamespace().equals("urn:com/pelmeria/xml/html"))) {
                    theContent = H1.createFrom(child);
                } else if ((child.getName().equals("h2"))&&(child.getNamespace().equals("urn:com/pelmeria/xml/html"))) {
                    theContent = H2.createFrom(child);
                } else if ((child.getName().equals("p"))&&(child.getNamespace().equals("urn:com/pelmeria/xml/html"))) {
                    theContent = P.createFrom(child);
                } else if ((child.getName().equals("strong"))&&(child.getNamespace().equals("urn:com/pelmeria/xml/html"))) {
                    theContent = Strong.createFrom(child);
                } else if ((child.getName().equals("sub"))&&(child.getNamespace().equals("urn:com/pelmeria/xml/html"))) {
                    theContent = Sub.createFrom(child);
                } else if ((child.getName().equals("sup"))&&(child.getNamespace().equals("urn:com/pelmeria/xml/html"))) {
                    theContent = Sup.createFrom(child);
                } else if ((child.getName().equals("ul"))&&(child.getNamespace().equals("urn:com/pelmeria/xml/html"))) {
                    theContent = Ul.createFrom(child);
                }
                // Children with an unknown name or namespace leave theContent null and add
                // nothing, so the list keeps only recognised content.
                if (theContent != null) {
                    _return.add(theContent);
                }
            }
        }
    }

    /**
     * Walks the list in order, so text and elements come out interleaved exactly as stored. Each
     * element child gets its name here and its xsi:type and content from the entry's own writeTo.
     */
    public void writeTo(Element element) {
        List<Object> thecontent;
        int len5;
        int i5;
        Element eElement;
        
        thecontent = getContent();
        len5 = thecontent .size();
        for (i5 = 0; i5 < len5; i5++) {
            Object theContentOrArray = thecontent .get(i5);
            // Strings become text nodes, not elements, so a loaded text run comes back as text.
            if (theContentOrArray instanceof String) {
            	element.addChild(Element.TEXT, ((String) theContentOrArray));
            } else if (theContentOrArray instanceof Br) {
                eElement = element.createElement("urn:com/pelmeria/xml/html", "br");
                ((SoapObject) theContentOrArray).writeTo(eElement);
                element.addChild(Element.ELEMENT, eElement);
            } else if (theContentOrArray instanceof H1) {
                eElement = element.createElement("urn:com/pelmeria/xml/html", "h1");
                ((SoapObject) theContentOrArray).writeTo(eElement);
                element.addChild(Element.ELEMENT, eElement);
            } else if (theContentOrArray instanceof H2) {
                eElement = element.createElement("urn:com/pelmeria/xml/html", "h2");
                ((SoapObject) theContentOrArray).writeTo(eElement);
                element.addChild(Element.ELEMENT, eElement);
            } else if (theContentOrArray instanceof P) {
                eElement = element.createElement("urn:com/pelmeria/xml/html", "p");
                ((SoapObject) theContentOrArray).writeTo(eElement);
                element.addChild(Element.ELEMENT, eElement);
            } else if (theContentOrArray instanceof Strong) {
                eElement = element.createElement("urn:com/pelmeria/xml/html", "strong");
                ((SoapObject) theContentOrArray).writeTo(eElement);
                element.addChild(Element.ELEMENT, eElement);
            } else if (theContentOrArray instanceof Sub) {
                eElement = element.createElement("urn:com/pelmeria/xml/html", "sub");
                ((SoapObject) theContentOrArray).writeTo(eElement);
                element.addChild(Element.ELEMENT, eElement);
            } else if (theContentOrArray instanceof Sup) {
                eElement = element.createElement("urn:com/pelmeria/xml/html", "sup");
                ((SoapObject) theContentOrArray).writeTo(eElement);
                element.addChild(Element.ELEMENT, eElement);
            } else if (theContentOrArray instanceof Ul) {
                eElement = element.createElement("urn:com/pelmeria/xml/html", "ul");
                ((SoapObject) theContentOrArray).writeTo(eElement);
                // Entries of any other type fall through every branch and are not written.
                element.addChild(Element.ELEMENT, eElement);
            }
        }
    }

    /**
     * Deep copy made through a fresh Element. The copy holds new objects for every recognised
     * entry, and its Strings come from the written text nodes.
     */
    public Object clone() {
        Element element = new Element();
        writeTo(element);
        return createFrom(element);
    }

}
