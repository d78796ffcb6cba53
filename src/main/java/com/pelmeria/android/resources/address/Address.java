package com.pelmeria.android.resources.address;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.android.resources.person.Person;

/**
 * Serialized fields are written in the order of their position values (0 to 3), not in declaration
 * order, so changing a position changes the wire layout.
 */
public class Address
{
    @SerializableField (position = 3, type = 22)
    private AddressFields _fields;

    /** nullable */
    @SerializableField (optional = true, position = 1, type = 22)
    private Person _person;

    /** nullable */
    @SerializableField (optional = true, position = 2, type = 22)
    private PostalAddress _postalAddress;

    @SerializableField (position = 0, type = 0)
    private boolean _readOnly;

    @Override
    public String toString()
    {
        return "Address [_readOnly=" + _readOnly +
                ", _person=" + _person +
                ", _postalAddress=" + _postalAddress +
                ", _fields=" + _fields + "]";
    }

    public AddressFields getFields()
    {
        return _fields;
    }

    /**
     * @return a Company or a Person. May be null.
     */
    public Person getPerson()
    {
        return _person;
    }

    /**
     * @return a postal address or null if there is no postal address.
     */
    public PostalAddress getPostalAddress()
    {
        return _postalAddress;
    }

    /**
     * @return true if the address is a company address.
     */
    public boolean isCompanyAddress()
    {
        // The null check is redundant, since instanceof is already false for null; a
        // JuristicPerson counts as a company address.
        return _person != null && _person instanceof JuristicPerson;
    }

    /**
     * @return true if the address is read-only.
     */
    public boolean isReadOnly()
    {
        return _readOnly;
    }

    public void setFields(AddressFields fields)
    {
        _fields = fields;
    }

    public void setPerson(Person person)
    {
        _person = person;
    }

    public void setPostalAddress(PostalAddress postalAddress)
    {
        _postalAddress = postalAddress;
    }

    public void setReadOnly(boolean readOnly)
    {
        _readOnly = readOnly;
    }
}
