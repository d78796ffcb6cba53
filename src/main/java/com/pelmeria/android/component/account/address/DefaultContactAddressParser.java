package com.pelmeria.android.component.account.address;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Takes street, zip, town and post office box of a picked contact address into the address's
 * postal address. The street number stays part of the street, as the contact gives them as one.
 */
@Product(path = "commerce", productId = ContactAddressParser.class)
public class DefaultContactAddressParser implements ContactAddressParser {

	@Override
	public void parseAddress(final Uri data, final Address address, ContentResolver resolver) {
		// A null projection returns all columns. Only the first row is read.
		Cursor cursor = resolver.query(data, null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// The address must already hold a postal address. Each field is overwritten, with
				// null when the contact lacks it.
				PostalAddress postalAddress = address.getPostalAddress();
				postalAddress.setStreet(ContactAddressParserUtil.getString(cursor, StructuredPostal.STREET));
				postalAddress.setZip(ContactAddressParserUtil.getString(cursor, StructuredPostal.POSTCODE));
				postalAddress.setTown(ContactAddressParserUtil.getString(cursor, StructuredPostal.CITY));
				postalAddress.setPoBox(ContactAddressParserUtil.getString(cursor, StructuredPostal.POBOX));
			}
			// Closed whether or not a row was found.
			cursor.close();
		}
	}
}
