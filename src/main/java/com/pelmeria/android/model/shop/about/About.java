/*
 * Exposes an about resource as a model whose information entries (company details, contact, costs,
 * privacy policy, terms) are resolved by id through the shop's shared information list. Loading
 * goes through the app's resource model manager, which returns the model for an id; callers then
 * register AboutObserver instances on the model's lazily created Observable. Each state change of
 * the model is forwarded to that Observable, and on update each observer receives the model
 * through onAboutUpdated.
 */
package com.pelmeria.android.model.shop.about;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.information.Information;
import com.pelmeria.android.model.shop.information.InformationList;
import com.pelmeria.android.resources.ResourceId;

public class About extends ResourceModel<com.pelmeria.android.resources.about.About> {

	/**
	 * Taken from the app's shop when the model is constructed, so the shop must already be
	 * reachable through App at that point; all id lookups in getInformation go through this shared
	 * list.
	 */
	private InformationList _informationList = App.getInstance().getShop().getInformationList();
	private Observable _observable;

	@Override
	protected void onStateChanged(ResourceModelState newState) {

		getObservable().notifyOnStateChanged(newState);
	}

	/**
	 * Registers no observer; the caller adds one to the returned observable.
	 */
	public static Observable load(int aboutId) {

		ResourceModelManager rmm = App.getInstance().getResourceModelManager();
		About about = (About)rmm.getModel(ResourceId.ABOUT, new Ident32(aboutId));

		return about.getObservable();
	}

	public static void load(int aboutId, AboutObserver aboutObserver) {

		Observable observable = load(aboutId);
		observable.addObserver(aboutObserver, true);
	}

	/**
	 * Add a {@link AboutObserver} as observer.
	 *
	 * @param aboutObserver the {@link AboutObserver}
	 * @param notifyImmediately when it is true, notifyObservers immediately if State.OK
	 */
	public void addObserver(AboutObserver aboutObserver, boolean notifyImmediately) {

		getObservable().addObserver(aboutObserver, notifyImmediately);
	}

	public int getAboutId() {

		// The cast holds for models obtained through load, which wraps the number in an Ident32.
		return ((Ident32) getId()).getId32();
	}

	public Information getCompanyDetails() {
		return getInformation(getCompanyDetailsId());
	}

	public Integer getCompanyDetailsId() {
		return getInstance().getCompanyDetailsId();
	}

	public Information getContact() {
		return getInformation(getContactId());
	}

	public Integer getContactId() {
		return getInstance().getContactId();
	}

	public Information getCostsInfo() {
		return getInformation(getCostsInfoId());
	}

	public Integer getCostsInfoId() {
		return getInstance().getCostsInfoId();
	}

	public Observable getObservable() {
		if (_observable == null) {
			_observable = new Observable(this);
		}
		return _observable;
	}

	public Information getPrivacyPolicy() {

		Integer privacyPolicyId = getPrivacyPolicyId();
		return getInformation(privacyPolicyId);
	}

	public Integer getPrivacyPolicyId() {
		return getInstance().getPrivacyPolicyId();
	}

	public Information getTermsConditions() {
		return getInformation(getTermsConditionsId());
	}

	public Integer getTermsConditionsId() {
		return getInstance().getTermsConditionsId();
	}

	public void removeObserver(AboutObserver aboutObserver) {

		getObservable().removeObserver(aboutObserver);
	}

	private Information getInformation(Integer informationId) {
		// A null id yields null without a list lookup, so each information getter above returns
		// null when its id is unset.
		return (informationId != null) ? _informationList.getInformation(informationId.intValue()) : null;
	}

	public static class Observable extends ResourceModelObservable<About, AboutObserver> {

		public Observable(About about) {
			super(about);
		}

		@Override
		public void notifyModelUpdated(AboutObserver observer, About about) {
			observer.onAboutUpdated(about);
		}

	}
}
