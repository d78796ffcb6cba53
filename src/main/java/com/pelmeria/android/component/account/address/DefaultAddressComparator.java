/*
 * Orders addresses with one chosen address pinned to the top and the rest by town, ignoring case.
 */
package com.pelmeria.android.component.account.address;

import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.utils.common.EqualsUtil;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Default address comparator.
 *
 * @see com.pelmeria.android.component.account.address.AddressComparator
 */
@Product(path = "commerce", productId = AddressComparator.class)
public class DefaultAddressComparator implements AddressComparator {

	protected IdentByteArray _firstAddressId;

	@Override
	public int compare (final Address lhs, final Address rhs) {
		final IdentByteArray lhsId = lhs.getId(), rhsId = rhs.getId();
		// The pinned id is checked on lhs before rhs, so pinned-versus-other gives -1 and
		// other-versus-pinned gives 1.
		if (EqualsUtil.equals(lhsId, _firstAddressId)) {
			return -1;			// sort the first address to the top
		}

		if (EqualsUtil.equals(rhsId, _firstAddressId)) {
			return 1;			// sort the first address to the top
		}


		// Sort addresses alphabetically by city name
		final PostalAddress lhsPostalAddr = lhs.getPostalAddress(), rhsPostalAddr = rhs.getPostalAddress();
		if (lhsPostalAddr != null && rhsPostalAddr != null) {
			final String lhsTown = lhsPostalAddr.getTown(), rhsTown = rhsPostalAddr.getTown();
			if (lhsTown != null && rhsTown != null) {
				// E.g. "Aachen" against "berlin" gives a negative result, so Aachen comes first
				// despite the lower-case b.
				return lhsTown.compareToIgnoreCase(rhsTown);
			}
		}

		// A missing postal address or town on either side makes the pair compare equal, so their
		// relative order is left to the sort.
		return 0;
	}

	@Override
	public void setFirstAddressId (IdentByteArray firstAddressId) {
		_firstAddressId = firstAddressId;
	}
}
