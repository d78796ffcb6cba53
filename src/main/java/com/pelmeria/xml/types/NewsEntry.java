package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.html.Body;
import com.pelmeria.xml.page.Action;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * SOAP-mapped news item: body, optional fields element and a list of actions as child elements;
 * id, title, image, icon, label and labelColor as attributes.
 */
public class NewsEntry extends SoapObject implements Cloneable {


    private static final long serialVersionUID = 1L;

    private byte[] id;
    private String title;
    private String image;
    private String icon;
    private String label;
    private String labelColor;

    private NewsEntryFields newsEntryFields;

    private List<Action> action;

    private Body body;


    /**
     * Gets the value of the body property.
     *
     * @return possible object is
     * {@link com.pelmeria.xml.html.Body }
     */
    public Body getBody() {
        return body;
    }

    /**
     * Sets the value of the body property.
     *
     * @param value allowed object is
     *              {@link com.pelmeria.xml.html.Body }
     */
    public void setBody(Body value) {
        this.body = value;
    }

    /**
     * Gets the value of the newsEntryFields property.
     *
     * @return possible object is
     * {@link NewsEntryFields }
     */
    public NewsEntryFields getNewsEntryFields() {
        return newsEntryFields;
    }

    /**
     * Sets the value of the newsEntryFields property.
     *
     * @param value allowed object is
     *              {@link NewsEntryFields }
     */
    public void setNewsEntryFields(NewsEntryFields value) {
        this.newsEntryFields = value;
    }

    /**
     * Gets the value of the action property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object.</p>
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAction().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Action }
     */
    public List<Action> getAction() {
        // Created lazily so the returned list is never null and additions persist in this object.
        if (action == null) {
            action = new ArrayList<Action>();
        }
        return this.action;
    }

    /**
     * Sets the value of the action property.
     *
     * @param value allowed object is
     *              {@link List} of {@link Action }
     */
    public void setAction(List<Action> value) {
        this.action = value;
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
     * Gets the value of the image property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getImage() {
        return image;
    }

    /**
     * Sets the value of the image property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setImage(String value) {
        this.image = value;
    }

    /**
     * Gets the value of the icon property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getIcon() {
        return icon;
    }

    /**
     * Sets the value of the icon property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setIcon(String value) {
        this.icon = value;
    }

    /**
     * Gets the value of the label property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Gets the value of the labelColor property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getLabelColor() {
        return labelColor;
    }

    /**
     * Sets the value of the labelColor property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setLabelColor(String value) {
        this.labelColor = value;
    }

    /**
     * Returns null for a null element; otherwise builds the class named by the type attribute,
     * falling back to NewsEntry, and loads it.
     */
    public static NewsEntry createFrom(Element source) {

        if (source == null) {
            return null;
        }

        NewsEntry newInstance;

        newInstance = (NewsEntry) SoapUtil.createInstanceFromTypeAttr(source);

        if (newInstance == null) {
            newInstance = new NewsEntry();
        }

        newInstance.loadFrom(source);

        return newInstance;
    }

    /**
     * Children first, then attributes. Child elements and string attributes are always
     * overwritten, absent ones becoming null; id alone keeps its old value when missing.
     */
    public void loadFrom(Element source) {
        List<Element> fields;
        String tmp;
        int i;

        // The body is looked up in the html namespace, unlike the other children here, which use
        // the types namespace.
        body =
                Body.createFrom(SoapUtil.getElement(source, "urn:com/pelmeria/xml/html", "body"));
        newsEntryFields =
                NewsEntryFields.createFrom(SoapUtil.getElement(source, "urn:com/pelmeria/xml/types", "newsEntryFields"));
        // A new list each load, so actions never accumulate across repeated loads of the same
        // instance.
        action = new ArrayList<Action>();

        fields = SoapUtil.getElements(source, "urn:com/pelmeria/xml/types", "action");

        for (i = 0; i < fields.size(); i++) {
            // Order of the action elements in the source is kept in the list.
            action.add(Action.createFrom(fields.get(i)));
        }
        tmp = source.getAttributeValue("", "id");
        if (tmp != null) {
            id = Base64.decode(tmp);
        }
        title = source.getAttributeValue("", "title");
        image = source.getAttributeValue("", "image");
        icon = source.getAttributeValue("", "icon");
        label = source.getAttributeValue("", "label");
        labelColor = source.getAttributeValue("", "labelColor");
    }

    /**
     * Emits body, newsEntryFields, then one action element per list entry, then attributes; null
     * fields are omitted rather than written empty.
     */
    public void writeTo(Element target) {
        int i;
        Element tmpElement;

        if (body != null) {

            tmpElement = target.createElement("urn:com/pelmeria/xml/html", "body");
            body.writeTo(tmpElement);
            target.addChild(Node.ELEMENT, tmpElement);
        }
        if (newsEntryFields != null) {

            tmpElement = target.createElement("urn:com/pelmeria/xml/types", "newsEntryFields");
            newsEntryFields.writeTo(tmpElement);
            target.addChild(Node.ELEMENT, tmpElement);
        }
        if (action != null) {
            for (i = 0; i < this.action.size(); i++) {

                tmpElement = target.createElement("urn:com/pelmeria/xml/types", "action");
                // A null entry in the action list throws NullPointerException here.
                this.action.get(i).writeTo(tmpElement);
                target.addChild(Node.ELEMENT, tmpElement);
            }
        }
        if (id != null) {
            target.setAttribute("", "id", Base64.encode(id));
        }
        if (title != null) {
            target.setAttribute("", "title", title);
        }
        if (image != null) {
            target.setAttribute("", "image", image);
        }
        if (icon != null) {
            target.setAttribute("", "icon", icon);
        }
        if (label != null) {
            target.setAttribute("", "label", label);
        }
        if (labelColor != null) {
            target.setAttribute("", "labelColor", labelColor);
        }
    }

    /**
     * Deep copy by serialising into a detached element and parsing it back; only what writeTo
     * emits survives.
     */
    public Object clone() {
        Element root = new Element();
        writeTo(root);

        return createFrom(root);
    }

}
