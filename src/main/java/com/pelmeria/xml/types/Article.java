/*
 * Models an article and maps it to a kxml2 Element. The sales unit and the repeated search
 * attributes become child elements in the urn:com/pelmeria/xml/types namespace. The id, parent
 * department id, flag, numbers and texts are unqualified attributes, with the binary ids in
 * Base64. createFrom obtains an instance and fills it through loadFrom, and writeTo does the
 * reverse. clone copies by writing into a fresh Element and reading it back with createFrom, so
 * the copy holds objects rebuilt from the XML.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

/** Represents an article. */
public class Article extends SoapObject implements Cloneable {

    private static final long serialVersionUID = 1L;

    private Unit salesUnit;

    /**
     * May be null until it is read or set. getSearchAttribute then creates an empty list, and
     * writeTo treats null and empty alike by emitting no children.
     */
    private List<Attribute> searchAttribute;

    private String icon;

    private byte[] id;

    private Boolean locked;

    /**
     * Boxed so that null can mean the attribute is absent; loadFrom parses it with
     * Integer.parseInt.
     */
    private Integer maximumPerOrder;

    private String baseUnit;

    private String name;

    private String number;

    private byte[] parentDepartmentId;

    private String shortDescription;

    /**
     * Like maximumPerOrder, null means no attribute, and a present value is parsed as an int.
     */
    private Integer sortRank;

    private String url;

    /**
     * Getter for salesUnit.
     * 
     * @see #salesUnit
     */
    public Unit getSalesUnit() {
        return salesUnit;
    }

    /**
     * Setter for salesUnit.
     * 
     * @see #salesUnit
     */
    public void setSalesUnit(Unit salesUnit) {
        this.salesUnit = salesUnit;
    }

    /**
     * Getter for searchAttribute.
     * 
     * @see #searchAttribute
     */
    public List<Attribute> getSearchAttribute() {
        // Returns the live list, first creating and storing an empty one when none is set, so
        // entries added to the result are written by writeTo.
        if (this.searchAttribute == null) {
            this.searchAttribute = new ArrayList<Attribute>();
        }
        return this.searchAttribute;
    }

    /**
     * Setter for searchAttribute.
     * 
     * @see #searchAttribute
     */
    public void setSearchAttribute(List<Attribute> searchAttribute) {
        // A null list is accepted; the next getSearchAttribute call replaces it with an empty one.
        this.searchAttribute = searchAttribute;
    }

    /**
     * Getter for icon.
     * 
     * @see #icon
     */
    public String getIcon() {
        return icon;
    }

    /**
     * Setter for icon.
     * 
     * @see #icon
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Getter for id.
     * 
     * @see #id
     */
    public byte[] getId() {
        return id;
    }

    /**
     * Setter for id.
     * 
     * @see #id
     */
    public void setId(byte[] id) {
        this.id = id;
    }

    /**
     * Getter for locked.
     * 
     * @see #locked
     */
    public Boolean isLocked() {
        return locked;
    }

    /**
     * Setter for locked.
     * 
     * @see #locked
     */
    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    /**
     * Getter for maximumPerOrder.
     * 
     * @see #maximumPerOrder
     */
    public Integer getMaximumPerOrder() {
        return maximumPerOrder;
    }

    /**
     * Setter for maximumPerOrder.
     * 
     * @see #maximumPerOrder
     */
    public void setMaximumPerOrder(Integer maximumPerOrder) {
        this.maximumPerOrder = maximumPerOrder;
    }

    /**
     * Getter for baseUnit.
     * 
     * @see #baseUnit
     */
    public String getBaseUnit() {
        return baseUnit;
    }

    /**
     * Setter for baseUnit.
     * 
     * @see #baseUnit
     */
    public void setBaseUnit(String baseUnit) {
        this.baseUnit = baseUnit;
    }

    /**
     * Getter for name.
     * 
     * @see #name
     */
    public String getName() {
        return name;
    }

    /**
     * Setter for name.
     * 
     * @see #name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Getter for number.
     * 
     * @see #number
     */
    public String getNumber() {
        return number;
    }

    /**
     * Setter for number.
     * 
     * @see #number
     */
    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Getter for parentDepartmentId.
     * 
     * @see #parentDepartmentId
     */
    public byte[] getParentDepartmentId() {
        return parentDepartmentId;
    }

    /**
     * Setter for parentDepartmentId.
     * 
     * @see #parentDepartmentId
     */
    public void setParentDepartmentId(byte[] parentDepartmentId) {
        this.parentDepartmentId = parentDepartmentId;
    }

    /**
     * Getter for shortDescription.
     * 
     * @see #shortDescription
     */
    public String getShortDescription() {
        return shortDescription;
    }

    /**
     * Setter for shortDescription.
     * 
     * @see #shortDescription
     */
    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    /**
     * Getter for sortRank.
     * 
     * @see #sortRank
     */
    public Integer getSortRank() {
        return sortRank;
    }

    /**
     * Setter for sortRank.
     * 
     * @see #sortRank
     */
    public void setSortRank(Integer sortRank) {
        this.sortRank = sortRank;
    }

    /**
     * Getter for url.
     * 
     * @see #url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Setter for url.
     * 
     * @see #url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public static Article createFrom(Element element) {
        if (element == null) {
            return null;
        }
        // Falls back to a new Article when SoapUtil gives no instance for the element.
        Article instance = (Article) SoapUtil.createInstanceFromTypeAttr(element);
        if (instance == null) {
            instance = new Article();
        }
        instance.loadFrom(element);
        return instance;
    }

    public void loadFrom(Element element) {
        // Always reassigned from the salesUnit child. Of the plain attributes, icon, baseUnit,
        // name, number, shortDescription and url are also overwritten, with null when missing. In
        // contrast, id, locked, maximumPerOrder, parentDepartmentId and sortRank keep their old
        // values when their attribute is absent.
        this.salesUnit = Unit.createFrom(SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "salesUnit"));
        // A new list replaces any earlier one, so repeated loads do not pile up entries; with no
        // matching children it ends up empty, not null.
        this.searchAttribute = new ArrayList<Attribute>();
        List<Element> searchAttributeListAttribute = SoapUtil.getElements(element, "urn:com/pelmeria/xml/types", "searchAttribute");
        for (int i = 0; i < searchAttributeListAttribute.size(); i++) {
            // Keeps document order: the i-th searchAttribute child becomes the i-th list entry.
            this.searchAttribute.add(Attribute.createFrom(searchAttributeListAttribute.get(i)));
        }
        this.icon = element.getAttributeValue("", "icon");
        String idAttribute = element.getAttributeValue("", "id");
        if (idAttribute != null) {
            this.id = Base64.decode(idAttribute);
        }
        String lockedAttribute = element.getAttributeValue("", "locked");
        if (lockedAttribute != null) {
            // Only the exact text "true" gives true; any other value, such as "yes", gives false.
            this.locked = "true".equals(lockedAttribute);
        }
        String maximumPerOrderAttribute = element.getAttributeValue("", "maximumPerOrder");
        if (maximumPerOrderAttribute != null) {
            // Integer.parseInt throws NumberFormatException on values such as "" or "2.0", and on
            // numbers outside the int range.
            this.maximumPerOrder = Integer.parseInt(maximumPerOrderAttribute);
        }
        this.baseUnit = element.getAttributeValue("", "baseUnit");
        this.name = element.getAttributeValue("", "name");
        this.number = element.getAttributeValue("", "number");
        String parentDepartmentIdAttribute = element.getAttributeValue("", "parentDepartmentId");
        if (parentDepartmentIdAttribute != null) {
            this.parentDepartmentId = Base64.decode(parentDepartmentIdAttribute);
        }
        this.shortDescription = element.getAttributeValue("", "shortDescription");
        String sortRankAttribute = element.getAttributeValue("", "sortRank");
        if (sortRankAttribute != null) {
            this.sortRank = Integer.parseInt(sortRankAttribute);
        }
        this.url = element.getAttributeValue("", "url");
    }

    /**
     * Appends child elements first (salesUnit, then one searchAttribute per entry) and then sets
     * the attributes. Each null field is simply omitted.
     */
    public void writeTo(Element element) {
        if (salesUnit != null) {
            Element e = element.createElement("urn:com/pelmeria/xml/types", "salesUnit");
            salesUnit.writeTo(e);
            element.addChild(Element.ELEMENT, e);
        }
        if (searchAttribute != null) {
            for (int i = 0; i < searchAttribute.size(); i++) {
                // Each entry gets a fresh child, so a list of three attributes yields three
                // sibling searchAttribute elements in list order.
                Element e = element.createElement("urn:com/pelmeria/xml/types", "searchAttribute");
                searchAttribute.get(i).writeTo(e);
                element.addChild(Element.ELEMENT, e);
            }
        }
        if (icon != null) {
            element.setAttribute("", "icon", icon);
        }
        if (id != null) {
            element.setAttribute("", "id", Base64.encode(id));
        }
        if (locked != null) {
            // Boolean.toString writes "true" or "false", which loadFrom reads back as the same
            // value.
            element.setAttribute("", "locked", locked.toString());
        }
        if (maximumPerOrder != null) {
            element.setAttribute("", "maximumPerOrder", maximumPerOrder.toString());
        }
        if (baseUnit != null) {
            element.setAttribute("", "baseUnit", baseUnit);
        }
        if (name != null) {
            element.setAttribute("", "name", name);
        }
        if (number != null) {
            element.setAttribute("", "number", number);
        }
        if (parentDepartmentId != null) {
            element.setAttribute("", "parentDepartmentId", Base64.encode(parentDepartmentId));
        }
        if (shortDescription != null) {
            element.setAttribute("", "shortDescription", shortDescription);
        }
        if (sortRank != null) {
            element.setAttribute("", "sortRank", sortRank.toString());
        }
        if (url != null) {
            element.setAttribute("", "url", url);
        }
    }

    /**
     * The copy gets its own search list and sales unit, rebuilt from the written Element rather
     * than shared with this object.
     */
    public Object clone() {
        Element e = new Element();
        writeTo(e);
        return createFrom(e);
    }
}
