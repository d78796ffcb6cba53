/*
 * Builds this variant's editable address form as a list of five text fields: name, second name
 * line, street, zip and town. Each field is bound through one BeanKeyValueModel to a dotted
 * property path of the given Address. The annotation registers the class as the
 * AddressDetailFieldFactory product under the variant path. Only the second name line is optional.
 */
package com.pelmeria.sonepar.de.component.account.address;

import android.content.Context;
import android.text.InputType;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.edittext.EditTextListItem;
import com.pelmeria.android.component.account.address.AddressDetailFieldFactory;
import com.pelmeria.android.component.account.address.DefaultAddressDetailFieldFactory;
import com.pelmeria.android.model.keyvalue.BeanKeyValueModel;
import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.sonepar.de.SoneparDEProducts;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(path = SoneparDEProducts.PATH, productId = AddressDetailFieldFactory.class)
public class SoneparDEAddressDetailFieldFactory extends DefaultAddressDetailFieldFactory {

	public SoneparDEAddressDetailFieldFactory() {
	}

	public List<ListItem> buildAddressDetailFields(Address address) {
		Context context = this.getContext();
		// One model wraps the address for all fields, and each field picks its own property path
		// from it, e.g. postalAddress.zip for the zip field.
		KeyValueModel model = new BeanKeyValueModel(address);
		ArrayList<ListItem> addressFields = new ArrayList<ListItem>();

		// A fresh Builder is made for each field, so settings such as mandatory, label or input
		// type never carry over from one field to the next.
		EditTextListItem.Builder builder = new EditTextListItem.Builder(context);
		builder.setLabel(R.string.name1);
		builder.setMandatory(true);
		builder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		builder.setModel(model, "person.name");
		EditTextListItem nameAttributeItem = builder.build();

		addressFields.add(nameAttributeItem);

		builder = new EditTextListItem.Builder(context);
		builder.setLabel(R.string.name2);
		// The second name line is bound to person.companyNameAttribute and is the only field not
		// marked mandatory.
		builder.setMandatory(false);
		builder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		builder.setModel(model, "person.companyNameAttribute");
		EditTextListItem companyNameAttributeItem = builder.build();
		addressFields.add(companyNameAttributeItem);

		builder = new EditTextListItem.Builder(context);
		builder.setLabel(R.string.street);
		builder.setMandatory(true);
		builder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		builder.setModel(model, "postalAddress.street");
		EditTextListItem streetItem = builder.build();
		addressFields.add(streetItem);

		builder = new EditTextListItem.Builder(context);
		builder.setLabel(R.string.zip);
		builder.setMandatory(true);
		// Zip drops the word-capitalisation flag used by the other fields but stays a text input,
		// so letters can still be typed.
		builder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		builder.setModel(model, "postalAddress.zip");
		EditTextListItem zipItem = builder.build();
		addressFields.add(zipItem);

		builder = new EditTextListItem.Builder(context);
		builder.setLabel(R.string.town);
		builder.setMandatory(true);
		builder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		builder.setModel(model, "postalAddress.town");
		EditTextListItem townItem = builder.build();
		addressFields.add(townItem);
				
		return addressFields;
	}
}
