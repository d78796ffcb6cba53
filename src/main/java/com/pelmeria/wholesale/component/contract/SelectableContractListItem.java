/*
 * List row that shows one contract's formatted text next to a radio button bound to its selection
 * model. The constructor inflates a checkable multi-line layout and gives its widget frame to a
 * RadioButtonController. setContract subscribes to the contract, so onContractUpdated redraws the
 * text on each change. setSelectionModel connects both the click toggle and the radio button to
 * the same model, and must run before the row is clicked.
 */
package com.pelmeria.wholesale.component.contract;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.RadioButtonController;
import com.pelmeria.android.common.lists.items.SelectableListItem;
import com.pelmeria.android.common.widget.CheckableLinearLayout;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.model.user.contract.ContractObserver;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.account.contract.ContractFormatter;

public class SelectableContractListItem extends ListItem implements
		ContractObserver, SelectableListItem {

	private Contract _contract;
	private TextView _textView;
	private RadioButtonController _radioButtonController;
	private SelectionModel<Contract> _selectionModel;
	
	public SelectableContractListItem(Context context) {
		super(context);
		
		LayoutInflater inflater = LayoutInflater.from(_context);
		// Inflated without a parent; setView hands the layout to the base ListItem.
		CheckableLinearLayout linearLayout = (CheckableLinearLayout) inflater.inflate(
				R.layout.list_item_checkable_text_multiline, null);
		_textView = (TextView) linearLayout.findViewById(R.id.text);
		ViewGroup viewgroup = (ViewGroup) linearLayout.findViewById(R.id.widget_frame);
		_radioButtonController = new RadioButtonController(context,viewgroup);
				
		setView(linearLayout);
	}
	
	@Override
	public SelectionModel<Contract> getSelectionModel() {
		return _selectionModel;
	}

	@Override
	protected void onClick() {
		// Toggles the shared model; ContractSelectionViewController reads the selected model
		// straight after the row's click.
		_selectionModel.toggleSelection();
	}

	@Override
	public void onContractUpdated(Contract contract) {
		CharSequence text = contractToString(contract);
		setText(text);
	}

	public Contract getContract() {
		return _contract;
	}

	public void setContract(Contract contract) {
		// Unregisters from the previously shown contract, so a reused row stops reacting to that
		// contract's updates.
		if(_contract != null) {
			_contract.removeObserver(this);
		}
		_contract = contract;
		_contract.addObserver(this, true);
	}

	public void setSelectionModel(SelectionModel<Contract> sm) {
		_selectionModel = sm;
		_radioButtonController.setSelectionModel(sm);
	}

	protected CharSequence contractToString(Contract contract) {
		// A formatter is created from the component factory on each call, so the configured
		// product decides the row text.
		ContractFormatter formatter = Factory.instance.create(ContractFormatter.class, _context);
		return formatter.format(contract);
	}

	private void setText(CharSequence text) {
		_textView.setText(text);
	}
	

}
