/*
 * Converts addresses between the SOAP types in com.pelmeria.xml.types and the app's Address and
 * PostalAddress resources, in both directions. Person conversion goes to the PersonFactory built
 * in the constructor, while postal addresses are mapped field by field here. Every Address built
 * from SOAP data comes from createAddress, which instantiates the class reported by the injected
 * Resource and attaches a fresh AddressFields.
 */
package com.pelmeria.android.resources.address;

import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.resources.geolocation.LocationFactory;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.android.resources.person.PersonFactory;

/**
 * Constructs address resources.
 */
public class AddressFactory
{
    private Resource _resource;
    private PersonFactory _personFactory;
    private LocationFactory _locationFactory;

    public AddressFactory(Resource resource)
    {
        _resource = resource;

        _personFactory = new PersonFactory();
        _locationFactory = new LocationFactory();
    }

    /**
     * soapAddress must be non-null because it is read at once. The fields object is not read from
     * SOAP data; it comes from createAddress.
     */
    public Address buildAddress(com.pelmeria.xml.types.Address soapAddress)
    {
        Address address = createAddress();

        Boolean readOnly = soapAddress.isReadonly();
        // A missing readonly flag counts as false, so an absent value gives an editable address.
        address.setReadOnly(readOnly != null ? readOnly : false);

        if(soapAddress.getPerson() != null)
        {
            Person person = _personFactory.buildPerson(soapAddress.getPerson());
            address.setPerson(person);
        }

        if(soapAddress.getPostalAddress() != null)
        {
            PostalAddress postalAddress = buildPostalAddress(soapAddress.getPostalAddress());
            address.setPostalAddress(postalAddress);
        }

        return address;
    }

    /**
     * The location and postal address id are not read here, so they stay null on the result.
     */
    public PostalAddress buildPostalAddress(com.pelmeria.xml.types.PostalAddress soapAddress)
    {
        PostalAddress address = new PostalAddress();

        Boolean deliverable = soapAddress.isDeliverable();
        // A missing flag defaults to true, the opposite of readOnly in buildAddress: null gives a
        // deliverable address.
        address.setDeliverable(deliverable != null ? deliverable : true);
        address.setCountryId(soapAddress.getCountryCode());
        address.setPoBox(soapAddress.getPostOfficeBox());
        address.setStreet(soapAddress.getStreet());
        address.setStreetNumber(soapAddress.getStreetNumber());
        address.setStreetAttribute(soapAddress.getStreetAttribute());
        address.setTown(soapAddress.getTown());
        address.setZip(soapAddress.getZip());

        return address;
    }

    /**
     * Person and postal address are set only when present. The readonly flag is always written,
     * and the address fields are not carried over.
     */
    public com.pelmeria.xml.types.Address buildSoapAddress(Address address)
    {
        com.pelmeria.xml.types.Address soapAddress = new com.pelmeria.xml.types.Address();

        if(address.getPerson() != null)
        {
            com.pelmeria.xml.types.Person soapPerson = _personFactory.buildSoapPerson(address.getPerson());
            soapAddress.setPerson(soapPerson);
        }

        if(address.getPostalAddress() != null)
        {
            com.pelmeria.xml.types.PostalAddress soapPostalAddress = buildSoapPostalAddress(address.getPostalAddress());
            soapAddress.setPostalAddress(soapPostalAddress);
        }

        soapAddress.setReadonly(address.isReadOnly());

        return soapAddress;
    }

    /**
     * address must be non-null. As in buildPostalAddress, the location and postal address id are
     * not sent.
     */
    public com.pelmeria.xml.types.PostalAddress buildSoapPostalAddress(PostalAddress address)
    {
        com.pelmeria.xml.types.PostalAddress soapAddress = new com.pelmeria.xml.types.PostalAddress();

        soapAddress.setDeliverable(address.isDeliverable());
        soapAddress.setCountryCode(address.getCountryId());
        soapAddress.setPostOfficeBox(address.getPoBox());
        soapAddress.setStreet(address.getStreet());
        soapAddress.setStreetNumber(address.getStreetNumber());
        soapAddress.setStreetAttribute(address.getStreetAttribute());
        soapAddress.setTown(address.getTown());
        soapAddress.setZip(address.getZip());

        return soapAddress;
    }

    /**
     * Each call creates a new AddressFields through the Resource. Any failure, including a
     * resource class that is not an Address and so fails the cast, is rethrown as an
     * IllegalStateException that keeps the cause and its message.
     */
    public Address createAddress()
    {
        try
        {
            Class<?> addressClass = _resource.getResourceClass();
            Address address = (Address)addressClass.newInstance();

            AddressFields addressFields = _resource.createInstance(AddressFields.class);
            address.setFields(addressFields);
            return address;
        }
        catch(Exception e)
        {
            throw new IllegalStateException(e.getMessage(),
                                            e);
        }
    }
}
