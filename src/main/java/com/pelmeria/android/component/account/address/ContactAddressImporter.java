/*
 * Lets the user pick a postal address from the device contacts and copies it into a given Address.
 * openContactPicker first makes sure the contacts-read permission is granted, then starts the
 * system picker for structured postal entries. The result comes back through onActivityResult,
 * which fills the address using factory-created parsers for the postal fields and for the owning
 * contact's person data, then hands the same Address object to the listener.
 */
package com.pelmeria.android.component.account.address;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.app.ActivityResultListener;
import com.pelmeria.android.common.app.ActivityStarter;
import com.pelmeria.android.common.permission.PermissionRequestListener;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Helper class for selecting and importing an address from the user's list of contact addresses.
 */
public class ContactAddressImporter implements ActivityResultListener {

	protected static final boolean		LOG_DEBUG						= false;
	/**
	 * Matched in onActivityResult to recognise the picker's result among those routed to this
	 * listener.
	 */
	protected static final int			PICK_CONTACT_REQUEST			= 1;

	private ActivityBase				_activity;
	private Address 					_address;
	private ContactAddressImportListener _contactAddressImportListener;

	public ContactAddressImporter (ActivityBase activity, Address address,
								   final ContactAddressImportListener contactAddressImportListener) {
		_activity = activity;
		_address = address;
		_contactAddressImportListener = contactAddressImportListener;
	}

	public static interface ContactAddressImportListener {
		/**
		 * Called, when the address has been completely imported.
		 */
		void onContactAddressImported (Address address);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with another request code or no data intent are ignored and the listener is not
		// called.
		if (requestCode == PICK_CONTACT_REQUEST && data != null) {
			Uri addressUri = data.getData();
			if (addressUri != null) {
				ContentResolver content = getActivity().getContentResolver();

				Address address = getAddress();

				final ContactAddressParser addressParser = Factory.instance.create(ContactAddressParser.class, _activity);
				// The parser writes into the Address held since construction, so the caller's
				// object is changed in place rather than replaced.
				addressParser.parseAddress(addressUri, address, content);

				// Get person
				String contactId = "";
				// The picked row is queried again only for its contact id, which is then passed to
				// the person parser.
				Cursor cursor = content.query(addressUri, new String[] {ContactsContract.CommonDataKinds
											  .StructuredPostal.CONTACT_ID}, null, null, null);
				// If the query returns no cursor or no row, the contact id stays the empty string;
				// an existing cursor is closed whether or not a row was read.
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						contactId = ContactAddressParserUtil.getString(cursor, ContactsContract.CommonDataKinds
											   .StructuredPostal.CONTACT_ID);
					}

					cursor.close();
				}

				final ContactPersonParser personParser = Factory.instance.create(ContactPersonParser.class, _activity);
				personParser.parsePerson(contactId, address, content);

				final ContactAddressImportListener listener = getContactAddressImportListener();
				if (listener != null) {
					listener.onContactAddressImported(address);
				}
			}
		}
	}

	public void doOpenContactPicker() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_TYPE);

		Activity activity = getActivity();
		// The picker is started only when the activity implements ActivityStarter; otherwise
		// nothing happens and no result will arrive.
		if (activity instanceof ActivityStarter) {
			ActivityStarter activityStarter = (ActivityStarter) activity;
			activityStarter.startActivityForResult(intent, PICK_CONTACT_REQUEST, this);
		}
	}

	public ActivityBase getActivity () {
		return _activity;
	}

	public Address getAddress () {
		return _address;
	}

	public ContactAddressImportListener getContactAddressImportListener () {
		return _contactAddressImportListener;
	}

	/**
	 * Opens the system contact picker, and let's the user choose a contact.
	 */
	public void openContactPicker () {
		final ActivityBase activity = getActivity();
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
				!= PackageManager.PERMISSION_GRANTED) {

			int requestCode = 102;
			activity.requestPermissions(new String[] { Manifest.permission.READ_CONTACTS },
										requestCode,
										new PermissionRequestListener() {
											@Override
											public void onRequestPermissionsResult (final int requestCode, final String[] permissions, final int[] grantResults) {
												// A denied or cancelled request with empty results
												// leaves the picker closed, and the listener is
												// never called.
												if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
													doOpenContactPicker();
												}
											}
										});
		} else {
			doOpenContactPicker();
		}
	}

}
