/*
 * Shows one contract as a list row with text and a caret accessory. The row observes both its
 * contract and the current user's role. A contract update refreshes the text. Either update
 * recomputes whether the row is enabled and the caret shown, which requires a contract and the
 * contract update permission. Setting a new contract first detaches the row from the previous one.
 */
package com.pelmeria.wholesale.component.account.contract;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.model.user.contract.ContractObserver;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.R;

public class ContractListItem extends ListItem implements ContractObserver, RoleObserver
{
	private Contract _contract;
	private TextView _textView;
	private View _caret;
	/**
	 * Stays false until the first role update, so the row starts disabled and without a caret.
	 */
	private boolean _hasEditPermission;
	private LayoutInflater _layoutInflater;

	public ContractListItem(Context context)
	{
		super(context);

		_layoutInflater = LayoutInflater.from(context);
		View view = _layoutInflater.inflate(R.layout.list_item_checkable_text_multiline, null);
		_textView = (TextView)view.findViewById(R.id.text);
		ViewGroup accessoryFrame = (ViewGroup)view.findViewById(R.id.widget_frame);
		// With a non-null root, inflate attaches the caret and returns the root, so _caret holds
		// the whole accessory frame, and hiding it hides the frame.
		_caret = _layoutInflater.inflate(R.layout.caret, accessoryFrame);
		setView(view);

		// WHContractAdapter removes this role observer again when it rebuilds its rows.
		getApp().getCurrentUser().addRoleObserver(this, true);
	}

	@Override
	public void onContractUpdated(Contract contract) {
		CharSequence text = contractToString(contract);
		setText(text);
		updateEnabled();
		updateAccessoryView();
	}

	@Override
	public void onRoleUpdated(Role role) {
		_hasEditPermission = role.hasPermission(Permission.CONTRACT_UPDATE_PERMISSION);
		updateEnabled();
		updateAccessoryView();
	}

	public Contract getContract() {
		return _contract;
	}

	/**
	 * The contract must not be null, because addObserver is called on it directly.
	 */
	public void setContract(Contract contract) {
		if (_contract != null) {
			_contract.removeObserver(this);
		}

		_contract = contract;
		contract.addObserver(this, true);
	}

	/**
	 * Asks the component factory for a formatter on every call.
	 */
	protected CharSequence contractToString(Contract contract) {
		ComponentFactory factory = Factory.instance;
		ContractFormatter formatter = factory.create(ContractFormatter.class, _context);
		return formatter.format(contract);
	}

	private void setText(CharSequence text) {
		_textView.setText(text);
	}

	/**
	 * Uses the same condition as updateEnabled, so the caret shows exactly when the row is
	 * enabled.
	 */
	private void updateAccessoryView() {
		boolean visible = false;
		if (_contract != null && _hasEditPermission) {
			visible = true;
		}

		_caret.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void updateEnabled() {
		boolean enabled = false;
		if (_contract != null && _hasEditPermission) {
			enabled = true;
		}

		setEnabled(enabled);
	}
}
