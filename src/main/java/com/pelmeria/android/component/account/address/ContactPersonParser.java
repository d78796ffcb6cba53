package com.pelmeria.android.component.account.address;

import android.content.ContentResolver;

import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Parses a person from the user's contact list.
 */
@ProductId
public interface ContactPersonParser {

	/**
	 * The contact id may be empty when the picked entry had no contact row.
	 */
	void parsePerson (String contactId, Address address, ContentResolver resolver);

}
