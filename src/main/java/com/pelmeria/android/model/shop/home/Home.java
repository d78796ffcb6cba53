/*
 * Exposes the home resource of the currently selected shop as a model fetched from the resource
 * model manager, keyed by a 32-bit ident of that shop id. Loading returns a lazily created
 * Observable. State changes reported by the base class are forwarded to it, and it reports updates
 * and unavailability to HomeObservers. Accessors read fields, the top department ids and the paper
 * catalog ids from the current resource instance.
 */
package com.pelmeria.android.model.shop.home;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.home.HomeFields;

/**
 * Home resource model keyed by the selected shop id.
 */
@SuppressWarnings("unused")
public class Home<T extends com.pelmeria.android.resources.home.Home> extends ResourceModel<T>
{
    /**
     * Built on the first getObservable call and then shared by every observer of this model.
     */
    private Observable<? extends Home<T>> _observable;

    @Override
    protected void onStateChanged(ResourceModelState state)
    {
        // Delegate to observable
        getObservable().notifyOnStateChanged(state);
    }

    public static Observable load()
    {
        ResourceModelManager modelManager = App.getInstance().getResourceModelManager();

        // Read on each call, so a load after the shop selection changes asks for a different
        // model.
        int selectedShopId = App.getInstance().getShopSelectionService().getSelectedShopId();

        // The manager returns an untyped model, so the cast to the home type is unchecked.
        @SuppressWarnings("unchecked")
        Home<com.pelmeria.android.resources.home.Home> homeModel
                = (Home<com.pelmeria.android.resources.home.Home>) modelManager.getModel(ResourceId.HOME, new Ident32(selectedShopId));

        return homeModel.getObservable();
    }

    public static Observable load(HomeObserver observer)
    {
        Observable observable = load();
        // Registered with callImmediately set to true, after the observable has been obtained.
        observable.addObserver(observer, true);
        return observable;
    }

    public void addObserver(HomeObserver homeObserver, boolean callImmediately)
    {
        this.getObservable().addObserver(homeObserver, callImmediately);
    }

    public HomeFields getFields()
    {
        return ((com.pelmeria.android.resources.home.Home) this.getInstance()).getFields();
    }

    /**
     * Protected, so outside code reaches the observable through load or addObserver.
     */
    protected Observable<? extends Home<T>> getObservable()
    {
        if (_observable == null)
        {
            _observable = new Observable<>(this);
        }
        return _observable;
    }

    public int[] getTopDepartmentIds()
    {
        return ((com.pelmeria.android.resources.home.Home) this.getInstance()).getTopDepartmentIds();
    }

    public int[] getPaperCatalogIds()
    {
        return ((com.pelmeria.android.resources.home.Home) this.getInstance()).getPaperCatalogIds();
    }

    public static class Observable<V extends Home<? extends com.pelmeria.android.resources.home.Home>> extends ResourceModelObservable<V, HomeObserver>
    {
        public Observable(V model)
        {
            super(model);
        }

        @Override
        public void notifyModelUpdated(HomeObserver observer, V model)
        {
            observer.onHomeUpdated(model);
        }

        @Override
        protected void notifyModelUnavailable(HomeObserver observer, Ident id, int state, int error)
        {
            // The id given to the observer is the shop id that the home was keyed by.
            int homeId = ((Ident32) id).getId32();
            observer.onHomeUnavailable(homeId, state, error);
        }
    }
}
