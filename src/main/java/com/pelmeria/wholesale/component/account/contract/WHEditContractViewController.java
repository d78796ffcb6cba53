/*
 * Edits one contract in a form and saves it. onCreate picks the contract: it loads the one whose
 * id is in EXTRA_CONTRACT_ID, or creates a temporary new one when the extra is absent. It must run
 * before onCreateView, whose form fields are built from that contract. The form items are kept so
 * the save action validates the same items that are shown. The save menu item leads to onContinue,
 * which saves, notifies the listener if one is set, hides the keyboard and navigates back.
 */
package com.pelmeria.wholesale.component.account.contract;

import android.support.v4.view.MenuItemCompat;
import android.util.Log;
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
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;

import java.util.List;

/**
 * Form screen for a contract: the contract named by the intent's EXTRA_CONTRACT_ID, or a new one
 * when the extra is absent. Save validates the form, saves the contract and goes back.
 */
@Product( path = "commerce/wholesale",
        productId = EditContractViewController.class )
public class WHEditContractViewController extends ViewControllerBase implements EditContractViewController
{
	/**
	 * Told about a contract once it has been saved.
	 */
	public interface ContractSavedListener
	{
		void onContractSaved(Contract contract);
	}

	/**
	 * Menu id that onOptionsItemSelected matches to send the save item to onContinue.
	 */
	private static final int MENU_SAVE = 102;

	/**
	 * Set in onCreateView and validated by onContinue.
	 */
	protected List<ListItem> _formItems;
	protected FormListView _formView;
	protected ContractSavedListener _contractSavedListener;
	private Contract _contract;
	private boolean _editingExistingContract;

	@Override
	public String getTitle()
	{
		return getContext().getString(R.string.contract);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		IdentByteArray contractId = (IdentByteArray) getIntent().getSerializableExtra(EXTRA_CONTRACT_ID);
		// An absent extra gives null, which selects a new contract instead of loading one.
		_editingExistingContract = contractId != null;
		// The model of the loaded result is the contract that is edited here and later saved in
		// onContinue.
		_contract = _editingExistingContract ? Contract.load(contractId).getModel() : Contract.createTemp();
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater)
	{
		ScrollView scrollView = new ScrollView(getContext());
		_formView = new FormListView(getContext());
		_formItems = getFormItems();
		_formView.setItems(_formItems);
		scrollView.addView(_formView);
		return scrollView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == MENU_SAVE)
		{
			onContinue();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		MenuItem saveItem = menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, R.string.save);
		MenuItemCompat.setShowAsAction(saveItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS |
				MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	public Contract getContract()
	{
		return _contract;
	}

	public boolean isEditingExistingContract()
	{
		return _editingExistingContract;
	}

	protected List<ListItem> getFormItems()
	{
		WHContractFieldFactory fieldFactory = new WHContractFieldFactory(getContext());
		return fieldFactory.buildContractDetailFields(getContract());
	}

	/**
	 * Saves the contract when every form item validates; otherwise the form stays open.
	 */
	protected void onContinue()
	{
		if (CheckoutUtil.validateInput(_formItems, getContext()))
		{
			Contract contract = getContract();
			contract.save();

			// The listener is optional; without one the contract is only saved.
			if (_contractSavedListener != null)
			{
				_contractSavedListener.onContractSaved(contract);
			}

			// Hides the keyboard through the form view before the screen is left.
			SoftKeyboardUtil.hideKeyboard(getContext(), _formView);
			getNavigationController().back();
		}
		else
		{
			Log.e("IFXShop", "invalid input");
		}
	}
}
