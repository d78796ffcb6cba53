/*
 * Displays the details of one store whose integer id comes from the intent extras. onCreate reads
 * the id, onCreateView inflates the list and subscribes to the store's observable, and each
 * onStoreUpdated call keeps the new Store and rebuilds the whole list through updateView,
 * buildListItems and setListItems. The list view and the current store are shared state that must
 * both be set before the list is built.
 */
package com.pelmeria.android.component.storelocator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.maps.MapListItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.catalog.articledetail.CellGroupsItemFactory;
import com.pelmeria.android.component.common.pages.CellItemFactory;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.shop.store.StoreObserver;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;

/**
 * Shows one store as a list: optional image, details, the map where the address has a location,
 * then the store's cell groups, rebuilt on every store update.
 */
public class StoreDetailViewController extends ViewControllerBase implements StoreObserver {

    /**
     * Intent extra key; its value must be an Integer, since onCreate casts it directly.
     */
    public static final String EXTRA_STORE_ID = "storeId";

    protected int _storeId;
    protected Store _store;
    protected Store.Observable _storeObservable;

    protected ListView _listView;

    @Override
    public String getTitle() {
        return getContext().getString(R.string.store_details);
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        super.onAppear(transition);
        // Each appearance records an app view under the store detail category with the Account
        // context.
        getApp().getTracker().trackAppView(DefaultTrackCategory.StoreDetail, DefaultTrackContext.Account);
    }

    @Override
    public void onCreate() {
        Bundle extras = getIntent().getExtras();
        // A missing extra yields -1, which is later passed to Store.load as is.
        _storeId = extras.get(EXTRA_STORE_ID) != null ? (Integer)extras.get(EXTRA_STORE_ID) : -1;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.store_detail_list_view, null);
        _listView = (ListView)view.findViewById(R.id.list);

        // The list view is looked up before subscribing, because a store update rebuilds the list
        // through setListItems, which writes to _listView.
        Store.Observable article = Store.load(_storeId);
        setStore(article);

        return view;
    }

    @Override
    public void onStoreUpdated(Store store) {
        _store = store;
        updateView();
    }

    public void setStore(Store.Observable store) {
        _storeObservable = store;
        _storeObservable.addObserver(this, true);
    }

    /**
     * A new adapter and click listener replace the previous ones on every rebuild, so no rows from
     * an earlier store version remain.
     */
    protected void setListItems(ArrayList<ListItem> listItems) {
        ListItemAdapter adapter = new ListItemAdapter(getContext(), listItems);
        _listView.setAdapter(adapter);
        _listView.setOnItemClickListener(new ListItemClickListener());
    }

    protected void updateView() {
        ArrayList<ListItem> listItems = buildListItems();
        setListItems(listItems);
    }

    /**
     * Requires _store to have been set by onStoreUpdated. Rows come in a fixed order: the image
     * only when the store has an image id, the detail row always, the map, then whatever the cell
     * factory creates from the store's cell groups; a store with neither image nor location gives
     * the detail row followed by its cell rows.
     */
    private ArrayList<ListItem> buildListItems() {
        ArrayList<ListItem> items = new ArrayList<ListItem>();
        Context context = getContext();

        if (_store.getImageId() != null)
            items.add(new StoreImageItem(context, _store));

        items.add(new StoreDetailItem(context, _store, this));

        // The map row is added only when the store's address has a location.
        PostalAddress address = _store.getPostalAddress();
        if (address != null && address.getLocation() != null)
            items.add(new MapListItem(context, this, address.getLocation()));

        CellItemFactory factory = new CellGroupsItemFactory(getContext(), this, null);
        items.addAll(factory.createCellItems(_store.getCellGroups()));

        return items;
    }
}
