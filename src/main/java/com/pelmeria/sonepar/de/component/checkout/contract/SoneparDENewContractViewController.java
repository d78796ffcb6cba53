/*
 * Checkout step with a form for entering a new contract. It edits one contract instance, taken
 * from the shared model when one is stored there or created as a temporary contract otherwise. The
 * form fields come from the contract field factory together with a contract-number validator. On
 * continue, valid input stores the edited contract as the model's selected contract and advances,
 * while invalid input only logs.
 */
package com.pelmeria.sonepar.de.component.checkout.contract;

import android.content.Context;
import android.util.Log;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.validation.Validator;
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.util.CheckoutUtil;
import com.pelmeria.android.component.checkout.viewcontrollers.FormCheckoutViewController;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.sonepar.de.component.account.contract.ExistingContractNumberValidator;
import com.pelmeria.sonepar.de.component.account.contract.SoneparDEContractFieldFactory;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;

import java.util.List;

public class SoneparDENewContractViewController extends FormCheckoutViewController {

	private final SoneparDEContractModel _model;
	private Contract _contract;

	public SoneparDENewContractViewController(CheckoutManager checkoutManager, CheckoutState checkoutState, SoneparDEContractModel model) {
		super(checkoutManager, checkoutState);

		_model = model;
		// A stored contract is edited in place; only when none is stored does the form start from
		// a new temporary contract.
		_contract = _model.getSelectedContract();
		if (_contract == null) {
			_contract = Contract.createTemp();
		}
	}

	@Override
	public String getTitle() {
		return getContext().getString(R.string.contract);
	}

	@Override
	public void onAppear() {
		super.onAppear();
		getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, "ContractCreate");
	}

	@Override
	protected List<ListItem> getFormItems() {
		Context context = getContext();
		Contract account = this.getContract();
		
		Validator<String> existingContractNumberValidator = new ExistingContractNumberValidator(context, null);  // null because this is for a new contract
		
		SoneparDEContractFieldFactory soneparDEContractFactory = new SoneparDEContractFieldFactory(context, existingContractNumberValidator);
		List<ListItem> formItems = soneparDEContractFactory.buildContractDetailFields(account);
		
		return formItems;
	}
	
	@Override
	protected void onBack() {
		getCheckoutManager().back(this);
	}
	
	@Override
	protected void onContinue() {
		boolean inputValid = CheckoutUtil.validateInput(_formItems, getContext());
		if (inputValid) {
			Contract sender = getContract();
			// The model is updated before the keyboard is hidden and the step advances; the stored
			// value is this controller's own instance, not a copy.
			_model.setSelectedContract(sender);
			SoftKeyboardUtil.hideKeyboard(getContext(), _formView);
			getCheckoutManager().next(this, CheckoutTransition.NEXT);
		} else {
			// Invalid input keeps the user on the form; only a log line is written here.
			Log.e("IFXShop","invalid input");
		}
	}

	public Contract getContract() {
		return _contract;
	}
}
