/*
 * Presents every model the resource model manager holds under ResourceId.CONTRACT as one list and
 * relays its changes to ContractListObserver. The constructor fetches the manager's list and
 * registers this object on it. Each onModelListUpdated then asks the observable to notify, and the
 * observable calls back notifyObserver once per registered observer, which passes the current
 * contracts. All lookups read the models from that list at the time of the call.
 */
package com.pelmeria.android.model.user.contract;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelListEntityList;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;

/**
 * Application-wide view of all contracts that relays list changes to
 * ContractListObserver.
 */
public class ContractList implements ResourceModelList.Observer, Observable.Notifier<ContractListObserver> {

	/**
	 * List object returned by the manager; this class observes it and reads models from it on each
	 * call.
	 */
	private ResourceModelList<Contract> _contracts;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ContractList() {
		ResourceModelManager manager = App.getInstance().getResourceModelManager();
		// Must exist before the registration two lines below, because onModelListUpdated
		// dereferences it.
		_observable = new Observable<>(this);
		// The double cast through the raw type turns the manager's list into a list of Contract;
		// it holds only if the manager stores Contract models for this resource.
		_contracts = (ResourceModelList<Contract>) (ResourceModelList) manager.getAllModels(ResourceId.CONTRACT);
		_contracts.addObserver(this);
	}


	/////////////////////////////////////////////////////////////////////////////////////////////////
	// ResourceModelList.Observer
	/////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onModelListUpdated(ResourceModelList<?> modelList) {
		// The code 0 and the null data are ignored by notifyObserver, which always sends the full
		// list.
		_observable.notifyObservers(0);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	// Notifier<ContractListObserver>
	/////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void notifyObserver(ContractListObserver observer, int what, Object data) {
		// Reads the models afresh for each observer, so all of them see the list as it is at
		// notification time.
		observer.onContractsUpdated(getContracts());
	}

	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	// Public Methods
	/////////////////////////////////////////////////////////////////////////////////////////////////
	public void addObserver(ContractListObserver observer, boolean forceNotify) {
		_observable.addObserver(observer);

		List<Contract> contracts = _contracts.getModels();
		// An immediate callback happens only when asked for and when the list has finished
		// loading; otherwise the observer waits for the next list update.
		if (forceNotify && _contracts.isLoaded()) {
			observer.onContractsUpdated(contracts);
		}
	}
	
	public void deleteAll() {
		_contracts.deleteAll();
	}

	/**
	 * Linear scan returning the first contract whose id equals contractId, or null if none does;
	 * contractId must not be null because equals is called on it.
	 */
	public Contract getContract(IdentByteArray contractId) {
		Contract ret = null;
		for (Contract contract : getContracts()) {
			if (contractId.equals(contract.getId())) {
				ret = contract;
				break;
			}
		}
		return ret;
	}
	
	public EntityList<Contract> getContractList() {
		// Builds a new wrapper on each call, all backed by the same manager list.
		return new ResourceModelListEntityList<Contract>(_contracts);
	}
	
	public List<Contract> getContracts() {
		return _contracts.getModels();
	}
	
	public void removeObserver(ContractListObserver observer) {
		_observable.removeObserver(observer);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	// Members
	/////////////////////////////////////////////////////////////////////////////////////////////////
	private Observable<ContractListObserver> _observable;

}
