/*
 * Tests DefaultAddressFormatter and the two contact parsers. The parsers run against Contacts, a
 * content provider registered under the contacts authority that returns fixed rows. A query on
 * Data.CONTENT_URI gets a name row, plus an organization row while the static company is set. Any
 * other uri gets one postal row. The address helper wraps a person and a postal address in an
 * Address for the formatter and the parsers.
 */
package com.pelmeria.android.component.account.address;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;

import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.android.resources.person.NaturalPerson;
import com.pelmeria.android.resources.person.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Addresses are formatted one filled part a line, and a contact picked from the address book fills
 * the address's person and postal address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressFormattingAndParsingTest {

    /** The contact provider with one contact, who has a name, and a company when given. */
    public static class Contacts extends ContentProvider {
        /**
         * This value is shared by every instance of the provider and read on each query, so a test
         * sets it before parsing. Null leaves out the organization row.
         */
        static String company;

        /**
         * The write operations do nothing and return null or zero. Only query is used here.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor;
            if (uri.equals(Data.CONTENT_URI)) {
                // The name row also carries a company column, which holds the full name.
                cursor = new MatrixCursor(new String[] {Data.MIMETYPE, StructuredName.GIVEN_NAME, StructuredName.FAMILY_NAME, Organization.COMPANY});
                cursor.addRow(new Object[] {StructuredName.CONTENT_ITEM_TYPE, "Anna", "Berg", "Anna Berg"});
                if (company != null) {
                    cursor.addRow(new Object[] {Organization.CONTENT_ITEM_TYPE, null, null, company});
                }
            } else {
                // Any uri not equal to Data.CONTENT_URI, such as the .../data/7 uri passed to
                // parseAddress, gets this postal row whatever the selection.
                cursor = new MatrixCursor(new String[] {StructuredPostal.STREET, StructuredPostal.POSTCODE, StructuredPostal.CITY});
                cursor.addRow(new Object[] {"Hauptstr. 5", "12345", "Musterstadt"});
            }
            return cursor;
        }
    }

    @Test
    public void formatsFilledPartsOneALine() {
        JuristicPerson company = new JuristicPerson();
        company.setName("Miller Ltd");
        // A department of only a space adds no line, so the formatter treats blank parts as
        // unfilled.
        company.setDepartment(" ");
        PostalAddress postalAddress = new PostalAddress();
        postalAddress.setStreet("Main St");
        postalAddress.setStreetNumber("5");
        postalAddress.setZip("12345");
        postalAddress.setTown("Springfield");
        // The name goes on its own line, street and number are joined by a space, and zip and town
        // are joined by a space.
        assertEquals("Miller Ltd\nMain St 5\n12345 Springfield",
                new DefaultAddressFormatter().format(address(company, postalAddress)).toString());

        NaturalPerson person = new NaturalPerson();
        person.setName("Berg");
        PostalAddress townOnly = new PostalAddress();
        townOnly.setTown("Musterstadt");
        // With only a town set, no empty lines stand in for the missing street or zip.
        assertEquals("Berg\nMusterstadt", new DefaultAddressFormatter().format(address(person, townOnly)).toString());
    }

    @Test
    public void contactFillsPersonAndPostalAddress() {
        // Registers the provider so that the application's content resolver sends contact queries
        // to Contacts.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        // Reset before the first parse so that only the name row is returned.
        Contacts.company = null;
        Address address = address(new JuristicPerson(), new PostalAddress());

        new DefaultContactAddressParser().parseAddress(Uri.parse("content://com.android.contacts/data/7"), address,
                RuntimeEnvironment.getApplication().getContentResolver());
        new DefaultContactPersonParser().parsePerson("7", address, RuntimeEnvironment.getApplication().getContentResolver());
        // Without a company row, the juristic person's name is "Anna Berg".
        assertEquals("Anna Berg", address.getPerson().getName());
        assertEquals("Hauptstr. 5 12345 Musterstadt", address.getPostalAddress().getStreet() + " "
                + address.getPostalAddress().getZip() + " " + address.getPostalAddress().getTown());

        // Once the organization row is returned, parsing the same address again replaces the name
        // with the company.
        Contacts.company = "Berg GmbH";
        new DefaultContactPersonParser().parsePerson("7", address, RuntimeEnvironment.getApplication().getContentResolver());
        assertEquals("Berg GmbH", address.getPerson().getName());

        // A natural person takes the given name and the family name separately, "Anna" and "Berg",
        // even though the company row is still returned.
        NaturalPerson natural = new NaturalPerson();
        new DefaultContactPersonParser().parsePerson("7", address(natural, new PostalAddress()),
                RuntimeEnvironment.getApplication().getContentResolver());
        assertEquals("Anna Berg", natural.getFirstName() + " " + natural.getName());
    }

    /**
     * Builds the wrapper with an anonymous subclass. It gives the wrapper a fresh resources
     * Address first, then the person and the postal address passed in. The checks read those same
     * objects after parsing, so the test expects the parsers to fill them in place.
     */
    private static Address address(final Person person, final PostalAddress postalAddress) {
        return new Address() {
            {
                setInstance(new com.pelmeria.android.resources.address.Address());
                setPerson(person);
                setPostalAddress(postalAddress);
            }
        };
    }
}
