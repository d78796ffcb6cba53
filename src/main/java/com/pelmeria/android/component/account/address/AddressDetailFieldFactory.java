package com.pelmeria.android.component.account.address;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Delegate, that builds the set of fields to be displayed in the {@link com.pelmeria.android.component.account.address.AddressDetailViewController}. If it doesn't
 * fit your needs, provide your own component of type {@link com.pelmeria.android.component.account.address.AddressDetailFieldFactory}.
 *
 * @see com.pelmeria.android.component.account.address.DefaultAddressDetailFieldFactory
 */
@ProductId
public interface AddressDetailFieldFactory {

	/**
	 * Returns the fields in display order; the address must not be null, and both models must be
	 * set before calling.
	 */
	List <ListItem> buildAddressDetailFields (Address address);

	KeyValueModel getAddressValuesModel ();

	KeyValueModel getCountryModel ();

	/**
	 * Must be called before building fields, since the builders take their context from here.
	 */
	void init (Context context);

	void setAddressValuesModel (KeyValueModel addressValuesModel);

	void setCountryModel (KeyValueModel countryModel);

}
