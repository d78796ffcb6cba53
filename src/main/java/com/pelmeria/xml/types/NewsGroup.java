package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * SOAP-mapped group of news entries, with an optional fields child, a binary id and a title as
 * attributes.
 */
public class NewsGroup extends SoapObject implements Cloneable {


    private static final long serialVersionUID = 1L;

    private byte[] id;
    private String title;

    private NewsGroupFields newsGroupFields;

    private List<NewsEntry> newsEntry;

    /**
     * Gets the value of the newsGroupFields property.
     *
     * @return possible object is
     * {@link NewsGroupFields }
     */
    public NewsGroupFields getNewsGroupFields() {
        return newsGroupFields;
    }

    /**
     * Sets the value of the newsGroupFields property.
     *
     * @param value allowed object is
     *              {@link NewsGroupFields }
     */
    public void setNewsGroupFields(NewsGroupFields value) {
        this.newsGroupFields = value;
    }

    /**
     * Gets the value of the newsEntry property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object.</p>
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getNewsEntry().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link NewsEntry }
     */
    public List<NewsEntry> getNewsEntry() {
        // Lazily created so callers can add entries through the returned live list without a null
        // check.
        if (newsEntry == null) {
            newsEntry = new ArrayList<NewsEntry>();
        }
        return this.newsEntry;
    }

    /**
     * Sets the value of the newsEntry property.
     *
     * @param value allowed object is
     *              {@link List} of {@link NewsEntry }
     */
    public void setNewsEntry(List<NewsEntry> value) {
        this.newsEntry = value;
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
     * Gets the value of the title property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Returns null for a null element; the type attribute may select a subclass, otherwise a plain
     * NewsGroup is built.
     */
    public static NewsGroup createFrom(Element source) {

        if (source == null) {
            return null;
        }

        NewsGroup newInstance;

        newInstance = (NewsGroup) SoapUtil.createInstanceFromTypeAttr(source);

        if (newInstance == null) {
            newInstance = new NewsGroup();
        }

        newInstance.loadFrom(source);

        return newInstance;
    }

    /**
     * Rebuilds the entry list from scratch; title becomes null when its attribute is absent, while
     * id keeps any earlier value.
     */
    public void loadFrom(Element source) {
        List<Element> fields;
        String tmp;
        int i;

        newsGroupFields =
                NewsGroupFields.createFrom(SoapUtil.getElement(source, "urn:com/pelmeria/xml/types", "newsGroupFields"));
        newsEntry = new ArrayList<NewsEntry>();

        // Each matching child element becomes one NewsEntry, in document order, so duplicates are
        // kept as separate entries.
        fields = SoapUtil.getElements(source, "urn:com/pelmeria/xml/types", "newsEntry");

        for (i = 0; i < fields.size(); i++) {
            newsEntry.add(NewsEntry.createFrom(fields.get(i)));
        }
        tmp = source.getAttributeValue("", "id");
        if (tmp != null) {
            id = Base64.decode(tmp);
        }
        title = source.getAttributeValue("", "title");
    }

    /**
     * Fields child first, then each entry as its own element in list order, then attributes; null
     * fields are skipped.
     */
    public void writeTo(Element target) {
        int i;
        Element tmpElement;

        if (newsGroupFields != null) {

            tmpElement = target.createElement("urn:com/pelmeria/xml/types", "newsGroupFields");
            newsGroupFields.writeTo(tmpElement);
            target.addChild(Node.ELEMENT, tmpElement);
        }
        if (newsEntry != null) {
            for (i = 0; i < this.newsEntry.size(); i++) {

                tmpElement = target.createElement("urn:com/pelmeria/xml/types", "newsEntry");
                // A null entry in the list throws NullPointerException here.
                this.newsEntry.get(i).writeTo(tmpElement);
                target.addChild(Node.ELEMENT, tmpElement);
            }
        }
        if (id != null) {
            target.setAttribute("", "id", Base64.encode(id));
        }
        if (title != null) {
            target.setAttribute("", "title", title);
        }
    }

    /**
     * Deep copy through a detached element, so entries in the clone are new objects, not shared
     * with this group.
     */
    public Object clone() {
        Element root = new Element();
        writeTo(root);

        return createFrom(root);
    }

}
