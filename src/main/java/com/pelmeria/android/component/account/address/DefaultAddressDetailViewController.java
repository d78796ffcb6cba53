/*
 * Shows one address as a scrollable form and saves it from an action-bar item. onCreateView first
 * resolves the address through loadAddress, then has the AddressDetailFieldFactory product build
 * the form rows for it. Those rows are kept in _formItems so that the save item can validate
 * exactly what the user sees. The address is stored only after validation passes, and the
 * controller then navigates back; a failed validation leaves the screen open for correction.
 */
package com.pelmeria.android.component.account.address;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.checkout.util.CheckoutUtil;
import com.pelmeria.android.component.checkout.viewcontrollers.FormListView;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.keyvalue.BeanKeyValueModel;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.android.resources.person.NaturalPerson;
import com.pelmeria.android.util.IdUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

/**
 * Form for editing one of the user's addresses (EXTRA_ADDRESS_ID) or entering a new one (no id;
 * EXTRA_IS_COMPANY_ADDRESS tells whether it is a company's). Save validates the form, stores the
 * address and goes back.
 */
@Product(path = "commerce", productId = AddressDetailViewController.class)
public class DefaultAddressDetailViewController extends ViewControllerBase implements AddressDetailViewController {

	/**
	 * Item id given to the save action in onPrepareOptionsMenu and matched again in
	 * onOptionsItemSelected.
	 */
	protected static final int MENU_SAVE = 11;

	/**
	 * Set in onCreateView, so the save action depends on the view having been created first.
	 */
	protected Address _address;
	protected List<ListItem> _formItems;

	@Override
	public String getTitle() {
		// The title extra wins; with no intent or no extra the generic address string is used.
		String title = getIntent() != null ? getIntent().getStringExtra(EXTRA_TITLE) : null;
		return title != null ? title : getContext().getString(R.string.address);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater) {
		Context context = getContext();
		_address = loadAddress(getIntent());

		// The factory is initialised and given its value models before buildAddressDetailFields
		// builds the rows for _address.
		AddressDetailFieldFactory fieldFactory = Factory.instance.create(AddressDetailFieldFactory.class, context);
		fieldFactory.init(context);
		fieldFactory.setAddressValuesModel(new BeanKeyValueModel(new AddressValues()));
		fieldFactory.setCountryModel(new BeanKeyValueModel(new AddressValues()));
		_formItems = fieldFactory.buildAddressDetailFields(_address);

		FormListView formView = new FormListView(context);
		formView.setItems(_formItems);
		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(formView);
		return scrollView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		if (item.getItemId() == MENU_SAVE) {
			// The event counts as handled even when validation fails, so the press is consumed and
			// the form stays for correction.
			if (CheckoutUtil.validateInput(_formItems, getContext())) {
				_address.save();
				getNavigationController().back();
			}
			handled = true;
		}
		return handled;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, R.string.save);
		MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS | MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	/**
	 * @return the user's address with the intent's id, or a new address
	 */
	protected Address loadAddress(Intent intent) {
		// A missing intent or a missing id extra yields null, which leads to a new address below.
		IdentByteArray addressId = intent != null ? (IdentByteArray) intent.getSerializableExtra(EXTRA_ADDRESS_ID) : null;
		// An id that the user's address list does not know also yields null, so a new address is
		// created instead of failing.
		Address address = addressId != null ? getApp().getCurrentUser().getAddressList().getAddress(addressId) : null;
		if (address == null) {
			// The new address gets a freshly generated random id and is stored only when the user
			// saves it.
			address = Address.create(new IdentByteArray(IdUtil.generateRandomId()));
			// getBooleanExtra defaults to true, so with no intent or no extra the new address gets
			// a JuristicPerson.
			boolean isCompanyAddress = intent == null || intent.getBooleanExtra(EXTRA_IS_COMPANY_ADDRESS, true);
			address.setPerson(isCompanyAddress ? new JuristicPerson() : new NaturalPerson());
			address.setPostalAddress(new PostalAddress());
		}
		return address;
	}
}
