package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.common.Location;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

/**
 *
 * This class defines a DeliveryDetail to move a delivery
 *
 */
public class DeliveryDetail
    extends SoapObject
    implements Cloneable
{

    private final static long serialVersionUID = 1L;

    /**
     * Leading underscore because package is a Java keyword; the XML element name is still
     * "package".
     */
    private List<Package> _package;

    private Location unloadLocation;

    private byte[] id;

    private byte[] receipt;

    private byte[] signature;

    /**
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the object.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPackage().add(newItem);
     * </pre>
     *
     * Objects of the following type(s) are allowed in the list
     * {@link Package }
     */
    public List<Package> getPackage() {
        // Created on first access so callers can add items without a null check.
        if (_package == null) {
            _package = new ArrayList<Package>();
        }
        return _package;
    }

    /**
     * Set the value of _package property.
     *
     * @see #getPackage()
     */
    public void setPackage(List<Package> _package) {
        this._package = _package;
    }

    /**
     * The location where the delivery is unloaded.
     */
    public Location getUnloadLocation() {
        return unloadLocation;
    }

    /**
     * Set the value of unloadLocation property.
     *
     * @see #getUnloadLocation()
     */
    public void setUnloadLocation(Location unloadLocation) {
        this.unloadLocation = unloadLocation;
    }

    /**
     * attribute
     * Optional ID of the deliveryDetail object.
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
     * Receipt. Optional
     */
    public byte[] getReceipt() {
        return receipt;
    }

    /**
     * Set the value of receipt property.
     *
     * @see #getReceipt()
     */
    public void setReceipt(byte[] receipt) {
        this.receipt = receipt;
    }

    /**
     * attribute
     * Signature. Optional
     */
    public byte[] getSignature() {
        return signature;
    }

    /**
     * Set the value of signature property.
     *
     * @see #getSignature()
     */
    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    /**
     * Create a new instance of DeliveryDetail type from kxml2 element.
     */
    public static DeliveryDetail createFrom(Element element) {
        DeliveryDetail object = null;
        if (element != null) {
            // A type attribute on the element may choose a subclass; otherwise a plain
            // DeliveryDetail is used.
            object = (DeliveryDetail) SoapUtil.createInstanceFromTypeAttr(element);
            if (object == null) {
                object = new DeliveryDetail();
            }
            object.loadFrom(element);
        }
        return object;
    }

    /**
     * Parse the DeliveryDetail type.
     *
     * @param element to parse the type properties.
     */
    public void loadFrom(Element element) {
        // A new list on every load, so earlier entries are dropped; with no package elements it
        // ends up empty, not null.
        _package = new ArrayList<Package>();
        List<Element> packageElements = SoapUtil.getElements(element, "urn:com/pelmeria/xml/types", "package");
        for (int i = 0; i < packageElements.size(); i++) {
            _package.add(Package.createFrom(packageElements.get(i)));
        }
        // The location element is looked up in the types namespace; null when absent, since
        // createFrom returns null for a null element.
        unloadLocation = Location.createFrom(SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "unloadLocation"));
        // id, receipt and signature are Base64 attributes; absent ones leave the current field
        // value in place.
        String idString = element.getAttributeValue("", "id");
        if (idString!= null) {
            id = Base64 .decode(idString);
        }
        String receiptString = element.getAttributeValue("", "receipt");
        if (receiptString!= null) {
            receipt = Base64 .decode(receiptString);
        }
        String signatureString = element.getAttributeValue("", "signature");
        if (signatureString!= null) {
            signature = Base64 .decode(signatureString);
        }
    }

    /**
     * Fill kxml2 element from the DeliveryDetail type.
     *
     * @param element to fill.
     */
    public void writeTo(Element element) {
        // Each package is written as a separate element in list order, before the location and the
        // attributes.
        if (_package!= null) {
            for (int i = 0; i < _package.size(); i++) {
                Element child = element.createElement("urn:com/pelmeria/xml/types", "package");
                _package.get(i).writeTo(child);
                element.addChild(Element.ELEMENT, child);
            }
        }
        if (unloadLocation!= null) {
            Element child = element.createElement("urn:com/pelmeria/xml/types", "unloadLocation");
            unloadLocation.writeTo(child);
            element.addChild(Element.ELEMENT, child);
        }
        if (id!= null) {
            element.setAttribute("", "id", Base64.encode(id));
        }
        if (receipt!= null) {
            element.setAttribute("", "receipt", Base64.encode(receipt));
        }
        if (signature!= null) {
            element.setAttribute("", "signature", Base64.encode(signature));
        }
    }

    /**
     * Clone the DeliveryDetail object.
     */
    public Object clone() {
        // The copy is built from the written element, so it shares no arrays or lists with this
        // object.
        final Element element = new Element();
        writeTo(element);
        return createFrom(element);
    }

}
