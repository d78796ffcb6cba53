/*
 * Builds the two-field contract form. The first field is a numeric contract number of at most six
 * characters, checked by the validator passed in. The second is a contract text of at most forty
 * characters. Both are bound by property name, number and name, to the given Contract through one
 * BeanKeyValueModel.
 */
package com.pelmeria.sonepar.de.component.account.contract;

import android.content.Context;
import android.text.InputType;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.edittext.EditTextListItem;
import com.pelmeria.android.common.validation.Validator;
import com.pelmeria.android.model.keyvalue.BeanKeyValueModel;
import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.sonepar.de.lib.R;

import java.util.ArrayList;
import java.util.List;

public class SoneparDEContractFieldFactory {

	private static final boolean LOG_DEBUG = false;
	protected Context _context;
	/**
	 * Supplied by the caller and attached only to the contract number field.
	 */
	protected Validator _contractNumberValidator;

	public SoneparDEContractFieldFactory(Context context, Validator contractNumberValidator) {
		_context = context;
		_contractNumberValidator = contractNumberValidator;
	}
	
	public List<ListItem> buildContractDetailFields(Contract contract) {
		Context context = this.getContext();
		ArrayList<ListItem> items = new ArrayList<ListItem>();

		KeyValueModel model = new BeanKeyValueModel(contract);
		EditTextListItem.Builder builder;
		
		builder = new EditTextListItem.Builder(context);
		builder.setLabel(R.string.contract_number);
		// The number input type together with a maximum length of 6 allows entries of up to six
		// digits, e.g. 123456.
		builder.setInputType(InputType.TYPE_CLASS_NUMBER);
		builder.setModel(model, "number");
		builder.setMaxLength(6);
		builder.addValidator(_contractNumberValidator);
		items.add(builder.build());

		builder = new EditTextListItem.Builder(context);
		builder.setLabel(R.string.contract_text);
		// The text field has no validator; only its length is capped at 40 characters.
		builder.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		builder.setModel(model, "name");
		builder.setMaxLength(40);
		items.add(builder.build());

		return items;
	}

	public Context getContext() {
		return _context;
	}

}
