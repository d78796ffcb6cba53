/*
 * Builds the ordered rows of the address edit form, each row bound by a property path to a bean
 * model wrapping the address. Whether the person is a juristic person picks a company block or a
 * private person block; both are followed by the same address section and a contact section. The
 * two spinner rows appear only when their value models hold a non-empty list, so init and both
 * setters must run before buildAddressDetailFields: the country model is read on every build and
 * the address values model on every private address.
 */
package com.pelmeria.android.component.account.address;

import android.content.Context;
import android.text.InputType;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.lists.items.edittext.EditTextListItem;
import com.pelmeria.android.common.lists.items.spinner.SpinnerListItem;
import com.pelmeria.android.model.keyvalue.BeanKeyValueModel;
import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = AddressDetailFieldFactory.class)
public class DefaultAddressDetailFieldFactory implements AddressDetailFieldFactory {

	private static final boolean		LOG_DEBUG						= false;


	/**
	 * Set by init; used as the Context for every row and section title.
	 */
	protected Context 			_context;
	protected KeyValueModel 	_addressValuesModel;
	protected KeyValueModel 	_countryModel;

	@Override
	public List<ListItem> buildAddressDetailFields(final Address address) {
		final Context context = getContext();

		final List<ListItem> fields = new ArrayList<ListItem>();
		// Rows built with this model are bound to the passed address through the property paths
		// given below.
		final KeyValueModel addressModel = new BeanKeyValueModel(address);

		// A null person is not a JuristicPerson, so it takes the private person branch.
		boolean isCompanyAddress = address.getPerson() instanceof JuristicPerson;
		if (isCompanyAddress) {
			fields.add(new SectionListItem(context, context
					.getString(R.string.company)));

			// Company address
			EditTextListItem.Builder builder = new EditTextListItem.Builder(
					context);
			builder.setLabel(R.string.company_name);
			builder.setMandatory(true);
			builder.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			// The company name uses the same person.name property that the private branch labels
			// as name; only the label differs.
			builder.setModel(addressModel, "person.name");
			fields.add(builder.build());

			builder = new EditTextListItem.Builder(context);
			builder.setLabel(R.string.company_name_attribute);
			builder.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			builder.setModel(addressModel, "person.companyNameAttribute");
			fields.add(builder.build());

			builder = new EditTextListItem.Builder(context);
			builder.setLabel(R.string.company_department);
			builder.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			builder.setModel(addressModel, "person.department");
			fields.add(builder.build());

			builder = new EditTextListItem.Builder(context);
			builder.setLabel(R.string.vat_number);
			// The VAT number row opens a numeric keyboard through the number input type.
			builder.setInputType(InputType.TYPE_CLASS_NUMBER);
			builder.setModel(addressModel, "person.vatNumber");
			fields.add(builder.build());
		} else {
			// Person address
			SectionListItem personCategory = new SectionListItem(context,
					context.getString(R.string.person));
			fields.add(personCategory);

			// A null or zero-length gender list hides the salutation spinner; otherwise the chosen
			// value is written to person.prefix.
			final KeyValueModel addressValuesModel = getAddressValuesModel();
			// if the gender list is not empty, display salutation
			if (addressValuesModel.getStrings("gender") != null
					&& addressValuesModel.getStrings("gender").length != 0) {
				final SpinnerListItem.Builder spbuilder = new SpinnerListItem.Builder(
						context);
				spbuilder.setLabel(R.string.gender);
				spbuilder.setModel(addressModel, "person.prefix");
				spbuilder.setValuesModel(addressValuesModel, "gender");
				fields.add(spbuilder.build());
			}

			EditTextListItem.Builder builder = new EditTextListItem.Builder(context);
			builder.setLabel(R.string.name);
			builder.setMandatory(true);
			builder.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			builder.setModel(addressModel, "person.name");
			fields.add(builder.build());

			builder = new EditTextListItem.Builder(context);
			builder.setLabel(R.string.prename);
			builder.setMandatory(true);
			builder.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			builder.setModel(addressModel, "person.firstName");
			fields.add(builder.build());
		}

		SectionListItem addressCategory = new SectionListItem(context,
				context.getString(R.string.address));
		fields.add(addressCategory);

		// The address section is shared by both branches; street, number, zip and town are
		// mandatory while the post office box is optional.
		EditTextListItem.Builder builder = new EditTextListItem.Builder(context);
		builder.setLabel(R.string.street);
		builder.setMandatory(true);
		builder.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		builder.setModel(addressModel, "postalAddress.street");
		fields.add(builder.build());

		builder = new EditTextListItem.Builder(context);
		builder.setLabel(R.string.street_number);
		builder.setMandatory(true);
		builder.setInputType(InputType.TYPE_CLASS_TEXT);
		builder.setModel(addressModel, "postalAddress.streetNumber");
		fields.add(builder.build());

		builder = new EditTextListItem.Builder(context);
		builder.setLabel(R.string.post_office_box);
		builder.setInputType(InputType.TYPE_CLASS_TEXT);
		builder.setModel(addressModel, "postalAddress.poBox");
		fields.add(builder.build());

		builder = new EditTextListItem.Builder(context);
		builder.setLabel(R.string.zip);
		builder.setMandatory(true);
		builder.setInputType(InputType.TYPE_CLASS_TEXT);
		builder.setModel(addressModel, "postalAddress.zip");
		fields.add(builder.build());

		builder = new EditTextListItem.Builder(context);
		builder.setLabel(R.string.town);
		builder.setMandatory(true);
		builder.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		builder.setModel(addressModel, "postalAddress.town");
		fields.add(builder.build());

		// Set up country spinner list item
		if (_countryModel.getStrings("countries") != null && _countryModel.getStrings("countries").length != 0) {
			// Reached only when the country model holds a non-empty countries array; e.g. with an
			// empty one a private address without genders gets 14 rows instead of 15.
			final SpinnerListItem.Builder spbuilder = new SpinnerListItem.Builder(context);
			spbuilder.setLabel(R.string.country);
			spbuilder.setMandatory(true);
			// Unlike the other rows, the selected country is written through the country model,
			// not the address model.
			spbuilder.setModel(_countryModel, "postalAddress.countryId");
			spbuilder.setValuesModel(_countryModel, "@countries");
			final ListItem listItem = spbuilder.build();
			fields.add(listItem);
		}

		SectionListItem contactCategory = new SectionListItem(context,
				context.getString(R.string.contact));
		fields.add(contactCategory);

		builder = new EditTextListItem.Builder(context);
		builder.setLabel(R.string.phone);
		builder.setMandatory(true);
		builder.setInputType(InputType.TYPE_CLASS_PHONE);
		builder.setModel(addressModel, "person.phone");
		fields.add(builder.build());

		// Only private addresses get a mobile phone row, so a company form with countries and a
		// private form with genders and countries both come to 16 rows.
		if (!isCompanyAddress) {
			builder = new EditTextListItem.Builder(context);
			builder.setLabel(R.string.mobile_phone);
			builder.setInputType(InputType.TYPE_CLASS_PHONE);
			builder.setModel(addressModel, "person.mobilePhone");
			fields.add(builder.build());
		}

		builder = new EditTextListItem.Builder(context);
		builder.setLabel(R.string.email);
		builder.setMandatory(true);
		// Combining the text class with the email variation requests an email-oriented keyboard.
		builder.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
				| InputType.TYPE_CLASS_TEXT);
		builder.setModel(addressModel, "person.eMail");
		fields.add(builder.build());

		builder = new EditTextListItem.Builder(context);
		builder.setLabel(R.string.fax);
		builder.setInputType(InputType.TYPE_CLASS_PHONE);
		builder.setModel(addressModel, "person.fax");
		fields.add(builder.build());

		return fields;
	}

	@Override
	public KeyValueModel getAddressValuesModel() {
		return _addressValuesModel;
	}

	@Override
	public KeyValueModel getCountryModel() {
		return _countryModel;
	}

	@Override
	public void init (final Context context) {
		_context = context;
	}

	@Override
	public void setAddressValuesModel(final KeyValueModel addressValuesModel) {
		_addressValuesModel = addressValuesModel;
	}

	@Override
	public void setCountryModel(KeyValueModel countryModel) {
		_countryModel = countryModel;
	}

	public Context getContext () {
		return _context;
	}

}
