/*
 * Builds the editable fields of a contract detail form as list items bound to the contract through
 * a bean key-value model.
 */
package com.pelmeria.wholesale.component.account.contract;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.edittext.EditTextListItem;
import com.pelmeria.android.model.keyvalue.BeanKeyValueModel;
import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.wholesale.R;

import java.util.ArrayList;
import java.util.List;

public class WHContractFieldFactory
{
	protected Context _context;

	private static final boolean LOG_DEBUG = false;

	public WHContractFieldFactory(Context context)
	{
		_context = context;
	}

	public List<ListItem> buildContractDetailFields(Contract contract)
	{
		Context	ctx = getContext();
		List<ListItem> listItems = new ArrayList<ListItem>();
		// One model is shared by both fields, which read and write the contract's "name" and
		// "number" properties by key.
		KeyValueModel model = new BeanKeyValueModel(contract);

		// Name field.
		EditTextListItem.Builder builder = new EditTextListItem.Builder(ctx);
		builder.setLabel(R.string.contract_text);
		builder.setMandatory(true);
		// Text input with the first letter of each sentence capitalised. The field is mandatory
		// and limited to 40 characters.
		builder.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_CAP_SENTENCES);
		builder.setModel(model, "name");
		builder.setMaxLength(40);
		listItems.add(builder.build());

		// Number field.
		builder = new EditTextListItem.Builder(ctx);
		builder.setLabel(R.string.contract_number);
		builder.setMandatory(true);
		// Numeric keyboard input. The field is mandatory and limited to 6 characters.
		builder.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
		builder.setModel(model, "number");
		builder.setMaxLength(6);
		listItems.add(builder.build());

		return listItems;
	}

	public Context getContext()
	{
		return _context;
	}
}
