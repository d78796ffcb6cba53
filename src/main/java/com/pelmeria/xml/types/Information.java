package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.page.Page;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * SOAP-mapped type holding an optional Page child element and a binary id carried as a Base64
 * attribute.
 */
public class Information extends SoapObject implements Cloneable {


    private static final long serialVersionUID = 1L;

    private Page page;

    private byte[] id;

    /**
     * Gets the value of the page property.
     *
     * @return possible object is
     * {@link Page }
     */
    public Page getPage() {
        return page;
    }

    /**
     * Sets the value of the page property.
     *
     * @param value allowed object is
     *              {@link Page }
     */
    public void setPage(Page value) {
        this.page = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     * byte[]
     */
    public byte[] getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     *              byte[]
     */
    public void setId(byte[] value) {
        this.id = value;
    }

    /**
     * Returns null for a null element; uses the class named by the type attribute when resolvable,
     * else a plain Information.
     */
    public static Information createFrom(Element source) {

        if (source == null) {
            return null;
        }

        Information newInstance;

        newInstance = (Information) SoapUtil.createInstanceFromTypeAttr(source);

        if (newInstance == null) {
            newInstance = new Information();
        }

        newInstance.loadFrom(source);

        return newInstance;
    }

    /**
     * The page is always overwritten, but id keeps its previous value when the attribute is
     * absent, so reloading into a used instance can leave a stale id.
     */
    public void loadFrom(Element source) {
        String tmp;

        page =
                Page.createFrom(SoapUtil.getElement(source, "urn:com/pelmeria/xml/types", "page"));
        // Attribute lookup uses the empty namespace, matching the unqualified attribute written by
        // writeTo.
        tmp = source.getAttributeValue("", "id");
        if (tmp != null) {
            id = Base64.decode(tmp);
        }
    }

    public void writeTo(Element target) {
        Element tmpElement;

        if (page != null) {

            tmpElement = target.createElement("urn:com/pelmeria/xml/types", "page");
            page.writeTo(tmpElement);
            target.addChild(Node.ELEMENT, tmpElement);
        }
        if (id != null) {
            target.setAttribute("", "id", Base64.encode(id));
        }
    }

    /**
     * Deep copy via writeTo and createFrom, so the clone shares no Page or byte array with this
     * object.
     */
    public Object clone() {
        Element root = new Element();
        writeTo(root);

        return createFrom(root);
    }

}
