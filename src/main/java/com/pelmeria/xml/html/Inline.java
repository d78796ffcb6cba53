/*
 * Converts an inline element in the urn:com/pelmeria/xml/html namespace to and from an ordered
 * list that mixes text with br, strong, sub and sup children. It is the shared base of Br, H1, H2,
 * P, Strong, Sub and Sup. Those subclasses only add an xsi:type marker in writeTo and reuse
 * loadFrom and writeTo here. clone writes into a scratch Element and reads that back.
 */
package com.pelmeria.xml.html;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

public class Inline
    extends SoapObject
    implements Cloneable
{

    private static final long serialVersionUID = 1L;
    /**
     * Content in document order: String for text, otherwise Br, Strong, Sub or Sup objects.
     */
    private List<Object> content;

    /**
     * Creates the list on first use, so callers can add to the result directly.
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
     * A null element gives null. The fallback is a plain Inline, and a non-Inline result from
     * SoapUtil makes the cast throw.
     */
    public static Inline createFrom(Element element) {
        Inline inst;
        if (element == null) {
            inst = null;
        } else {
            inst = ((Inline) SoapUtil.createInstanceFromTypeAttr(element));
            if (inst == null) {
                inst = new Inline();
            }
            inst.loadFrom(element);
        }
        return inst;
    }

    /**
     * Appends to the current list. Example: <p>a<sub>2</sub>b<h1/></p> gives ["a", Sub holding
     * ["2"], "b"]. Block-level children such as h1 match no branch and are dropped.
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
                // The text test comes first because getElement returns null for text nodes, and
                // the name tests below would dereference that null.
                if (element.isText(i)) {
                    theContent = element.getText(i);
                } else if ((child.getName().equals("br"))&&(child.getNamespace().equals("urn:com/pelmeria/xml/html"))) {
                    theContent = Br.createFrom(child);
                } else if ((child.getName().equals("strong"))&&(child.getNamespace().equals("urn:com/pelmeria/xml/html"))) {
                    theContent = Strong.createFrom(child);
                } else if ((child.getName().equals("sub"))&&(child.getNamespace().equals("urn:com/pelmeria/xml/html"))) {
                    theContent = Sub.createFrom(child);
                } else if ((child.getName().equals("sup"))&&(child.getNamespace().equals("urn:com/pelmeria/xml/html"))) {
                    theContent = Sup.createFrom(child);
                }
                if (theContent != null) {
                    _return.add(theContent);
                }
            }
        }
    }

    /**
     * Writes entries in list order, Strings as text nodes and the four inline types as named child
     * elements. H1, H2, P, Ul or other entries in the list are skipped.
     */
    public void writeTo(Element element) {
        List<Object> thecontent;
        int len6;
        int i6;
        Element eElement;
        
        thecontent = getContent();
        len6 = thecontent .size();
        for (i6 = 0; i6 < len6; i6++) {
            Object theContentOrArray = thecontent .get(i6);
            if (theContentOrArray instanceof String) {
            	element.addChild(Element.TEXT, ((String) theContentOrArray));
            } else if (theContentOrArray instanceof Br) {
                eElement = element.createElement("urn:com/pelmeria/xml/html", "br");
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
            }
        }
    }

    /**
     * Deep copy made through a fresh Element. Subclasses override this so that their own writeTo
     * and createFrom are used.
     */
    public Object clone() {
        Element element = new Element();
        writeTo(element);
        return createFrom(element);
    }

}
