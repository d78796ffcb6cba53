/*
 * Maps a shopping list element to Java fields and back. The element carries repeated position
 * children, an optional shoppinglistFields child in the types namespace, and unqualified id, name,
 * readonly and date attributes. createFrom picks the instance and calls loadFrom. writeTo emits
 * the children first and then only the attributes that are non-null, and clone round-trips through
 * a fresh element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.android.util.xml.datatype.DatatypeFactoryImpl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class Shoppinglist
    extends SoapObject
    implements Cloneable
{

    private final static long serialVersionUID = 1L;
    private List<Position> position;
    private ShoppinglistFields shoppinglistFields;
    /**
     * Binary id, carried as Base64 text in the id attribute; the getter and setter hand out and
     * keep the array itself, so changing that array later changes this object's id.
     */
    private byte[] id;
    private String name;
    /**
     * Boxed so that null stands for an absent attribute, which writeTo then omits.
     */
    private Boolean readonly;
    private XMLGregorianCalendar date;

    public List<Position> getPosition() {
        if (position == null) {
            position = new ArrayList<Position>();
        }
        return this.position;
    }

    public void setPosition(List<Position> position) {
        this.position = position;
    }

    public ShoppinglistFields getShoppinglistFields() {
        return shoppinglistFields;
    }

    public void setShoppinglistFields(ShoppinglistFields value) {
        this.shoppinglistFields = value;
    }

    public byte[] getId() {
        return id;
    }

    public void setId(byte[] value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Boolean isReadonly() {
        return readonly;
    }

    public void setReadonly(Boolean value) {
        this.readonly = value;
    }

    public XMLGregorianCalendar getDate() {
        return date;
    }

    public void setDate(XMLGregorianCalendar value) {
        this.date = value;
    }

    public static Shoppinglist createFrom(Element root) {
        if (root == null) {
            return null;
        }
        Shoppinglist result = ((Shoppinglist) SoapUtil.createInstanceFromTypeAttr(root));
        if (result == null) {
            result = new Shoppinglist();
        }
        result.loadFrom(root);
        return result;
    }

    public void loadFrom(Element root) {
        // Rebuilt on every load, so positions are replaced rather than merged, and the list is
        // empty, not null, when no position element exists.
        this.position = new ArrayList<Position>();
        List<Element> position_list = SoapUtil.getElements(root, "urn:com/pelmeria/xml/types", "position");
        for (int i = 0; i < position_list.size(); i++) {
            Element element = position_list.get(i);
            this.position.add(Position.createFrom(element));
        }
        this.shoppinglistFields = ShoppinglistFields.createFrom(SoapUtil.getElement(root, "urn:com/pelmeria/xml/types", "shoppinglistFields"));
        String id_value = root.getAttributeValue("", "id");
        if (id_value!= null) {
            // The attribute's Base64 text is decoded into the byte array that writeTo encodes
            // again.
            this.id = Base64 .decode(id_value);
        }
        // Unlike id, readonly and date, name is assigned unconditionally, so a missing attribute
        // resets it to null instead of keeping an earlier value.
        this.name = root.getAttributeValue("", "name");
        String readonly_value = root.getAttributeValue("", "readonly");
        if (readonly_value!= null) {
            // Only the exact lowercase text true gives TRUE; any other value, such as TRUE or 1,
            // gives FALSE, which writeTo then writes back as false.
            this.readonly = ("true".equals(readonly_value));
        }
        String date_value = root.getAttributeValue("", "date");
        if (date_value!= null) {
            // Parsed by DatatypeFactoryImpl, and written back by writeTo with toXMLFormat.
            this.date = DatatypeFactoryImpl.newXMLGregorianCalendar(date_value);
        }
    }

    public void writeTo(Element root) {
        if (position!= null) {
            for (int i = 0; i < this.position.size(); i++) {
                Element element = root.createElement("urn:com/pelmeria/xml/types", "position");
                this.position.get(i).writeTo(element);
                root.addChild(Element.ELEMENT, element);
            }
        }
        if (shoppinglistFields!= null) {
            Element element = root.createElement("urn:com/pelmeria/xml/types", "shoppinglistFields");
            shoppinglistFields.writeTo(element);
            root.addChild(Element.ELEMENT, element);
        }
        if (id!= null) {
            root.setAttribute("", "id", Base64 .encode(id));
        }
        if (name!= null) {
            root.setAttribute("", "name", name);
        }
        if (readonly!= null) {
            root.setAttribute("", "readonly", readonly.toString());
        }
        if (date!= null) {
            root.setAttribute("", "date", date.toXMLFormat());
        }
    }

    public Object clone() {
        Element el = new Element();
        writeTo(el);
        return createFrom(el);
    }

}
