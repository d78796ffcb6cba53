package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.android.util.xml.datatype.DatatypeFactoryImpl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

/**
 * Child elements (deliveryFields, position) live in the types namespace, scalar properties are
 * attributes in no namespace.
 */
public class Delivery
    extends SoapObject
    implements Cloneable
{

    private final static long serialVersionUID = 1L;

    private DeliveryFields deliveryFields;
    /**
     * Lazily created by getPosition, so it may be null until read or loaded.
     */
    private List<Position> position;

    private DeliveryState state;

    private String name;

    private byte[] deliveryDetailId;

    private String transportInfo;

    private XMLGregorianCalendar createTime;

    private XMLGregorianCalendar estimatedDeliveryTime;

    private XMLGregorianCalendar packTime;

    private XMLGregorianCalendar loadTime;

    private XMLGregorianCalendar unloadTime;

    /**
     * The fields of this delivery.
     */
    public DeliveryFields getDeliveryFields() {
        return deliveryFields;
    }

    /**
     * Set the value of deliveryFields property.
     *
     * @see #getDeliveryFields()
     */
    public void setDeliveryFields(DeliveryFields deliveryFields) {
        this.deliveryFields = deliveryFields;
    }

    /**
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the object.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPosition().add(newItem);
     * </pre>
     *
     * Objects of the following type(s) are allowed in the list
     * {@link Position }
     */
    public List<Position> getPosition() {
        // Created on first access so callers can add to it directly; the same list stays in use
        // afterwards.
        if (position == null) {
            position = new ArrayList<Position>();
        }
        return position;
    }

    /**
     * Set the value of position property.
     *
     * @see #getPosition()
     */
    public void setPosition(List<Position> position) {
        this.position = position;
    }

    /**
     * The current delivery state.
     */
    public DeliveryState getState() {
        return state;
    }

    /**
     * Set the value of state property.
     *
     * @see #getState()
     */
    public void setState(DeliveryState state) {
        this.state = state;
    }

    /**
     * Name of the delivery.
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
     * ID of the DeliveryDetail.
     */
    public byte[] getDeliveryDetailId() {
        return deliveryDetailId;
    }

    /**
     * Set the value of deliveryDetailId property.
     *
     * @see #getDeliveryDetailId()
     */
    public void setDeliveryDetailId(byte[] deliveryDetailId) {
        this.deliveryDetailId = deliveryDetailId;
    }

    /**
     * A more detailed specification of the transport.
     */
    public String getTransportInfo() {
        return transportInfo;
    }

    /**
     * Set the value of transportInfo property.
     *
     * @see #getTransportInfo()
     */
    public void setTransportInfo(String transportInfo) {
        this.transportInfo = transportInfo;
    }

    /**
     * Time the delivery was created.
     */
    public XMLGregorianCalendar getCreateTime() {
        return createTime;
    }

    /**
     * Set the value of createTime property.
     *
     * @see #getCreateTime()
     */
    public void setCreateTime(XMLGregorianCalendar createTime) {
        this.createTime = createTime;
    }

    /**
     * Estimated time of delivery.
     */
    public XMLGregorianCalendar getEstimatedDeliveryTime() {
        return estimatedDeliveryTime;
    }

    /**
     * Set the value of estimatedDeliveryTime property.
     *
     * @see #getEstimatedDeliveryTime()
     */
    public void setEstimatedDeliveryTime(XMLGregorianCalendar estimatedDeliveryTime) {
        this.estimatedDeliveryTime = estimatedDeliveryTime;
    }

    /**
     * Time when the articles were packed if available.
     */
    public XMLGregorianCalendar getPackTime() {
        return packTime;
    }

    /**
     * Set the value of packTime property.
     *
     * @see #getPackTime()
     */
    public void setPackTime(XMLGregorianCalendar packTime) {
        this.packTime = packTime;
    }

    /**
     * Time when the delivery was loaded.
     */
    public XMLGregorianCalendar getLoadTime() {
        return loadTime;
    }

    /**
     * Set the value of loadTime property.
     *
     * @see #getLoadTime()
     */
    public void setLoadTime(XMLGregorianCalendar loadTime) {
        this.loadTime = loadTime;
    }

    /**
     * Time when the delivery was unloaded.
     */
    public XMLGregorianCalendar getUnloadTime() {
        return unloadTime;
    }

    /**
     * Set the value of unloadTime property.
     *
     * @see #getUnloadTime()
     */
    public void setUnloadTime(XMLGregorianCalendar unloadTime) {
        this.unloadTime = unloadTime;
    }

    /**
     * Create a new instance of Delivery type from kxml2 element.
     */
    public static Delivery createFrom(Element element) {
        Delivery object = null;
        if (element != null) {
            // A type attribute on the element may pick a subclass; the plain class is the
            // fallback.
            object = (Delivery) SoapUtil.createInstanceFromTypeAttr(element);
            if (object == null) {
                object = new Delivery();
            }
            object.loadFrom(element);
        }
        return object;
    }

    /**
     * Parse the Delivery type.
     *
     * @param element to parse the type properties.
     */
    public void loadFrom(Element element) {
        deliveryFields = DeliveryFields.createFrom(SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "deliveryFields"));
        // Replaced on every load, so positions from an earlier load or set call are discarded
        // rather than merged.
        position = new ArrayList<Position>();
        List<Element> positionElements = SoapUtil.getElements(element, "urn:com/pelmeria/xml/types", "position");
        for (int i = 0; i < positionElements.size(); i++) {
            position.add(Position.createFrom(positionElements.get(i)));
        }
        // valueOf throws IllegalArgumentException for a name not in DeliveryState, including a
        // wrong case.
        String stateString = element.getAttributeValue("", "state");
        if (stateString!= null) {
            state = DeliveryState.valueOf(stateString);
        }
        name = element.getAttributeValue("", "name");
        String deliveryDetailIdString = element.getAttributeValue("", "deliveryDetailId");
        // Absent attributes leave the field untouched, so loading into a reused object can keep
        // older values for that field.
        if (deliveryDetailIdString!= null) {
            // The attribute carries the id bytes as Base64 text; writeTo encodes them the same
            // way.
            deliveryDetailId = Base64 .decode(deliveryDetailIdString);
        }
        transportInfo = element.getAttributeValue("", "transportInfo");
        // Times use the XML dateTime lexical form, matching toXMLFormat in writeTo.
        String createTimeString = element.getAttributeValue("", "createTime");
        if (createTimeString!= null) {
            createTime = DatatypeFactoryImpl.newXMLGregorianCalendar(createTimeString);
        }
        String estimatedDeliveryTimeString = element.getAttributeValue("", "estimatedDeliveryTime");
        if (estimatedDeliveryTimeString!= null) {
            estimatedDeliveryTime = DatatypeFactoryImpl.newXMLGregorianCalendar(estimatedDeliveryTimeString);
        }
        String packTimeString = element.getAttributeValue("", "packTime");
        if (packTimeString!= null) {
            packTime = DatatypeFactoryImpl.newXMLGregorianCalendar(packTimeString);
        }
        String loadTimeString = element.getAttributeValue("", "loadTime");
        if (loadTimeString!= null) {
            loadTime = DatatypeFactoryImpl.newXMLGregorianCalendar(loadTimeString);
        }
        String unloadTimeString = element.getAttributeValue("", "unloadTime");
        if (unloadTimeString!= null) {
            unloadTime = DatatypeFactoryImpl.newXMLGregorianCalendar(unloadTimeString);
        }
    }

    /**
     * Fill kxml2 element from the Delivery type.
     *
     * @param element to fill.
     */
    public void writeTo(Element element) {
        // Children go in before attributes are set; a null object field is simply omitted, not
        // written as an empty element.
        if (deliveryFields!= null) {
            Element child = element.createElement("urn:com/pelmeria/xml/types", "deliveryFields");
            deliveryFields.writeTo(child);
            element.addChild(Element.ELEMENT, child);
        }
        // Each list entry becomes its own repeated position element, in list order; an empty list
        // writes nothing.
        if (position!= null) {
            for (int i = 0; i < position.size(); i++) {
                Element child = element.createElement("urn:com/pelmeria/xml/types", "position");
                position.get(i).writeTo(child);
                element.addChild(Element.ELEMENT, child);
            }
        }
        if (state != null) {
            element.setAttribute("", "state", state.name());
        }
        if (name!= null) {
            element.setAttribute("", "name", name);
        }
        if (deliveryDetailId!= null) {
            element.setAttribute("", "deliveryDetailId", Base64.encode(deliveryDetailId));
        }
        if (transportInfo!= null) {
            element.setAttribute("", "transportInfo", transportInfo);
        }
        if (createTime != null) {
            element.setAttribute("", "createTime", createTime.toXMLFormat());
        }
        if (estimatedDeliveryTime != null) {
            element.setAttribute("", "estimatedDeliveryTime", estimatedDeliveryTime.toXMLFormat());
        }
        if (packTime != null) {
            element.setAttribute("", "packTime", packTime.toXMLFormat());
        }
        if (loadTime != null) {
            element.setAttribute("", "loadTime", loadTime.toXMLFormat());
        }
        if (unloadTime != null) {
            element.setAttribute("", "unloadTime", unloadTime.toXMLFormat());
        }
    }

    /**
     * Clone the Delivery object.
     */
    public Object clone() {
        // Cloning round-trips through a new element, so only properties writeTo emits are copied
        // and byte arrays come back as new arrays.
        final Element element = new Element();
        writeTo(element);
        return createFrom(element);
    }

}
