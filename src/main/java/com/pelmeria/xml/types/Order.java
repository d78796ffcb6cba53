package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.android.util.xml.datatype.DatatypeFactoryImpl;

import javax.xml.datatype.XMLGregorianCalendar;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * SOAP-mapped order: optional OrderFields child, with id, number, dates, state and names carried
 * as attributes.
 */
public class Order extends SoapObject implements Cloneable {


    private static final long serialVersionUID = 1L;

    private OrderFields orderFields;

    private byte[] id;
    private String number;
    private XMLGregorianCalendar date;
    private XMLGregorianCalendar deliveryDate;
    private OrderState state;
    private String contractName;
    private String orderersName;
    private String orderReference;

    /**
     * Gets the value of the orderFields property.
     *
     * @return possible object is
     * {@link OrderFields }
     */
    public OrderFields getOrderFields() {
        return orderFields;
    }

    /**
     * Sets the value of the orderFields property.
     *
     * @param value allowed object is
     *              {@link OrderFields }
     */
    public void setOrderFields(OrderFields value) {
        this.orderFields = value;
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
     * Gets the value of the number property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getNumber() {
        return number;
    }

    /**
     * Sets the value of the number property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setNumber(String value) {
        this.number = value;
    }

    /**
     * Gets the value of the date property.
     *
     * @return possible object is
     * {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getDate() {
        return date;
    }

    /**
     * Sets the value of the date property.
     *
     * @param value allowed object is
     *              {@link XMLGregorianCalendar }
     */
    public void setDate(XMLGregorianCalendar value) {
        this.date = value;
    }

    /**
     * Gets the value of the deliveryDate property.
     *
     * @return possible object is
     * {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getDeliveryDate() {
        return deliveryDate;
    }

    /**
     * Sets the value of the deliveryDate property.
     *
     * @param value allowed object is
     *              {@link XMLGregorianCalendar }
     */
    public void setDeliveryDate(XMLGregorianCalendar value) {
        this.deliveryDate = value;
    }

    /**
     * Gets the value of the state property.
     *
     * @return possible object is
     * {@link OrderState }
     */
    public OrderState getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     *
     * @param value allowed object is
     *              {@link OrderState }
     */
    public void setState(OrderState value) {
        this.state = value;
    }

    /**
     * Gets the value of the contractName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getContractName() {
        return contractName;
    }

    /**
     * Sets the value of the contractName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setContractName(String value) {
        this.contractName = value;
    }

    /**
     * Gets the value of the orderersName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getOrderersName() {
        return orderersName;
    }

    /**
     * Sets the value of the orderersName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setOrderersName(String value) {
        this.orderersName = value;
    }

    /**
     * Gets the value of the orderReference property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getOrderReference() {
        return orderReference;
    }

    /**
     * Sets the value of the orderReference property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setOrderReference(String value) {
        this.orderReference = value;
    }

    /**
     * Returns null for a null element; uses the class named by the type attribute if resolvable,
     * else a plain Order.
     */
    public static Order createFrom(Element source) {

        if (source == null) {
            return null;
        }

        Order newInstance;

        newInstance = (Order) SoapUtil.createInstanceFromTypeAttr(source);

        if (newInstance == null) {
            newInstance = new Order();
        }

        newInstance.loadFrom(source);

        return newInstance;
    }

    /**
     * Strings and orderFields are always overwritten, absent ones becoming null; id, date,
     * deliveryDate and state keep earlier values when their attributes are missing.
     */
    public void loadFrom(Element source) {
        String tmp;

        orderFields =
                OrderFields.createFrom(SoapUtil.getElement(source, "urn:com/pelmeria/xml/types", "orderFields"));
        tmp = source.getAttributeValue("", "id");
        if (tmp != null) {
            id = Base64.decode(tmp);
        }
        number = source.getAttributeValue("", "number");
        tmp = source.getAttributeValue("", "date");
        if (tmp != null) {
            // The string must be in XML Schema date or dateTime lexical form, since writeTo emits
            // toXMLFormat output.
            date = DatatypeFactoryImpl.newXMLGregorianCalendar(tmp);
        }
        tmp = source.getAttributeValue("", "deliveryDate");
        if (tmp != null) {
            deliveryDate = DatatypeFactoryImpl.newXMLGregorianCalendar(tmp);
        }
        tmp = source.getAttributeValue("", "state");
        if (tmp != null) {
            // valueOf requires the exact constant name, which writeTo produces with name(); any
            // other text throws IllegalArgumentException and aborts the load.
            state = OrderState.valueOf(tmp);
        }
        contractName = source.getAttributeValue("", "contractName");
        orderersName = source.getAttributeValue("", "orderersName");
        orderReference = source.getAttributeValue("", "orderReference");
    }

    /**
     * Writes orderFields as a child, then each non-null field as an attribute; null fields are
     * left out, not written empty.
     */
    public void writeTo(Element target) {
        Element tmpElement;

        if (orderFields != null) {

            tmpElement = target.createElement("urn:com/pelmeria/xml/types", "orderFields");
            orderFields.writeTo(tmpElement);
            target.addChild(Node.ELEMENT, tmpElement);
        }
        if (id != null) {
            target.setAttribute("", "id", Base64.encode(id));
        }
        if (number != null) {
            target.setAttribute("", "number", number);
        }
        if (date != null) {
            target.setAttribute("", "date", date.toXMLFormat());
        }
        if (deliveryDate != null) {
            target.setAttribute("", "deliveryDate", deliveryDate.toXMLFormat());
        }
        if (state != null) {
            target.setAttribute("", "state", state.name());
        }
        if (contractName != null) {
            target.setAttribute("", "contractName", contractName);
        }
        if (orderersName != null) {
            target.setAttribute("", "orderersName", orderersName);
        }
        if (orderReference != null) {
            target.setAttribute("", "orderReference", orderReference);
        }
    }

    /**
     * Deep copy by round-tripping through XML, so the clone shares no calendar, byte array or
     * OrderFields with this order.
     */
    public Object clone() {
        Element root = new Element();
        writeTo(root);

        return createFrom(root);
    }

}
