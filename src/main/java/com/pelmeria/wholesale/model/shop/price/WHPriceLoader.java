/*
 * Loads the gross and net price resources for one 32-bit id and feeds them into a single
 * WHCombinedPrice, whose observable is what callers receive. load has to run first. Its first call
 * creates the combined price, captures the current user's contract and price visibility, and
 * registers this loader for selected-contract and visibility events. After that, contract and
 * visibility events reload the affected price through the ResourceModelManager and hand the new
 * observable to the combined price. Callers therefore keep one observable while its sources
 * change. Prices are fetched only while they are marked visible.
 */
package com.pelmeria.wholesale.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.Ident32WithArgs;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceLoader;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.model.user.contract.ContractObserver;
import com.pelmeria.android.model.user.contract.SelectedContract;
import com.pelmeria.android.model.user.contract.SelectedContractObserver;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.wholesale.R;

public class WHPriceLoader implements PriceLoader, SelectedContractObserver, PriceVisibilityListener, ContractObserver {
	protected static final boolean LOG_DEBUG = false;
	
	protected App _app = App.getInstance();
	/**
	 * Set once in load. The listeners are registered only after it exists, so the event handlers
	 * can use it.
	 */
	protected WHCombinedPrice _combinedPrice;
	protected Contract _contract;
	protected Price.Observable _grossPriceObservable;
	protected boolean _grossPriceVisible;
	protected Ident32 _ident;
	protected Price.Observable _netPriceObservable;
	protected boolean _netPriceVisible;
	protected SelectedContract _selectedContract;
	protected IdentByteArray _selectedContractId;
	protected Contract.Observable _contractObservable;
	
	 public WHPriceLoader(int id) {
	    _ident = new Ident32(id);
    }
	 
	@Override
    public Price.Observable loadPrice() {
	    return load();
    }

	/**
	 * Same as loadPrice(), but it also attaches the given observer to the returned combined
	 * observable.
	 */
	@Override
    public Price.Observable loadPrice(PriceObserver observer) {
		Price.Observable observable = load();
		observable.addObserver(observer, true);

		return observable;
    }

	@Override
    public void onContractUpdated(Contract contract) {
		// Compares by reference, so only a different Contract instance triggers a net price
		// reload; repeat notifications with the same object do nothing.
		if (contract != _contract) {
			_contract = contract;
			loadNetPriceIfVisible();
		}
    }

	@Override
    public void onPriceVisibilityChanged(boolean grossPriceVisible, boolean netPriceVisible) {
		// Each flag is handled only when it changes. Going true loads the price, which already
		// applies visibility. Going false skips loading and only marks the existing observable
		// invisible, leaving it attached to the combined price.
		if (grossPriceVisible != _grossPriceVisible) {
			_grossPriceVisible = grossPriceVisible;
			loadGrossPriceIfVisible();
			
			if (_grossPriceObservable != null) {
				_grossPriceObservable.setVisible(_grossPriceVisible);
			}
		}
		
		if (netPriceVisible != _netPriceVisible) {
			_netPriceVisible = netPriceVisible;
			loadNetPriceIfVisible();
			
			if (_netPriceObservable != null) {
				_netPriceObservable.setVisible(_netPriceVisible);
			}
		}
    }

    @Override
    public void onSelectedContractUpdated(SelectedContract selectedContract) {
        // A null selected contract is ignored entirely. Otherwise the registration moves from the
        // previous contract observable to the new one. If the new one is null, the contract is
        // cleared and the net price is reloaded with no contract args.
        if (selectedContract != null) {

            Contract.Observable observable = selectedContract.getContract();

            if (_contractObservable != null)
                _contractObservable.removeObserver(this);

            _contractObservable = observable;

            if (observable != null)
                observable.addObserver(this, true);
            else {
                _contract = null;
                loadNetPriceIfVisible();
            }
        }
    }

	/**
	 * Synchronized, so concurrent first calls build only one combined price and register the
	 * listeners once. Every call, not just the first, re-fetches the visible prices from the model
	 * manager.
	 */
	public synchronized Price.Observable load() {
		if (_combinedPrice == null) {
			_combinedPrice = new WHCombinedPrice();
			_combinedPrice.setUseGrossPriceFallback(_app.getConfigBool(R.bool.useGrossPriceFallback));
			_combinedPrice.setId(_ident);
			User user = _app.getCurrentUser();
			// Assumes the current user always has a SelectedContract; a null here throws before
			// any listener is registered.
			_selectedContract = user.getSelectedContract();
			_selectedContractId = _selectedContract.getSelectedContractId();
			Contract.Observable contractObservable = _selectedContract.getContract();
			_contract = (contractObservable != null) ? contractObservable.getModel() : null;
			
			_selectedContract.addObserver(this, true);
			
			_grossPriceVisible = user.isGrossPriceVisible();
			_netPriceVisible = user.isNetPriceVisible();
			
			user.addPriceVisibilityListener(this, true);
		}
		
		loadGrossPriceIfVisible();
		loadNetPriceIfVisible();
		
		return _combinedPrice.getObservable();
	}

	protected Ident createIdentForNetPrice() {
		Ident id;
		if (_contract != null) {
			// Example: ident 42 and a contract whose getId() prints as 7 give Ident32WithArgs(42,
			// "contractId=7"), so each contract keys its own net price resource.
			id = new Ident32WithArgs(_ident.getId32(), "contractId=" + _contract.getId());
		} else {
			id = new Ident32WithArgs(_ident.getId32(), (String) null);
		}
		return id;
	}
	
	protected void loadGrossPrice() {
		ResourceModelManager modelManager = _app.getResourceModelManager();
		// The gross price is keyed by the plain ident.
		Price grossPrice = (Price) modelManager.getModel(ResourceId.PRICE, _ident);
		
		// The cast assumes the model manager returns a Price. Visibility is set before
		// setGrossPrice, so the state change the combined price dispatches already reflects it.
		_grossPriceObservable = grossPrice.getObservable();
		_grossPriceObservable.setVisible(_grossPriceVisible);
		_combinedPrice.setGrossPrice(_grossPriceObservable);
	}

	protected void loadGrossPriceIfVisible() {
		if (_grossPriceVisible) {
			loadGrossPrice();
		}
	}

	protected void loadNetPrice() {
		ResourceModelManager modelManager = _app.getResourceModelManager();
		// Subclasses can change the key by overriding createIdentForNetPrice, unless they replace
		// this method, as WHConsignmentPriceLoader does.
		Price netPrice = (Price) modelManager.getModel(ResourceId.NET_PRICE, createIdentForNetPrice());
		
		_netPriceObservable = netPrice.getObservable();
		_netPriceObservable.setVisible(_netPriceVisible);
		_combinedPrice.setNetPrice(_netPriceObservable);
	}

	protected void loadNetPriceIfVisible() {
		if (_netPriceVisible) {
			loadNetPrice();
		}
	}
	
	
}
