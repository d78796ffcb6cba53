/*
 * Edit screen for a contract in this variant. The form comes from SoneparDEContractFieldFactory,
 * checked by an ExistingContractNumberValidator. On continue it validates the form items, saves
 * the contract, tells the saved listener if one is set, hides the keyboard and navigates back.
 */
package com.pelmeria.sonepar.de.component.account.contract;

import android.content.Context;
import android.util.Log;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.validation.Validator;
import com.pelmeria.android.component.checkout.util.CheckoutUtil;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.sonepar.de.SoneparDEProducts;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.account.contract.EditContractViewController;
import com.pelmeria.wholesale.component.account.contract.WHEditContractViewController;

import java.util.List;

@Product(path = SoneparDEProducts.PATH, productId = EditContractViewController.class)
public class SoneparDEEditContractViewController extends WHEditContractViewController {

	public SoneparDEEditContractViewController() {

	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	protected List<ListItem> getFormItems() {
		Context context = this.getContext();
		Contract contract = this.getContract();

		// Passing the edited contract lets the validator accept the number it had when the form
		// was built; for a new contract null is passed, so any number already in the user's list
		// fails.
		Contract originalContract = this.isEditingExistingContract() ? contract : null;
		Validator<String> contractNumberValidator = new ExistingContractNumberValidator(context, originalContract);

		SoneparDEContractFieldFactory formItemsFactory = new SoneparDEContractFieldFactory(context, contractNumberValidator);

		return formItemsFactory.buildContractDetailFields(contract);
	}

	@Override
	protected void onContinue() {
		// When any form item is invalid, the contract is not saved and the screen stays open; only
		// a log line is written.
		if (CheckoutUtil.validateInput(_formItems, this.getContext())) {
			Contract contract = this.getContract();
			// The contract is saved before the listener is told, so the listener receives it
			// already saved.
			contract.save();

			if (_contractSavedListener != null) {
				_contractSavedListener.onContractSaved(contract);
			}

			// The keyboard is hidden using the form view before navigating back.
			SoftKeyboardUtil.hideKeyboard(this.getContext(), _formView);
			this.getNavigationController().back();

		} else {
			Log.e("IFXShop", "invalid input");
        }
	}
}
