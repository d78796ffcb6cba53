package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * SOAP-mapped type carrying a list of binary department ids and an optional HomeFields child, read
 * from and written to kDOM elements.
 */
public class Home extends SoapObject implements Cloneable {


    private static final long serialVersionUID = 1L;

    private List<byte[]> topLevelDepartmentId;

    private HomeFields homeFields;

    /**
     * Gets the value of the topLevelDepartmentId property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object.</p>
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTopLevelDepartmentId().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link byte[]}
     */
    public List<byte[]> getTopLevelDepartmentId() {
        // Created lazily so callers can always add to the returned list;
        // setTopLevelDepartmentId(null) makes the next call start a fresh empty list.
        if (topLevelDepartmentId == null) {
            topLevelDepartmentId = new ArrayList<byte[]>();
        }
        return this.topLevelDepartmentId;
    }

    /**
     * Sets the value of the topLevelDepartmentId property.
     *
     * @param value allowed object is
     *              {@link List} of byte[]
     */
    public void setTopLevelDepartmentId(List<byte[]> value) {
        this.topLevelDepartmentId = value;
    }

    /**
     * Gets the value of the homeFields property.
     *
     * @return possible object is
     * {@link HomeFields }
     */
    public HomeFields getHomeFields() {
        return homeFields;
    }

    /**
     * Sets the value of the homeFields property.
     *
     * @param value allowed object is
     *              {@link HomeFields }
     */
    public void setHomeFields(HomeFields value) {
        this.homeFields = value;
    }

    /**
     * Returns null for a null element. The concrete instance comes from the element's type
     * attribute when SoapUtil can resolve one, otherwise a plain Home.
     */
    public static Home createFrom(Element source) {

        if (source == null) {
            return null;
        }

        Home newInstance;

        // The cast assumes the type attribute names Home or a subclass; any other resolved type
        // throws ClassCastException here.
        newInstance = (Home) SoapUtil.createInstanceFromTypeAttr(source);

        if (newInstance == null) {
            newInstance = new Home();
        }

        newInstance.loadFrom(source);

        return newInstance;
    }

    /**
     * Replaces every field with what the element holds, so values set earlier are not merged with
     * the loaded ones.
     */
    public void loadFrom(Element source) {
        List<Element> fields;
        String tmp;
        int i;

        // A fresh list on each load, so a list handed in through the setter or getter earlier is
        // left untouched by reloading.
        topLevelDepartmentId = new ArrayList<byte[]>();

        fields = SoapUtil.getElements(source, "urn:com/pelmeria/xml/types", "topLevelDepartmentId");

        for (i = 0; i < fields.size(); i++) {
            tmp = SoapUtil.getText(fields.get(i));
            // Child elements without text are skipped, so the loaded list can be shorter than the
            // number of matching elements.
            if (tmp != null) {
                topLevelDepartmentId.add(Base64.decode(tmp));
            }
        }

        // Null when no homeFields child exists, since createFrom returns null for a null element.
        homeFields =
                HomeFields.createFrom(SoapUtil.getElement(source, "urn:com/pelmeria/xml/types", "homeFields"));
    }

    /**
     * Writes one child element per list entry, in list order, then homeFields; null fields produce
     * nothing.
     */
    public void writeTo(Element target) {
        int i;
        Element tmpElement;

        if (topLevelDepartmentId != null) {
            for (i = 0; i < this.topLevelDepartmentId.size(); i++) {

                tmpElement = target.createElement("urn:com/pelmeria/xml/types", "topLevelDepartmentId");
                tmpElement.addChild(Node.TEXT, Base64.encode(this.topLevelDepartmentId.get(i)));
                target.addChild(Node.ELEMENT, tmpElement);
            }
        }


        if (homeFields != null) {

            tmpElement = target.createElement("urn:com/pelmeria/xml/types", "homeFields");
            homeFields.writeTo(tmpElement);
            target.addChild(Node.ELEMENT, tmpElement);
        }
    }

    /**
     * Deep copy by round-tripping through a detached element: anything writeTo does not emit is
     * lost in the clone.
     */
    public Object clone() {
        Element root = new Element();
        writeTo(root);

        return createFrom(root);
    }

}
