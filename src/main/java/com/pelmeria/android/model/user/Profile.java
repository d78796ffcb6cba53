/*
 * Wraps the user profile resource in a model that the resource model manager keeps under
 * ResourceId.PROFILE. create and loadSynchronously use the same key, so they refer to the same
 * single record. create builds a blank profile with new fields and registers it; loadSynchronously
 * fetches the stored one. The getters pass through to the underlying resource instance. State
 * changes reported by the base model are sent to ProfileObserver listeners through an observable
 * that is created on first use.
 */
package com.pelmeria.android.model.user;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.android.resources.user.ProfileFields;
import com.pelmeria.android.service.core.CoreService;

/**
 * Model wrapper around the user profile resource, stored with the fixed
 * identifier 0, so there is one profile per user domain.
 */
public class Profile extends ResourceModel<com.pelmeria.android.resources.user.Profile> {

    protected Observable _observable;


    public static Profile create() {
        App app = App.getInstance();
        CoreService coreService = app.getCoreService();
        Resource resource = coreService.getResource(ResourceId.PROFILE);

        // The fields object is created as a separate resource instance and attached before the
        // model is registered, so a new profile has a fields object from the start.
        com.pelmeria.android.resources.user.Profile userResource = (com.pelmeria.android.resources.user.Profile) resource.createInstance();

        ProfileFields profileFields = resource.createInstance(ProfileFields.class);

        userResource.setFields(profileFields);

        ResourceModelManager modelManager = app.getResourceModelManager();
        // The cast assumes that the manager builds a Profile for ResourceId.PROFILE. The
        // Ident32(0) key must match the one in loadSynchronously.
        return (Profile) modelManager.createModel(ResourceId.PROFILE, new Ident32(0), userResource);
    }

    public static Profile loadSynchronously() {
        ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
        // Returns whatever the manager holds under the fixed key; User.getProfile treats a null
        // result as "no profile yet" and tries again on its next call.
        return (Profile) modelManager.getModelSynchronously(ResourceId.PROFILE, new Ident32(0));
    }


    @Override
    public String toString() {
        // Only a fixed prefix is returned; no profile data appears in the string.
        StringBuilder sb = new StringBuilder();
        sb.append("User: ");
        return sb.toString();
    }


    public void addObserver(ProfileObserver observer, boolean notifyNow) {
        getObservable().addObserver(observer, notifyNow);
    }

    public IdentByteArray getDefaultDeliveryAddressId() {
        return getInstance().getDefaultDeliveryAddressId();
    }

    public IdentByteArray getDefaultInvoiceAddressId() {
        return getInstance().getDefaultInvoiceAddressId();
    }

    public Integer getDefaultStoreId() {
        return getInstance().getDefaultStoreId();
    }

    public Integer getDefaultWarehouseId() {
        return getInstance().getDefaultWarehouseId();
    }

    public ProfileFields getFields() {
        return getInstance().getFields();
    }

    /**
     * Returns null when the profile has no person attached.
     */
    public String getName() {
        String name = null;
        Person person = getInstance().getPerson();
        if (person != null) {
            name = person.getName();
        }
        return name;
    }

    /**
     * Synchronized so that two threads calling this for the first time cannot create two
     * observables and split the registered observers between them.
     */
    public synchronized Observable getObservable() {
        if (_observable == null) {
            _observable = new Profile.Observable(this);
        }
        return _observable;
    }

    public Person getPerson() {
        return getInstance().getPerson();
    }

    public int[] getPreferredStoreIds() {
        return getInstance().getPreferredStoreIds();
    }

    public void removeObserver(ProfileObserver observer) {
        getObservable().removeObserver(observer);
    }

    @Override
    protected void onStateChanged(ResourceModelState newState) {
        // Every state change of the base model is passed to observers; notifyObservers below sends
        // the current state the same way when a refresh is forced.
        getObservable().notifyOnStateChanged(newState);
    }

    protected void notifyObservers() {
        getObservable().notifyOnStateChanged(getState());
    }

    public static class Observable extends ResourceModelObservable<Profile, ProfileObserver> {
        public Observable(Profile observable) {
            super(observable);
        }

        /**
         * The base observable calls this for each registered observer and passes the profile model
         * itself.
         */
        @Override
        public void notifyModelUpdated(ProfileObserver observer, Profile model) {
            observer.onProfileUpdated(model);
        }
    }

}
