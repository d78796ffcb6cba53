/*
 * Works out a one-step checkout proposal (delivery address, delivery method, part delivery flag
 * and date) from the current user's profile, address list and selected contract. The constructor
 * registers it with all three sources. Each callback marks its source as loaded and calls update,
 * which recalculates only once all three flags are set and then notifies registered observers.
 * Observers added with polling get an immediate callback if the data is already loaded; otherwise
 * they wait for the first recalculation.
 */
package com.pelmeria.wholesale.component.checkout.shortcut;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.UserObserver;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.address.AddressList;
import com.pelmeria.android.model.user.address.AddressListObserver;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.model.user.contract.SelectedContract;
import com.pelmeria.android.model.user.contract.SelectedContractObserver;
import com.pelmeria.wholesale.resources.WHProfileFields;
import com.pelmeria.xml.types.DeliveryMethod;

import java.util.Date;
import java.util.List;

public class CheckoutShortcut implements AddressListObserver, UserObserver, Observable.Notifier<CheckoutShortcut.Observer>, SelectedContractObserver
{
    @SuppressWarnings("UnusedDeclaration")
	private static final boolean LOG_DEBUG = false;

    /**
     * Called after each recalculation, and on a polled registration once everything is loaded.
     */
    public interface Observer
    {
        void onFastCheckoutModelUpdated(final CheckoutShortcut fastCheckout);
    }

    // Model
    private CheckoutShortcutModel _checkoutModel;
    /**
     * Stays null until the first full update; then comes from the contract's delivery address or
     * the user's default one.
     */
    private Address _address;
    /**
     * Set only when the profile's default method is among the model's delivery methods.
     */
    private IdentByteArray _deliveryMethodId;
    private Boolean _partDelivery;
    private Date _deliveryDate;

    // Entity
	private Observable<CheckoutShortcut.Observer> _observable;

    /**
     * Once set to true these flags are never reset, so every later callback triggers a
     * recalculation.
     */
    private boolean _addressesLoaded;
    private boolean _userLoaded;
    private boolean _selectedContractLoaded;


    public CheckoutShortcut(final CheckoutShortcutModel model)
    {
        _checkoutModel = model;
        // Created before registering with the user, because a callback during registration can
        // reach update, which posts through _observable.
        _observable = new Observable<>(this);

        // Observe user etc. for automatic update
        User user = App.getInstance().getCurrentUser();
        user.addObserver(this, true);
        user.getAddressList().addObserver(this, true);
        user.getSelectedContract().addObserver(this, true);
    }

    @Override
    public void notifyObserver(final Observer observer, final int what, final Object arguments)
    {
        observer.onFastCheckoutModelUpdated(this);
    }

    @Override
    public void onAddressesUpdated(final List<Address> addresses)
    {
        _addressesLoaded = true;
        update();
    }

    @Override
    public void onSelectedContractUpdated(final SelectedContract contract)
    {
        _selectedContractLoaded = true;
        update();
    }

    @Override
    public void onUserUpdated(final User user)
    {
        _userLoaded = true;
        update();
    }

    public void addObserver(final Observer observer, boolean doPoll)
    {
        _observable.addObserver(observer);
        // Without polling, or before all three sources are loaded, the observer is first called by
        // update's notification.
        if (doPoll && isLoaded())
        {
            observer.onFastCheckoutModelUpdated(this);
        }
    }

    public Address getAddress()
    {
        return _address;
    }

    public IdentByteArray getDeliveryAddressId()
    {
        return _address != null ? _address.getId() : null;
    }

    public Date getDeliveryDate()
    {
        return _deliveryDate;
    }

    public IdentByteArray getDeliveryMethodId()
    {
        return _deliveryMethodId;
    }

    public Boolean getPartDelivery()
    {
        return _partDelivery;
    }

    public boolean isFastCheckoutAllowed()
    {
        // For example, an address is found but the profile default method is not offered: false,
        // so the controller disables the fast option.
        return _address != null && _deliveryMethodId != null && _partDelivery != null;
    }

    public boolean isPartDelivery()
    {
        // A missing profile value counts as no part delivery.
        return _partDelivery != null ? _partDelivery : false;
    }

    public void removeObserver(final Observer observer, boolean doPoll)
    {
        _observable.removeObserver(observer);
    }

    private boolean isLoaded()
    {
        return _addressesLoaded && _selectedContractLoaded && _userLoaded;
    }

    private void update()
    {
        User user = App.getInstance().getCurrentUser();
        // Before all three sources have reported, the callbacks change nothing and notify nobody.
        if (isLoaded())
        {
            AddressList addressList;
            SelectedContract cplSelectedContract;
            addressList = user.getAddressList();
            cplSelectedContract = user.getSelectedContract();
            Contract contract;

            // address
            _address = null;
            if (cplSelectedContract != null)
            {
                Contract.Observable c = cplSelectedContract.getContract();
                if (c != null)
                {
                    contract = c.getModel();

                    // If the contract has a delivery address, use this one
                    if (contract != null)
                    {
                        IdentByteArray deliveryAddressId = contract.getDeliveryAddressId();
                        if (deliveryAddressId != null)
                        {
                            // An address is only taken here when the contract has a delivery
                            // address id; otherwise the default delivery address below applies.
                            _address = addressList.getAddress(deliveryAddressId);
                        }
                    }
                }
            }
            // take default delivery address as fallback
            if (_address == null)
            {
                IdentByteArray deliveryAddressId = user.getDefaultDeliveryAddressId();
                // If this id is null or unknown, _address may stay null and fast checkout is then
                // not allowed.
                _address = addressList.getAddress(deliveryAddressId);
            }

            // delivery method
            WHProfileFields whFields = (WHProfileFields) user.getFields();
            // Is the selected delivery method (from user profile) among the available ones
            IdentByteArray selectedDeliveryMethod = whFields.getDefaultDeliveryMethodId();
            DeliveryMethod deliveryMethod = _checkoutModel.getDeliveryMethod(selectedDeliveryMethod);
            if (deliveryMethod != null)
            {
                _deliveryMethodId = selectedDeliveryMethod;
            }

            // part delivery
            _partDelivery = whFields.getDefaultPartDelivery();

            // delivery date
            _deliveryDate = new Date();

            // The code 0 is ignored by notifyObserver.
            _observable.postNotifyObservers(0);
        }
    }
}
