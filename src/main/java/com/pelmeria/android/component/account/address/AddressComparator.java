package com.pelmeria.android.component.account.address;

import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Comparator;

/**
 * Compares two addresses in a list. The location of a certain address can be kept in the first element using call to
 * {@link #setFirstAddressId(IdentByteArray)}.
 *
 * @see com.pelmeria.android.component.account.address.DefaultAddressComparator
 */
@ProductId
public interface AddressComparator extends Comparator <Address> {

	@Override
	int compare (Address lhs, Address rhs);

	/**
	 * Any address whose id equals the given id compares before all others; passing null matches
	 * addresses whose id is null.
	 */
	void setFirstAddressId (IdentByteArray addressId);

}
