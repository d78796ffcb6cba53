package com.pelmeria.android.component.account.address;

import android.content.ContentResolver;
import android.net.Uri;

import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Parses an address from the user's contact list.
 */
@ProductId
public interface ContactAddressParser {

	/**
	 * Writes the parsed values into the given address rather than returning a new one.
	 */
	void parseAddress (final Uri data, final Address address, ContentResolver resolver);

}
