/*
 * Wraps an address resource as a managed model and passes person, postal address, fields and the
 * read-only flag straight through to the underlying resource instance. Observers subscribe through
 * a lazily created Observable, which turns the base model's state changes into address
 * notifications. The model can also turn its postal address into a geo URI for map lookups, and it
 * can build a SOAP address that carries the model's own id bytes.
 */
package com.pelmeria.android.model.user.address;

import android.net.Uri;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.address.AddressFields;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.person.Person;

import java.io.Serializable;

public class Address extends ResourceModel<com.pelmeria.android.resources.address.Address> implements Serializable {

    private static final long serialVersionUID = 20150416L;

    /**
     * Adapter that turns the generic model-update callback into onAddressUpdated on each
     * registered AddressObserver.
     */
    public static class Observable extends ResourceModelObservable<Address, AddressObserver> {
        public Observable(Address listener) {
            super(listener);
        }

        @Override
        public void notifyModelUpdated(AddressObserver observer, Address model) {
            observer.onAddressUpdated(model);
        }
    }

    /**
     * Stays null until getObservable first runs; every access goes through that getter.
     */
    private Observable _observable;

    @Override
    public IdentByteArray getId() {
        // The cast depends on the model being created with an IdentByteArray id, as create does.
        return (IdentByteArray) super.getId();
    }

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // Going through getObservable means a state change creates the observable even if no
        // observer has registered yet.
        getObservable().notifyOnStateChanged(state);
    }

    /**
     * Registers the model with the shared manager under the resource id that AddressList loads,
     * so new addresses show up in that list.
     */
    public static Address create(IdentByteArray id) {
        App app = App.getInstance();
        ResourceModelManager manager = app.getResourceModelManager();
        com.pelmeria.android.resources.address.Address address = app.getResourceFactory().createAddress();

        return (Address) manager.createModel(ResourceId.ADDRESS, id, address);
    }

    public void addObserver(AddressObserver observer, boolean notifyNow) {
        getObservable().addObserver(observer, notifyNow);
    }

    public AddressFields getFields() {
        return getInstance().getFields();
    }

    /**
     * Builds the query as "street number,zip town,country", skipping null parts; e.g. Main, 5,
     * 12345, Springfield, DE gives "geo:0,0?q=Main 5,12345 Springfield,DE". The parts are appended
     * as they are, with no encoding.
     */
    public Uri getGeoUri() {

        PostalAddress pa = getPostalAddress();

        StringBuilder sb = new StringBuilder();

        String street = pa.getStreet();
        String streetNumber = pa.getStreetNumber();
        String zip = pa.getZip();
        String town = pa.getTown();
        String country = pa.getCountryId();

        if (street != null) {
            sb.append(street);
            // A street number is only used when a street is present.
            if (streetNumber != null) {
                sb.append(" ");
                sb.append(streetNumber);
            }
            sb.append(",");
        }

        if (zip != null) {
            sb.append(zip);
        }
        // This separator is appended even when zip or town is null, so an address with every part
        // null yields the query " ".
        sb.append(" ");
        if (town != null) {
            sb.append(town);
        }

        if (country != null) {
            sb.append(",");
            sb.append(country);
        }

        return Uri.parse("geo:0,0?q=" + sb.toString());
    }

    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public Person getPerson() {
        return getInstance().getPerson();
    }

    public PostalAddress getPostalAddress() {
        return getInstance().getPostalAddress();
    }

    public boolean isReadOnly() {
        return getInstance().isReadOnly();
    }

    public void removeObserver(AddressObserver observer) {
        getObservable().removeObserver(observer);
    }

    public void setPerson(Person person) {
        getInstance().setPerson(person);
    }

    public void setPostalAddress(PostalAddress postalAddress) {
        getInstance().setPostalAddress(postalAddress);
    }

    public com.pelmeria.xml.types.Address toSoapAddress() {
        com.pelmeria.android.resources.address.AddressFactory addressFactory = App.getInstance().getResourceFactory().getAddressFactory();
        com.pelmeria.xml.types.Address address = addressFactory.buildSoapAddress(getInstance());
        // Sets the id after the factory builds the SOAP object, so that object carries this
        // model's id bytes.
        address.setId(getId().getBytes());

        return address;
    }
}
