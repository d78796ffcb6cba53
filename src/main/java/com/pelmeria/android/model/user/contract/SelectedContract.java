/*
 * Stores which contract the user has selected, as one model under ResourceId.SELECTED_CONTRACT
 * with the fixed Ident32 id 0. create registers a new instance under that id; loadSynchronously
 * and load fetch it with getModelSynchronously. save persists and then posts a notification, so
 * observers learn of a new selection only after a save; setSelectedContractId by itself notifies
 * no one. getContract turns the stored id into the matching Contract's observable through
 * Contract.load, or null when no id is stored.
 */
package com.pelmeria.android.model.user.contract;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;

/**
 * Singleton model (fixed id 0) that stores which contract the user has selected.
 */
public class SelectedContract extends ResourceModel<com.pelmeria.android.resources.contract.SelectedContract> {

	/**
	 * Creation and every lookup use this same id.
	 */
	private static final int ID = 0;


	/**
	 * Maps each model-updated notification to onSelectedContractUpdated.
	 */
	public static class Observable extends ResourceModelObservable<SelectedContract,SelectedContractObserver> {

		public Observable(SelectedContract contract) {
			super(contract);
		}
		@Override
		public void notifyModelUpdated(SelectedContractObserver observer, SelectedContract contract) {
			observer.onSelectedContractUpdated(contract);
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	// ResourceModelBase
	/////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void save() {
		super.save();
		// Runs after super.save(), so observers are told only once the save has been started; the
		// code passed is 0.
		getObservable().postNotifyObservers(0);
	}

	@Override
	protected void onStateChanged(ResourceModelState state) {
		// Forwards base-class state transitions to the registered observers.
		getObservable().notifyOnStateChanged(state);
	}


	/////////////////////////////////////////////////////////////////////////////////////////////////
	// Factory Methods (statics)
	/////////////////////////////////////////////////////////////////////////////////////////////////
	public static SelectedContract create() {
		ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
		com.pelmeria.android.resources.contract.SelectedContract instance = new com.pelmeria.android.resources.contract.SelectedContract();
		// Unlike Contract.create, the resource instance is constructed directly rather than
		// through the app's resource factory.
		return (SelectedContract) modelManager.createModel(ResourceId.SELECTED_CONTRACT, new Ident32(ID), instance);
	}

	public static SelectedContract loadSynchronously() {
		ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
		// Uses getModelSynchronously, whereas Contract.load uses getModel.
		return (SelectedContract) modelManager.getModelSynchronously(ResourceId.SELECTED_CONTRACT, new Ident32(ID));
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	// Public Methods
	/////////////////////////////////////////////////////////////////////////////////////////////////
	public void addObserver(SelectedContractObserver observer, boolean notifyNow) {
		getObservable().addObserver(observer, notifyNow);
	}

	/**
	 * Returns observable for selected Contract.
	 */
	public Contract.Observable getContract() {
		// Stays null when no contract id is stored, so callers must check before subscribing.
		Contract.Observable ret = null;
		IdentByteArray selectedContractId = getSelectedContractId();
		if (selectedContractId != null) {
			ret = Contract.load(selectedContractId);
		}
		return ret;
	}

	/**
	 * Synchronized, so two threads calling this for the first time still share one Observable.
	 */
	public synchronized Observable getObservable() {
		if (_observable == null) {
			_observable = new Observable(this);
		}
		return _observable;
	}

	public IdentByteArray getSelectedContractId() {
		return getInstance().getSelectedContractId();
	}

	public void load(SelectedContractObserver observer) {
		ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
		// Fetches the model under id 0 from the manager and registers the observer on that fetched
		// model with notifyNow set to true, not on this object.
		SelectedContract selectedContract = (SelectedContract) modelManager.getModelSynchronously(ResourceId.SELECTED_CONTRACT, new Ident32(ID));
		selectedContract.addObserver(observer, true);
	}

	public void removeObserver(SelectedContractObserver observer) {
		getObservable().removeObserver(observer);
	}

	public void setSelectedContractId(IdentByteArray selectedContractId) {
		// Only sets the id on the instance; call save to persist it and notify observers.
		getInstance().setSelectedContractId(selectedContractId);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	// Members
	/////////////////////////////////////////////////////////////////////////////////////////////////
	private Observable _observable;

}
