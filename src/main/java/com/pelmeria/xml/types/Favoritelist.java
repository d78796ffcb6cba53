package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

/**
 *
 * This class describes a list of articles marked as favorites.
 *
 */
public class Favoritelist
    extends SoapObject
    implements Cloneable
{

    private final static long serialVersionUID = 1L;

    /**
     * Each id is sent as its own articleId element with Base64 text, unlike the space-separated
     * lists in Department.
     */
    private List<byte[]> articleId;

    /**
     * All articles marked as favorites.
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the object.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getArticleId().add(newItem);
     * </pre>
     *
     * Objects of the following type(s) are allowed in the list
     * {@link byte[] }
     */
    public List<byte[]> getArticleId() {
        // Created on first access so callers can add ids without a null check.
        if (articleId == null) {
            articleId = new ArrayList<byte[]>();
        }
        return articleId;
    }

    /**
     * Set the value of articleId property.
     *
     * @see #getArticleId()
     */
    public void setArticleId(List<byte[]> articleId) {
        this.articleId = articleId;
    }

    /**
     * Create a new instance of Favoritelist type from kxml2 element.
     */
    public static Favoritelist createFrom(Element element) {
        Favoritelist object = null;
        if (element != null) {
            // A type attribute on the element may choose a subclass; otherwise a plain
            // Favoritelist is created.
            object = (Favoritelist) SoapUtil.createInstanceFromTypeAttr(element);
            if (object == null) {
                object = new Favoritelist();
            }
            object.loadFrom(element);
        }
        return object;
    }

    /**
     * Parse the Favoritelist type.
     *
     * @param element to parse the type properties.
     */
    public void loadFrom(Element element) {
        // Replaced on each load, so ids from earlier loads are dropped; no articleId elements give
        // an empty list.
        articleId = new ArrayList<byte[]>();
        List<Element> articleIdElements = SoapUtil.getElements(element, "urn:com/pelmeria/xml/types", "articleId");
        for (int i = 0; i < articleIdElements.size(); i++) {
            final String articleIdString = SoapUtil.getText(articleIdElements.get(i));
            // Elements with no text are skipped, so the loaded list can be shorter than the number
            // of elements.
            if (articleIdString != null) {
                articleId.add(Base64.decode(articleIdString));
            }
        }
    }

    /**
     * Fill kxml2 element from the Favoritelist type.
     *
     * @param element to fill.
     */
    public void writeTo(Element element) {
        if (articleId!= null) {
            for (int i = 0; i < articleId.size(); i++) {
                Element child = element.createElement("urn:com/pelmeria/xml/types", "articleId");
                // Each id becomes one element with its Base64 text; an empty list writes no
                // elements.
                child.addChild(Element.TEXT, Base64.encode(articleId.get(i)));
                element.addChild(Element.ELEMENT, child);
            }
        }
    }

    /**
     * Clone the Favoritelist object.
     */
    public Object clone() {
        // The copy holds new byte arrays decoded from the written text, not references to the
        // originals.
        final Element element = new Element();
        writeTo(element);
        return createFrom(element);
    }

}
