/*
 * Shows one address as a list row whose text, enabled state and trailing accessory follow both the
 * address and the current user's role. It observes the bound address and the user's role; each
 * notification stores the relevant flags and recomputes enablement and the accessory icon from all
 * three flags together.
 */
package com.pelmeria.android.component.account.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.address.AddressObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * 
 * List item for an {@link Address}.
 * 
 */
public class AddressListItem extends ListItem implements AddressObserver,
		RoleObserver {

	private LayoutInflater	_layoutInflater	= LayoutInflater
													.from(_context);
	private Address			_address;
	private TextView		_textView;
	private ViewGroup		_accessoryFrame;
	private boolean			_readOnly;
	private boolean			_hasEditPermission;
	private boolean			_hasDeletePermission;

	public AddressListItem(Context context) {
		super(context);

		View view = _layoutInflater.inflate(
				R.layout.list_item_checkable_text_multiline, null);
		_textView = (TextView) view.findViewById(R.id.text);
		_accessoryFrame = (ViewGroup) view.findViewById(R.id.widget_frame);

		setView(view);

		// Registering here, before any address is bound, means role updates can arrive while
		// _address is null; both update methods check for that.
		getApp().getCurrentUser().addRoleObserver(this, true);
	}

	@Override
	public void onAddressUpdated(final Address address) {
		CharSequence text = addressToString(address);
		setText(text);
		_readOnly = address.isReadOnly();
		updateEnabled();
		updateAccessoryView();
	}

	@Override
	public void onRoleUpdated(Role role) {
		_hasEditPermission = role.hasPermission(Permission.UPDATE_ADDRESS);
		_hasDeletePermission = role.hasPermission(Permission.DELETE_ADDRESS);
		updateEnabled();
		updateAccessoryView();

	}

	public Address getAddress() {
		return _address;
	}

	/**
	 * The address must not be null, since the observer is added on it unconditionally. Detaching
	 * from the previous address first stops its updates from overwriting this row's text.
	 */
	public void setAddress(Address address) {
		// Remove previously set observer
		if (_address != null) {
			_address.removeObserver(this);
		}

		_address = address;

		// Set observer for new address
		address.addObserver(this, true);
	}

	protected CharSequence addressToString(Address address) {
		final AddressFormatter formatter = Factory.instance.create(
				AddressFormatter.class, _context);
		return formatter.format(address);
	}

	private void setText(CharSequence text) {
		_textView.setText(text);
	}

	private void updateAccessoryView() {
		if (_address != null) {
			_accessoryFrame.removeAllViews();
			if (_hasEditPermission) {
				// Without edit permission no accessory is shown at all; with it, a read-only
				// address gets the lock layout and a writable one the caret.
				if (_readOnly) {
					_layoutInflater.inflate(R.layout.list_locked,
							_accessoryFrame);
				} else {
					_layoutInflater.inflate(R.layout.caret, _accessoryFrame);
				}
			}
		}
	}

	private void updateEnabled() {
		boolean enabled;
		if (_address != null) {
			// The conditional binds looser than ||, so this is !readOnly && (edit || delete): e.g.
			// a writable address with only delete permission is enabled, and any read-only address
			// is disabled.
			enabled = _readOnly ? false : _hasEditPermission
					|| _hasDeletePermission;
		} else {
			enabled = false;
		}
		setEnabled(enabled);
	}

}
