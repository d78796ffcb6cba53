/*
 * Lets an address list be filtered by text by turning each address into one searchable string. It
 * collects the person's name, plus company name attribute and department for juristic persons,
 * then street, street attribute, number, town and zip, and joins the non-empty parts with spaces.
 */
package com.pelmeria.android.component.account.address;

import com.pelmeria.android.model.filter.TextFilter;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.utils.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressFilter extends TextFilter <Address> {

	public AddressFilter (String filterText) {
		super(filterText);
	}

	@Override
	protected String extractText (final Address address) {
		final List<String> strings = new ArrayList<String>();
		final Person person = address.getPerson();
		if (person != null) {
			strings.add(person.getName());

			if (person instanceof JuristicPerson) {
				final JuristicPerson jp = (JuristicPerson) person;
				strings.add(jp.getCompanyNameAttribute());
				strings.add(jp.getDepartment());
			}
		}

		// Unlike the person, the postal address is not null-checked, so every filtered address
		// must have one.
		final PostalAddress pa = address.getPostalAddress();
		strings.add(pa.getStreet());
		strings.add(pa.getStreetAttribute());
		strings.add(pa.getStreetNumber());
		strings.add(pa.getTown());
		strings.add(pa.getZip());
		return StringUtil.joinNonEmpty(strings, " ");
	}

}
