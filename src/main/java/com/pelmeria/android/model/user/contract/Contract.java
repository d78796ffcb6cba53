/*
 * Wraps a contract resource instance as a model held by the app's resource model manager, and
 * reads or writes its name, number, fields and delivery address id by delegating to that instance.
 * The static factories go through App: create registers a new instance under a given id,
 * createTemp registers one without an id, and load looks up an existing model and hands back its
 * observable. Observers attach to one lazily created Observable, which also receives the state
 * changes that the base class reports. Setters change only the instance; nothing in this class
 * saves the model or notifies observers after a set.
 */
package com.pelmeria.android.model.user.contract;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.contract.ContractFactory;
import com.pelmeria.android.resources.contract.ContractFields;

public class Contract extends ResourceModel<com.pelmeria.android.resources.contract.Contract> {

	public static final String NO_CONTRACT_NAME = "__NO_CONTRACT";

	/**
	 * Adapts the generic observable to ContractObserver: each model-updated notification becomes a
	 * call to onContractUpdated with this model.
	 */
	public static class Observable extends ResourceModelObservable<Contract,ContractObserver> {

		public Observable(Contract contract) {
			super(contract);
		}
		@Override
		public void notifyModelUpdated(ContractObserver observer, Contract contract) {
			observer.onContractUpdated(contract);
		}
	}




	/////////////////////////////////////////////////////////////////////////////////////////////////
	// Public Methods
	/////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public String toString() {
		// The instance part of the text comes from the resource instance's own toString.
		return "Contract [getId()=" + getId() + ", getInstance()=" + getInstance() + "]";
	}


	/////////////////////////////////////////////////////////////////////////////////////////////////
	// Factory Methods (statics)
	/////////////////////////////////////////////////////////////////////////////////////////////////
	public static Contract create(IdentByteArray id) {
		// Creates a new contract with the given id; the cast holds only if the
		// manager builds Contract models for that resource.
		App app = App.getInstance();
		
		ResourceModelManager manager = app.getResourceModelManager();
		// A fresh resource instance comes from the app's resource factory; the manager then binds
		// it to the id under ResourceId.CONTRACT.
		com.pelmeria.android.resources.contract.Contract instance = app.getResourceFactory().createContract();
		return (Contract) manager.createModel(ResourceId.CONTRACT, id, instance);				
	}

	/**
	 * Same as create, but no id is passed; createTempModel decides how the new model is
	 * identified.
	 */
	public static Contract createTemp() {
		App app = App.getInstance();

		ResourceModelManager manager = app.getResourceModelManager();
		com.pelmeria.android.resources.contract.Contract instance = app.getResourceFactory().createContract();
		return (Contract) manager.createTempModel(ResourceId.CONTRACT, instance);
	}

	/**
	 * Returns the observable rather than the model, so callers subscribe to updates; the cast
	 * assumes the manager returns a Contract for the CONTRACT resource.
	 */
	public static Observable load(IdentByteArray contractId) {
		ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
		Contract contract = (Contract) modelManager.getModel(ResourceId.CONTRACT, contractId);
		return contract.getObservable();
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	// ResourceModelBase
	/////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onStateChanged(ResourceModelState state) {
		// Forwards base-class state transitions to every observer registered through addObserver.
		getObservable().notifyOnStateChanged(state);
	}

	/**
	 * Whether the observer is called at once is left to the observable, driven by notifyNow.
	 */
	public void addObserver(ContractObserver observer, boolean notifyNow) {
		Contract.Observable observable = getObservable();
		observable.addObserver(observer, notifyNow);
	}

	public IdentByteArray getDeliveryAddressId() {
		return getInstance().getDeliveryAddressId();
	}

	public ContractFields getFields() {
		return getInstance().getFields();
	}

	public String getName() {
		return getInstance().getName();
	}

	public String getNumber() {
		return getInstance().getNumber();
	}

	/**
	 * Created on first use; later calls return the same object, so addObserver, removeObserver and
	 * load all act on one observer set.
	 */
	public Observable getObservable() {
		if (_observable == null) {
			_observable = new Observable(this);
		}
		return _observable;
	}

	public void removeObserver(ContractObserver observer) {
		Contract.Observable observable = getObservable();
		observable.removeObserver(observer);
	}

	/**
	 * Changes only the instance; no save and no observer notification happen here.
	 */
	public void setName(String name) {
		getInstance().setName(name);
	}

	public void setNumber(String number) {
		getInstance().setNumber(number);
	}

	/**
	 * ContractFactory converts the current instance into the SOAP contract type.
	 */
	public com.pelmeria.xml.types.Contract toSoapContract() {
		return ContractFactory.buildSoapContract(getInstance());
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	// Member
	/////////////////////////////////////////////////////////////////////////////////////////////////
	private Observable _observable;
}
