/*
 * Holds one postal address as plain fields, with an optional geolocation and a raw byte
 * identifier. The SerializableField positions run from 0 to 9 without gaps and differ from
 * declaration order. Street, zip, town and the deliverable flag are the only fields not marked
 * optional. AddressFactory fills most fields from SOAP data but sets neither the location nor the
 * id.
 */
package com.pelmeria.android.resources.address;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.geolocation.GeoLocation;

import java.io.Serializable;
import java.util.Arrays;

public class PostalAddress implements Serializable
{
    /**
     * Changing this value makes previously serialized instances incompatible under Java
     * serialization.
     */
    private static final long serialVersionUID = 20120518L;

    @SerializableField (position = 7, type = 13, optional = true)
    private String _countryId;

    /**
     * It has position 0 even though it is declared after _countryId, so order in the source does
     * not give the position.
     */
    @SerializableField (position = 0, type = 0)
    private boolean _deliverable;

    @SerializableField (position = 9, type = 22, optional = true)
    private GeoLocation _location;

    @SerializableField (position = 4, type = 13, optional = true)
    private String _poBox;

    /**
     * A raw byte identifier that only setPostalAddressId assigns in the code shown.
     */
    @SerializableField (position = 8, type = 17, lengthType = 0, optional = true)
    private byte[] _postalAddressId;

    @SerializableField (position = 1, type = 13)
    private String _street;

    @SerializableField (position = 3, type = 13, optional = true)
    private String _streetAttribute;

    @SerializableField (position = 2, type = 13, optional = true)
    private String _streetNumber;

    @SerializableField (position = 6, type = 13)
    private String _town;

    @SerializableField (position = 5, type = 13)
    private String _zip;

    @Override
    public String toString()
    {
        // Arrays.toString prints the id's bytes, or "null" when none is set, instead of the
        // array's identity.
        return "PostalAddress [_deliverable=" + _deliverable +
                ", _street=" + _street +
                ", _streetNumber=" + _streetNumber +
                ", _streetAttribute=" + _streetAttribute +
                ", _poBox=" + _poBox +
                ", _zip=" + _zip +
                ", _town=" + _town +
                ", _countryId=" + _countryId +
                ", _postalAddressId=" + Arrays.toString(_postalAddressId) +
                ", _location=" + _location + "]";
    }

    public String getCountryId()
    {
        return _countryId;
    }

    public GeoLocation getLocation()
    {
        return _location;
    }

    public String getPoBox()
    {
        return _poBox;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it show up in this object.
     */
    public byte[] getPostalAddressId()
    {
        return _postalAddressId;
    }

    public String getStreet()
    {
        return _street;
    }

    public String getStreetAttribute()
    {
        return _streetAttribute;
    }

    public String getStreetNumber()
    {
        return _streetNumber;
    }

    public String getTown()
    {
        return _town;
    }

    public String getZip()
    {
        return _zip;
    }

    /**
     * @return true if the address is a deliverable address.
     */
    public boolean isDeliverable()
    {
        return _deliverable;
    }

    public void setCountryId(String countryId)
    {
        _countryId = countryId;
    }

    public void setDeliverable(boolean deliverable)
    {
        _deliverable = deliverable;
    }

    public void setLocation(GeoLocation location)
    {
        _location = location;
    }

    public void setPoBox(String poBox)
    {
        _poBox = poBox;
    }

    /**
     * Keeps the caller's array by reference, with no copy.
     */
    public void setPostalAddressId(byte[] postalAddressId)
    {
        _postalAddressId = postalAddressId;
    }

    public void setStreet(String street)
    {
        _street = street;
    }

    public void setStreetAttribute(String streetAttribute)
    {
        _streetAttribute = streetAttribute;
    }

    public void setStreetNumber(String streetNumber)
    {
        _streetNumber = streetNumber;
    }

    public void setTown(String town)
    {
        _town = town;
    }

    public void setZip(String zip)
    {
        _zip = zip;
    }
}
