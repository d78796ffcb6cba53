/*
 * Extends the one-off address checkout step with a save checkbox and a remote address check before
 * moving on. The form gets an extra checkbox item whose initial state comes from the model's save
 * flag. On continue, local form validation runs first. Only if it passes is the entered address
 * sent to an asynchronous validator. Only a successful result copies the checkbox value into the
 * model and advances the checkout, while a failed result with messages shows them in an error
 * dialog.
 */
package com.pelmeria.sonepar.de.component.checkout.address;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.checkbox.BooleanCheckBoxModel;
import com.pelmeria.android.common.lists.items.checkbox.CheckBoxListItem;
import com.pelmeria.android.common.lists.items.checkbox.CheckBoxModel;
import com.pelmeria.android.common.validation.ValidationCallback;
import com.pelmeria.android.common.validation.ValidationResult;
import com.pelmeria.android.component.account.address.ContactAddressImporter;
import com.pelmeria.android.component.account.address.validation.AsyncAddressValidator;
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.address.OneOffAddressViewController;
import com.pelmeria.android.component.checkout.util.CheckoutUtil;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.List;

public class SoneparDEOneOffAddressViewController extends OneOffAddressViewController implements ContactAddressImporter.ContactAddressImportListener {

	/**
	 * Item id of the address-book entry that onPrepareOptionsMenu adds to the options menu.
	 */
	public static final int MENU_CONTACT_PICKER = 12;
	
	/**
	 * Backs the save checkbox. It is replaced by a new instance each time getFormItems runs, and
	 * its value is what saveAddressAndContinue stores in the model.
	 */
	private CheckBoxModel _oneOffAddressKeyValueModel;
	private CheckBoxListItem _saveAddressItem;
	
	public SoneparDEOneOffAddressViewController(CheckoutManager checkoutManager, CheckoutState checkoutState, SoneparDEOneOffAddressModel model) {
		super(checkoutManager, checkoutState, model);
	}
	
	@Override
	public SoneparDEOneOffAddressModel getModel() {
		return (SoneparDEOneOffAddressModel)_model;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = super.onCreateView(inflater);
		// _saveAddressItem is assigned only in getFormItems, so that method must have run before
		// this line; the checkbox then shows the save flag already held in the model.
		_saveAddressItem.setChecked(getModel().getSaveOneOffAddress());
		return view;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Clears earlier items so that each preparation rebuilds the menu with exactly the Next
		// and address-book entries instead of appending duplicates.
		menu.clear();
		
		MenuItem addNext = menu.add(Menu.NONE, 11, Menu.NONE, R.string.next);
		MenuItemCompat.setShowAsAction(addNext, MenuItemCompat.SHOW_AS_ACTION_ALWAYS | MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT);
		
		MenuItem contactPicker = menu.add(Menu.NONE, MENU_CONTACT_PICKER, Menu.NONE, R.string.take_from_address_book);
		MenuItemCompat.setShowAsAction(contactPicker, MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}
	
	@Override
	protected List<ListItem> getFormItems() {
		Context context = getContext();
		// The checkbox is appended after the base form fields, so it is always the last form item.
		List<ListItem> items = super.getFormItems();

		_oneOffAddressKeyValueModel = new BooleanCheckBoxModel();

		_saveAddressItem = new CheckBoxListItem(context, getContext().getString(R.string.save),_oneOffAddressKeyValueModel);

		items.add(_saveAddressItem);
		return items;
	}
	
	// FLOW

	@Override
	protected void onContinue() {
		// Local field checks come first; a failure stops here and no remote request is made.
		boolean isValid = CheckoutUtil.validateInput(_formItems, getContext());
		if (isValid) {
			// always validate the address remotely, even if it has not been changed
			doRemoteValidation();
		}
	}

	private void doRemoteValidation() {
		// The validator comes from the component factory and is initialised with the activity
		// before validate is called.
		AsyncAddressValidator validator = Factory.instance.create(AsyncAddressValidator.class, getContext());
		validator.init(getActivity());
		validator.validate(_address, new ValidationCallback() {

			@Override
			public void onValidationFinished(ValidationResult validationResult) {
				// Only an ok result stores the checkbox state and advances; a failed result with
				// no messages, a cancellation or an exception leaves the user on this step.
				if (validationResult.isOk()) {
					saveAddressAndContinue();
				} else {
					if (!validationResult.getMessages().isEmpty()) {
						// Messages are joined one per line into a single dialog text, so two
						// messages become two lines.
						String error = StringUtil.join(validationResult.getMessages(), "\n");
						showErrorMessage(error);
					}
				}
			}

			@Override
			public void onValidationCancelled() {
			}

			@Override
			public void onValidationException(Exception e) {
			}
		});
	}


	private void saveAddressAndContinue() {
		SoneparDEOneOffAddressModel model = getModel();
		// The save flag is written to the model only here, after a successful remote check, just
		// before moving to the next step.
		model.setSaveOneOffAddress(_oneOffAddressKeyValueModel.getValue());
		getCheckoutManager().next(this, CheckoutTransition.NEXT);
	}
	
	private void showErrorMessage(String text) {
		AlertDialog.Builder b = new AlertDialog.Builder(getContext());
		b.setTitle(R.string.error);
		b.setMessage(text);
		// The OK button has an empty listener; the dialog closes and the form keeps what was
		// entered.
		b.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		
		AlertDialog errorDialog = b.create();
		errorDialog.show();
	}

}
