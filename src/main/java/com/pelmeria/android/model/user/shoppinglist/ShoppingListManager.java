/*
 * Presents the application's list resource models as ShoppingList objects and relays their changes
 * to its own observers. The constructor fetches the shared model list for ResourceId.LIST and
 * registers itself on it. Each update of that model list then calls notifyObservers on an
 * Observable that has this manager as its notifier, and notifyObserver hands every observer the
 * current lists. New lists come from a DefaultShoppingListFactory, and lookups by id scan the
 * current lists in order.
 */
package com.pelmeria.android.model.user.shoppinglist;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.model.user.lists.DefaultShoppingListFactory;
import com.pelmeria.android.model.user.lists.ShoppingListFactory;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;

public class ShoppingListManager implements ResourceModelList.Observer, Observable.Notifier<ShoppingListManager.Observer>
{
    public interface Observer
    {
        void onListsUpdated(List<ShoppingList> shoppingLists);
    }

    private App                                    _app;
    private Observable<ShoppingListManager.Observer> _observable;
    private ResourceModelList<ShoppingList>        _modelList;

    public ShoppingListManager(App app)
    {
        _app = app;
        _observable = new Observable<ShoppingListManager.Observer>(this);
        // The raw cast is needed because getAllModels returns an untyped list.
        _modelList = (ResourceModelList<ShoppingList>) (ResourceModelList) app.getResourceModelManager().getAllModels(ResourceId.LIST);
        _modelList.addObserver(this);
    }

    @Override
    public void notifyObserver(ShoppingListManager.Observer observer, int what, Object message)
    {
        // The what and message arguments are ignored; each observer gets the full current list
        // from a fresh getLists call.
        observer.onListsUpdated(getLists());
    }

    @Override
    public void onModelListUpdated(ResourceModelList<?> modelList)
    {
        // Any change to the model list, whatever its kind, triggers the same full refresh of every
        // observer.
        _observable.notifyObservers(0);
    }

    public synchronized void addObserver(ShoppingListManager.Observer observer, boolean notifyObserverWithCurrentObject)
    {
        _observable.addObserver(observer);
        if (notifyObserverWithCurrentObject)
        {
            // The immediate callback runs on the caller's thread while this manager's lock is
            // held, so it cannot interleave with removeObserver.
            observer.onListsUpdated(getLists());
        }
    }

    public ShoppingList createShoppingList(String name, List<Position> positions)
    {
        // A new factory is made for each call, and the returned list is not added to the model
        // list here.
        ShoppingListFactory factory = new DefaultShoppingListFactory();
        ShoppingList list = factory.createShoppingList(name, positions);
        return list;
    }

    public void deleteAll()
    {
        _modelList.deleteAll();
    }

    public ShoppingList getList(Ident listId)
    {
        // Stays null when no list's id equals listId; the scan stops at the first match.
        ShoppingList result = null;
        for (ShoppingList list : getLists())
        {
            if (list.getId().equals(listId))
            {
                result = list;
                break;
            }
        }
        return result;
    }

    public List<ShoppingList> getLists()
    {
        return _modelList.getModels();
    }

    public synchronized void removeObserver(ShoppingListManager.Observer observer)
    {
        _observable.removeObserver(observer);
    }

    protected App getApp()
    {
        return _app;
    }
}
