/*
 * Collects candidate lines in a fixed order, person first and postal address after, trims each one
 * and joins them with newlines. The kind of person decides how many person lines there are.
 */
package com.pelmeria.android.component.account.address;

import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.android.resources.person.NaturalPerson;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Formats an address as plain text, one line per filled part: the person, street and number, the
 * street attribute, zip and town. Empty parts leave no line, e.g. "Miller Ltd\nMain St 5\n12345
 * Springfield".
 */
@Product(path = "commerce", productId = AddressFormatter.class)
public class DefaultAddressFormatter implements AddressFormatter {

	@Override
	public CharSequence format(Address address) {
		List<String> lines = new ArrayList<String>();

		Person person = address.getPerson();
		// A juristic person gives three candidate lines: name, department and company name
		// attribute.
		if (person instanceof JuristicPerson) {
			JuristicPerson juristicPerson = (JuristicPerson) person;
			lines.add(juristicPerson.getName());
			lines.add(juristicPerson.getDepartment());
			lines.add(juristicPerson.getCompanyNameAttribute());
		} else if (person instanceof NaturalPerson) {
			NaturalPerson naturalPerson = (NaturalPerson) person;
			// A natural person's first and last name share one line, joined by a space.
			lines.add(StringUtil.joinNonEmpty(" ", naturalPerson.getFirstName(), naturalPerson.getName()));
		} else if (person != null) {
			lines.add(person.getName());
		}

		PostalAddress postalAddress = address.getPostalAddress();
		// Without a postal address, only the person lines remain.
		if (postalAddress != null) {
			lines.add(StringUtil.joinNonEmpty(" ", postalAddress.getStreet(), postalAddress.getStreetNumber()));
			lines.add(postalAddress.getStreetAttribute());
			lines.add(StringUtil.joinNonEmpty(" ", postalAddress.getZip(), postalAddress.getTown()));
		}

		// Trimming first turns whitespace-only parts into empty strings, so they leave no line
		// either.
		return StringUtil.joinNonEmpty(trimAll(lines), "\n");
	}

	private static List<String> trimAll(List<String> strings) {
		List<String> trimmed = new ArrayList<String>();
		for (String string : strings) {
			// Null entries stay null rather than becoming empty strings.
			trimmed.add(string != null ? string.trim() : null);
		}
		return trimmed;
	}
}
