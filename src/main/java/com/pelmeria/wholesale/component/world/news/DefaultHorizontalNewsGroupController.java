/*
 * Shows one news group as a horizontal list of entry ids and turns an item click into an open-news
 * event that carries all ids and the clicked position. setNewsGroupId moves observation to a
 * freshly loaded group. Update callbacks rebuild the list models, and an unavailable group empties
 * the list. The controller is also its own list's event handler and passes the resulting events on
 * to the handler given in setEventHandler. Every method touches _listUI, so assemble must run
 * first.
 */
package com.pelmeria.wholesale.component.world.news;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.news.OpenNewsEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.model.shop.news.NewsGroup;
import com.pelmeria.android.model.shop.news.NewsGroupObserver;
import com.pelmeria.android.ui.list.HorizontalListStyle;
import com.pelmeria.android.ui.list.HorizontalListUI;
import com.pelmeria.android.ui.recycler.Item;
import com.pelmeria.android.ui.recycler.ItemModel;
import com.pelmeria.android.ui.recycler.adapter.SingleItemClassRegistry;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.component.world.news.item.NewsEntryIdModel;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce/wholesale", productId = HorizontalNewsGroupController.class)
public class DefaultHorizontalNewsGroupController implements HorizontalNewsGroupController, ComponentAssembly, NewsGroupObserver, EventHandler {

    private HorizontalListUI _listUI;
    private EventHandler _eventHandler;
    private NewsGroup.Observable _newsGroupObservable;
    /**
     * Last group delivered by onNewsGroupUpdated; handleEvent reads its ids to build the open
     * event, and it is null until the first update.
     */
    private NewsGroup _newsGroup;
    
    @Override
    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    @Override
    public void applyStyle(HorizontalListStyle listStyle) {
        _listUI.applyStyle(listStyle);
    }

    @Override
    public ComponentUI getNews() {
        return _listUI;
    }

    @Override
    public void setNewsGroupId(int newsGroupId) {
        // Detaches from the previous group so that callbacks from an old id can no longer
        // overwrite the list.
        if (_newsGroupObservable != null) {
            _newsGroupObservable.removeObserver(this);
        }
        _newsGroupObservable = NewsGroup.load(newsGroupId);
        _newsGroupObservable.addObserver(this, true);
    }

    @Override
    public void setItemClass(Class<? extends Item> newsEntryItemClass) {
        _listUI.setItemRegistry(new SingleItemClassRegistry(newsEntryItemClass));
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _listUI = componentFactory.create(HorizontalListUI.class);
        // Routes the list's events into handleEvent below, which converts clicks before anything
        // reaches the outer handler.
        _listUI.setEventHandler(this);
        HorizontalListStyle listStyle = componentFactory.create(HorizontalListStyle.class);
        applyStyle(listStyle);
    }

    @Override
    public void onNewsGroupUnavailable(int newsGroupId, int state, int error) {
        // An unavailable group shows an empty list; _newsGroup keeps its earlier value.
        _listUI.setModels(new ArrayList<ItemModel>());
    }

    @Override
    public void onNewsGroupUpdated(NewsGroup newsGroup) {
        _newsGroup = newsGroup;
        List<ItemModel> items = new ArrayList<>();
        // One model per id in group order, so list position matches id index: ids [7, 9] give two
        // models, and position 1 is entry 9.
        for (int newEntryId : newsGroup.getNewsEntryIds()) {
            items.add(new NewsEntryIdModel(newEntryId));
        }
        _listUI.setModels(items);
    }

    @Override
    public boolean handleEvent(Event event) {
        boolean eventHandled = false;
        // Only item clicks are consumed; any other event returns false.
        if (event instanceof ItemClickEvent) {
            eventHandled = true;
            ItemClickEvent clickEvent = (ItemClickEvent) event;
            OpenNewsEvent openNewsEvent = new OpenNewsEvent(_newsGroup.getNewsEntryIds(), clickEvent.getPosition());
            // The click still counts as handled when no outer handler is set, and the open event
            // is dropped.
            if (_eventHandler != null) {
                _eventHandler.handleEvent(openNewsEvent);
            }
        }
        return eventHandled;
    }
}
