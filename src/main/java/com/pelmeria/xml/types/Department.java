package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

/**
 *
 * <p>
 * Contains a reference to all articles of a department.
 * <p>
 *
 */
public class Department
    extends SoapObject
    implements Cloneable
{

    private final static long serialVersionUID = 1L;

    private DepartmentFields departmentFields;

    /**
     * Holds ids as byte arrays, written as one space-separated Base64 text element rather than
     * repeated elements.
     */
    private List<byte[]> children;

    private List<byte[]> articles;

    private List<Attribute> searchAttribute;

    private byte[] id;

    private String name;

    private String icon;

    /**
     * The fields of this department.
     */
    public DepartmentFields getDepartmentFields() {
        return departmentFields;
    }

    /**
     * Set the value of departmentFields property.
     *
     * @see #getDepartmentFields()
     */
    public void setDepartmentFields(DepartmentFields departmentFields) {
        this.departmentFields = departmentFields;
    }

    /**
     * All children of this department.
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the object.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getChildren().add(newItem);
     * </pre>
     *
     * Objects of the following type(s) are allowed in the list
     * {@link byte[] }
     */
    public List<byte[]> getChildren() {
        // Created on first access so callers can add directly to the returned list.
        if (children == null) {
            children = new ArrayList<byte[]>();
        }
        return children;
    }

    /**
     * Set the value of children property.
     *
     * @see #getChildren()
     */
    public void setChildren(List<byte[]> children) {
        this.children = children;
    }

    /**
     * All articles that belong directly to this department.
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the object.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getArticles().add(newItem);
     * </pre>
     *
     * Objects of the following type(s) are allowed in the list
     * {@link byte[] }
     */
    public List<byte[]> getArticles() {
        if (articles == null) {
            articles = new ArrayList<byte[]>();
        }
        return articles;
    }

    /**
     * Set the value of articles property.
     *
     * @see #getArticles()
     */
    public void setArticles(List<byte[]> articles) {
        this.articles = articles;
    }

    /**
     * This exposes department specific attributes for search purposes.
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the object.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSearchAttribute().add(newItem);
     * </pre>
     *
     * Objects of the following type(s) are allowed in the list
     * {@link Attribute }
     */
    public List<Attribute> getSearchAttribute() {
        if (searchAttribute == null) {
            searchAttribute = new ArrayList<Attribute>();
        }
        return searchAttribute;
    }

    /**
     * Set the value of searchAttribute property.
     *
     * @see #getSearchAttribute()
     */
    public void setSearchAttribute(List<Attribute> searchAttribute) {
        this.searchAttribute = searchAttribute;
    }

    /**
     * attribute
     * Unique ID of the department.
     */
    public byte[] getId() {
        return id;
    }

    /**
     * Set the value of id property.
     *
     * @see #getId()
     */
    public void setId(byte[] id) {
        this.id = id;
    }

    /**
     * attribute
     * Name of the department.
     */
    public String getName() {
        return name;
    }

    /**
     * Set the value of name property.
     *
     * @see #getName()
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * attribute
     * Icon of this department.
     */
    public String getIcon() {
        return icon;
    }

    /**
     * Set the value of icon property.
     *
     * @see #getIcon()
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Create a new instance of Department type from kxml2 element.
     */
    public static Department createFrom(Element element) {
        Department object = null;
        if (element != null) {
            // A type attribute on the element may pick a subclass; otherwise a plain Department is
            // created.
            object = (Department) SoapUtil.createInstanceFromTypeAttr(element);
            if (object == null) {
                object = new Department();
            }
            object.loadFrom(element);
        }
        return object;
    }

    /**
     * Parse the Department type.
     *
     * @param element to parse the type properties.
     */
    public void loadFrom(Element element) {
        departmentFields = DepartmentFields.createFrom(SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "departmentFields"));
        Element childrenElement = SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "children");
        // Null when the element is missing, in which case the list keeps whatever it held before.
        String childrenString = (childrenElement == null) ? null : SoapUtil.getText(childrenElement);
        if (childrenString!= null) {
            children = new ArrayList<byte[]>();
            // Splits on single spaces only; empty tokens, such as the one an empty text yields, are
            // skipped.
            String[] _list = childrenString.split(" ");
            for (int i = 0; i < _list.length; i++) {
                if (_list[i].length() > 0) {
                    children.add(Base64 .decode(_list[i]));
                }
            }
        }
        Element articlesElement = SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "articles");
        String articlesString = (articlesElement == null) ? null : SoapUtil.getText(articlesElement);
        if (articlesString!= null) {
            articles = new ArrayList<byte[]>();
            // Same format as children: Base64 ids separated by one space each.
            String[] _list = articlesString.split(" ");
            for (int i = 0; i < _list.length; i++) {
                if (_list[i].length() > 0) {
                    articles.add(Base64 .decode(_list[i]));
                }
            }
        }
        // Always replaced on load, unlike children and articles, which are only replaced when
        // their element exists.
        searchAttribute = new ArrayList<Attribute>();
        List<Element> searchAttributeElements = SoapUtil.getElements(element, "urn:com/pelmeria/xml/types", "searchAttribute");
        for (int i = 0; i < searchAttributeElements.size(); i++) {
            searchAttribute.add(Attribute.createFrom(searchAttributeElements.get(i)));
        }
        String idString = element.getAttributeValue("", "id");
        if (idString!= null) {
            id = Base64 .decode(idString);
        }
        name = element.getAttributeValue("", "name");
        icon = element.getAttributeValue("", "icon");
    }

    /**
     * Fill kxml2 element from the Department type.
     *
     * @param element to fill.
     */
    public void writeTo(Element element) {
        if (departmentFields!= null) {
            Element child = element.createElement("urn:com/pelmeria/xml/types", "departmentFields");
            departmentFields.writeTo(child);
            element.addChild(Element.ELEMENT, child);
        }
        // An empty list still writes an empty children element, which reads back as an empty
        // list.
        if (children!= null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < children.size(); i++) {
                sb.append(Base64.encode(children.get(i)));
                // No separator after the last entry; e.g. three ids give "A B C" with two spaces.
                if (i < (children.size()-1)) {
                    sb.append(" ");
                }
            }
            Element child = element.createElement("urn:com/pelmeria/xml/types", "children");
            child.addChild(Element.TEXT, sb.toString());
            element.addChild(Element.ELEMENT, child);
        }
        if (articles!= null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < articles.size(); i++) {
                sb.append(Base64.encode(articles.get(i)));
                if (i < (articles.size()-1)) {
                    sb.append(" ");
                }
            }
            Element child = element.createElement("urn:com/pelmeria/xml/types", "articles");
            child.addChild(Element.TEXT, sb.toString());
            element.addChild(Element.ELEMENT, child);
        }
        if (searchAttribute!= null) {
            for (int i = 0; i < searchAttribute.size(); i++) {
                Element child = element.createElement("urn:com/pelmeria/xml/types", "searchAttribute");
                searchAttribute.get(i).writeTo(child);
                element.addChild(Element.ELEMENT, child);
            }
        }
        if (id!= null) {
            element.setAttribute("", "id", Base64.encode(id));
        }
        if (name!= null) {
            element.setAttribute("", "name", name);
        }
        if (icon!= null) {
            element.setAttribute("", "icon", icon);
        }
    }

    /**
     * Clone the Department object.
     */
    public Object clone() {
        // Clone goes through writeTo and createFrom, so the copy has new arrays and lists but only
        // the data that is serialized.
        final Element element = new Element();
        writeTo(element);
        return createFrom(element);
    }

}
