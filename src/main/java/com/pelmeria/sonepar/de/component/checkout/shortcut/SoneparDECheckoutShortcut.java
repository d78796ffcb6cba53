/*
 * Works out the prefilled choices for a one-step checkout from the current user: delivery address,
 * delivery method, part delivery and delivery date. The constructor registers on the current user
 * and on that user's address list. Each callback marks its source as loaded, and update() fills
 * the fields and posts a notification only once both sources have reported. The checkout model
 * passed in is only stored.
 */
package com.pelmeria.sonepar.de.component.checkout.shortcut;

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
import com.pelmeria.sonepar.de.component.checkout.deliverymethod.SoneparDEDeliveryMethod;

import java.util.Date;
import java.util.List;

public class SoneparDECheckoutShortcut implements AddressListObserver, UserObserver, Observable.Notifier<SoneparDECheckoutShortcut.Observer> {

	public static interface Observer {
		void onFastCheckoutModelUpdated(SoneparDECheckoutShortcut fastCheckoutModel);
	}

	private static final boolean LOG_DEBUG = false;

	private Observable<SoneparDECheckoutShortcut.Observer> _observable;

	private SoneparDECheckoutShortcutModel _checkoutModel;

	/**
	 * Boolean rather than boolean, so null can mean "not yet determined", which
	 * isFastCheckoutAllowed relies on.
	 */
	private Boolean _partDelivery;

	private SoneparDEDeliveryMethod _deliveryMethodId;

	/**
	 * These flags are set on the first callback from each source and are never reset; together
	 * they gate update().
	 */
	private boolean _addressesLoaded;

	private boolean _userLoaded;

	private Date _deliveryDate;

	private Address _address;

	public SoneparDECheckoutShortcut(SoneparDECheckoutShortcutModel checkoutModel) {
		_checkoutModel = checkoutModel;
		_observable = new Observable<SoneparDECheckoutShortcut.Observer>(this);
		User user = App.getInstance().getCurrentUser();
		user.addObserver(this, true);
		AddressList addresses = user.getAddressList();
		addresses.addObserver(this, true);
	}

	@Override
	public void notifyObserver(SoneparDECheckoutShortcut.Observer observer, int id, Object param) {
		observer.onFastCheckoutModelUpdated(this);
	}

	@Override
	public void onAddressesUpdated(List<Address> addresses) {
		_addressesLoaded = true;
		update();
	}

	@Override
	public void onUserUpdated(User user) {
		_userLoaded = true;
		update();
	}

	/**
	 * The immediate callback happens only after both sources have loaded. Otherwise the observer
	 * waits for the notification posted by update().
	 */
	public void addObserver(SoneparDECheckoutShortcut.Observer observer, boolean notifyImmediately) {
		_observable.addObserver(observer);
		if (notifyImmediately && isLoaded()) {
			observer.onFastCheckoutModelUpdated(this);
		}
	}

	public Address getAddress() {
		return _address;
	}

	public IdentByteArray getDeliveryAddressId() {
		return (_address != null) ? _address.getId() : null;
	}

	public Date getDeliveryDate() {
		return _deliveryDate;
	}

	public SoneparDEDeliveryMethod getDeliveryMethod() {
		return _deliveryMethodId;
	}

	public Boolean getPartDelivery() {
		return _partDelivery;
	}

	/**
	 * Always null, so a fast checkout writes no contract into the model.
	 */
	public Contract getSelectedContract() {
		return null;
	}

	/**
	 * The delivery method and part delivery are both set whenever update() runs past its load
	 * check, so before that this is false. After it, the result depends on whether an address was
	 * found.
	 */
	public boolean isFastCheckoutAllowed() {
		return (_address != null) && (_deliveryMethodId != null) && (_partDelivery != null);
	}

	/**
	 * A null value counts as no part delivery.
	 */
	public boolean isPartDelivery() {
		return (_partDelivery != null) ? _partDelivery : false;
	}

	public void removeObserver(SoneparDECheckoutShortcut.Observer observer, boolean notifyImmediately) {
		_observable.removeObserver(observer);
	}

	private boolean isLoaded() {
		return _addressesLoaded && _userLoaded;
	}

	/**
	 * Runs on every user or address list callback and recomputes all fields once both sources have
	 * loaded.
	 */
	private void update() {

		User user = App.getInstance().getCurrentUser();
		
		if (isLoaded()) {
			AddressList addressList = user.getAddressList();
			// Determine delivery address
			SelectedContract contractx = user.getSelectedContract();
			// The address comes first from the selected contract's delivery address id. Any
			// missing link in the chain (selected contract, its observable or its model) skips
			// this lookup.
			if (contractx != null) {
				Contract.Observable contractObservable = contractx.getContract();
				if (contractObservable != null) {
					Contract contract = contractObservable.getModel();
					if (contract != null) {
						IdentByteArray addressId = contract.getDeliveryAddressId();
						_address = addressList.getAddress(addressId);
					} 
				}
			}
			// _address keeps its value from an earlier update unless the contract lookup replaced
			// it. The default delivery address is used only while it is still null.
			if (_address == null) {	

				// Fall back to the user's default delivery address
				IdentByteArray addressId = user.getDefaultDeliveryAddressId();
				if (addressId != null) {
					_address = addressList.getAddress(addressId);
				}
			}

			// Determine default delivery method
			_deliveryMethodId = SoneparDEDeliveryMethod.DELIVERY_ADDRESS;

			// Determine default part delivery
			_partDelivery = true;
			
			// The delivery date is the moment of this update.
			_deliveryDate = new Date();
			
			// Observers are notified with id 0, which notifyObserver ignores.
			_observable.postNotifyObservers(0);
		}
	}
}
