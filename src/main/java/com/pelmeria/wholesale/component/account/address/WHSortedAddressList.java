/*
 * Keeps a user's address list sorted so that one chosen address leads, using the address
 * comparator from the component factory. The constructor registers this list as an observer of the
 * current user and of the user's contract list. Each callback stores its data and calls update().
 * update() waits until contracts and user data have both arrived, then picks the leading address
 * id, gives it to the comparator and re-sorts and notifies through the base list.
 */
package com.pelmeria.wholesale.component.account.address;

import com.pelmeria.android.App;
import com.pelmeria.android.component.account.address.AddressComparator;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.UserObserver;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.model.user.contract.ContractList;
import com.pelmeria.android.model.user.contract.ContractListObserver;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.List;

public class WHSortedAddressList extends EntityList<Address> implements UserObserver, ContractListObserver
{
	private AddressComparator _sorter;
	/**
	 * Null until the first contract update arrives; update() does nothing while it is null.
	 */
	private List<Contract> _contracts;
	private IdentByteArray _defaultDeliveryAddressId;
	private IdentByteArray _selectedContractId;
	/**
	 * Becomes true on the first user update and stays true after that.
	 */
	private boolean _userLoaded;

	private static final boolean LOG_DEBUG = false;

	public WHSortedAddressList(EntityList<Address> addressList)
	{
		super(addressList);

		App app = App.getInstance();
		// Sort with the address comparator provided by the factory.
		_sorter = Factory.instance.create(AddressComparator.class, app.getBaseContext());
		setComparator(_sorter);

		User user = App.getInstance().getCurrentUser();
		user.addObserver(this, true);

		ContractList contractList = user.getContractList();
		contractList.addObserver(this, true);
	}

	@Override
	public void onContractsUpdated(List<Contract> contracts)
	{
		_contracts = contracts;
		update();
	}

	@Override
	public void onUserUpdated(User user)
	{
		_userLoaded = true;
		_defaultDeliveryAddressId = user.getDefaultDeliveryAddressId();
		_selectedContractId = user.getSelectedContractId();
		update();
	}

	/**
	 * Prefers the delivery address of the user's selected contract when that id is among the given
	 * addresses. Otherwise it returns the default delivery address without checking it, so the
	 * result may be null or absent from the list. Example: with ids A and B, contract address C
	 * and default D, the result is D.
	 */
	protected IdentByteArray getFirstAddressId(List<Address> addresses)
	{
		IdentByteArray firstAddressId = null;

		// Extract a list of all the address IDs.
		List<IdentByteArray> existingAddressIds = new ArrayList<>();
		for (Address address : addresses)
		{
			existingAddressIds.add(address.getId());
		}

		if (_contracts != null && _selectedContractId != null)
		{
			Contract contract = findContract(_contracts, _selectedContractId);
			if (contract != null)
			{
				// Verify the contract's delivery address is valid.
				if (isValidAddressId(contract.getDeliveryAddressId(), existingAddressIds))
				{
					firstAddressId = contract.getDeliveryAddressId();
				}
			}
		}

		// Fall back to the default delivery address.
		if (!isValidAddressId(firstAddressId, existingAddressIds))
		{
			firstAddressId = _defaultDeliveryAddressId;
		}

		return firstAddressId;
	}

	/**
	 * A null id is invalid, and so is an id equal to no listed id, so an empty list rejects every
	 * id.
	 */
	protected boolean isValidAddressId(IdentByteArray addressId, List<IdentByteArray> existingAddressIds)
	{
		boolean isValid = addressId != null;

		if (isValid)
		{
			isValid = false;
			for (IdentByteArray existingAddressId : existingAddressIds)
			{
				if (addressId.equals(existingAddressId))
				{
					isValid = true;
					break;
				}
			}
		}

		return isValid;
	}

	protected void update()
	{
		// Both sources must have reported, or the lead address would be chosen from partial data.
		if ( _contracts != null && _userLoaded)
		{
			IdentByteArray firstAddressId = getFirstAddressId(getEntities());
			// The comparator must learn the new lead id before the re-sort, or the previous lead
			// address would stay first.
			_sorter.setFirstAddressId(firstAddressId);

			updateEntitiesAndNotify();
		}
	}

	/**
	 * Returns the first contract whose id equals the given one, or null if none does.
	 */
	private Contract findContract(List<Contract> contracts, IdentByteArray id)
	{
		Contract result = null;
		for (Contract contract : contracts)
		{
			if (contract.getId().equals(id))
			{
				result = contract;
				break;
			}
		}
		return result;
	}
}
