/*
 * Turns an address into display text; list items obtain it through the component factory.
 */
package com.pelmeria.android.component.account.address;

import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AddressFormatter {

	CharSequence format(Address address);

}
