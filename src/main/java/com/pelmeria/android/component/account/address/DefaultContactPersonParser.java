package com.pelmeria.android.component.account.address;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.person.NaturalPerson;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Takes the name and company of a contact into the address's person: a natural person gets the
 * first and last name, any other person the company name or, without one, the contact's full name.
 */
@Product(path = "commerce", productId = ContactPersonParser.class)
public class DefaultContactPersonParser implements ContactPersonParser {

	protected String _firstName;
	protected String _lastName;
	protected String _companyName;

	@Override
	public void parsePerson(String contactId, Address address, ContentResolver resolver) {
		// Fills the three name fields first, because both branches below read them.
		parseNameFields(contactId, resolver);

		Person person = address.getPerson();
		if (person instanceof NaturalPerson) {
			NaturalPerson naturalPerson = (NaturalPerson) person;
			naturalPerson.setFirstName(_firstName);
			naturalPerson.setName(_lastName);
		} else if (person != null) {
			// Without a company name, the first and last name are joined with a space, skipping
			// empty parts.
			String name = StringUtil.isEmpty(_companyName) ? StringUtil.joinNonEmpty(" ", _firstName, _lastName) : _companyName;
			person.setName(name);
		}
	}

	/**
	 * Reads the first name, last name and company of the contact into the fields. With an empty
	 * contact id all three are null.
	 */
	protected void parseNameFields(String contactId, ContentResolver resolver) {
		// The fields are reset first, so that values from an earlier contact never carry over to a
		// contact without a name or organization row.
		_firstName = null;
		_lastName = null;
		_companyName = null;
		if (StringUtil.isEmpty(contactId)) {
			return;
		}

		// Only the contact's structured-name and organization rows are requested, so any row that
		// is not a name row is an organization row.
		Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, null,
				ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " IN (?, ?)",
				new String[] { contactId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
						ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE }, null);
		if (cursor != null) {
			// If a contact has several rows of one kind, the last row read wins.
			while (cursor.moveToNext()) {
				String mimeType = ContactAddressParserUtil.getString(cursor, ContactsContract.Data.MIMETYPE);
				if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
					_firstName = ContactAddressParserUtil.getString(cursor, ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);
					_lastName = ContactAddressParserUtil.getString(cursor, ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME);
				} else {
					_companyName = ContactAddressParserUtil.getString(cursor, ContactsContract.CommonDataKinds.Organization.COMPANY);
				}
			}
			cursor.close();
		}
	}
}
