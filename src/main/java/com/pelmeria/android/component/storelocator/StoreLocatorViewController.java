/*
 * Shows the shop's stores as a list of rows that each carry the store's name and address; a tap
 * hands an OpenStoreEvent for that store to the controller's event handling. The view is built in
 * onCreateView, which then registers the controller as an observer of the store list. From then
 * on, each update replaces the whole list, and onDestroy removes the observer again.
 */
package com.pelmeria.android.component.storelocator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.checkout.store.StoreSorter;
import com.pelmeria.android.component.common.tableviewcells.TableCellUtil;
import com.pelmeria.android.event.events.OpenStoreEvent;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.shop.store.StoreList;
import com.pelmeria.android.model.shop.store.StoreListObserver;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Store locator: the shop's stores by name, each with its address; tapping one opens its details.
 */
public class StoreLocatorViewController extends ViewControllerBase implements StoreListObserver {

    /**
     * Set in onCreateView and filled with a new adapter on each store update.
     */
    protected ListView _listView;
    /**
     * Kept so that onDestroy can remove the observer from the same list it was added to.
     */
    protected StoreList _storeList;

    @Override
    public String getTitle() {
        return getContext().getString(R.string.stores);
    }

    @Override
    public void onAppear() {
        super.onAppear();
        getApp().getTracker().trackAppView(DefaultTrackCategory.StoreDetail, DefaultTrackContext.Account);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.list_view, null);
        _listView = (ListView) view.findViewById(R.id.list);
        _listView.setOnItemClickListener(new ListItemClickListener());

        // Rebuilt whenever the shop's stores change
        _storeList = getApp().getShop().getStoreList();
        // Registered only after _listView is set, because onStoresUpdated writes the list view's
        // adapter.
        _storeList.addObserver(this, true);
        return view;
    }

    @Override
    public void onDestroy() {
        // If onCreateView never ran, no observer was added, and the field is still null.
        if (_storeList != null) {
            _storeList.removeObserver(this);
        }
        super.onDestroy();
    }

    @Override
    public void onStoresUpdated(List<Store> stores) {
        final Context context = getContext();
        List<ListItem> listItems = new ArrayList<ListItem>();

        // Rows follow the order returned by StoreSorter, not the order in which the stores arrive.
        for (final Store store : new StoreSorter().sortStores(stores)) {
            // Each row captures its own store, so a tap opens the store of that row.
            ListItem item = new ListItem(context) {
                @Override
                protected void onClick() {
                    handleEvent(new OpenStoreEvent(store));
                }
            };
            // The address line is formatted like the store detail row, so a store without an
            // address shows a null second line.
            item.setView(TableCellUtil.buildTextTwoLinesCell(LayoutInflater.from(context), store.getName(),
                    StoreDetailItem.formatAddress(store.getPostalAddress())));
            // Unlike the detail row, which needs a location, every store row here can be tapped.
            item.setEnabled(true);
            listItems.add(item);
        }

        // A new adapter replaces the whole list on each update rather than changing single rows.
        _listView.setAdapter(new ListItemAdapter(context, listItems));
    }
}
