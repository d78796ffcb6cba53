/*
 * Builds the availability list for one product from two sources that load asynchronously: the
 * shop's store list and the product's stock, with this adapter registered as observer of each. The
 * two results may arrive in either order. Each callback stores its value and calls updateView,
 * which draws nothing until both are present. It then rebuilds every row: a central warehouse
 * section, a store section and an optional summary row for preferred stores. If stock cannot be
 * loaded, placeholder rows replace all of this. Both load calls set the status indicator to
 * loading, and the first completed result sets it back to loaded.
 */
package com.pelmeria.sonepar.de.component.catalog.articledetail.availability;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.statusindicator.StatusIndicator;
import com.pelmeria.android.component.catalog.articledetail.availability.CustomAvailabilityItem;
import com.pelmeria.android.component.catalog.articledetail.availability.StoreAvailabilityItem;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockLoaderFactory;
import com.pelmeria.android.model.shop.stock.StockLoaderType;
import com.pelmeria.android.model.shop.stock.StockObserver;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.shop.store.StoreList;
import com.pelmeria.android.model.shop.store.StoreListObserver;
import com.pelmeria.android.model.user.User;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.sonepar.de.resources.SoneparDEProfileFields;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * subclass of ListItemAdapter and implements {@link com.pelmeria.android.model.shop.stock.StockObserver} so the {@link com.pelmeria.android.model.shop.stock.Stock} of a
 * given {@link com.pelmeria.android.model.catalog.product.Product} , and
 * implements {@link com.pelmeria.android.model.shop.store.StoreListObserver} so the list of
 * {@link Store} in a {@link com.pelmeria.android.model.shop.Shop}
 * can be get and update the view when {@link com.pelmeria.android.model.shop.stock.Stock} can be get
 * including the
 * {@link com.pelmeria.android.model.shop.warehouse.Warehouse} with available
 * {@link com.pelmeria.android.model.catalog.product.Product}s and the {@link Store}s available to
 * sell this {@link com.pelmeria.android.model.catalog.product.Product}
 */
public class SoneparDEAvailabilityListAdapter extends ListItemAdapter implements
        StockObserver,
        StoreListObserver {


    /**
     * Latest stock and store list from the observers. Both stay null until their first callback,
     * and updateView waits until both are set.
     */
    private Stock        _stock;
    private StockLoader  _stockLoader;
    private List<Store> _allStoresList;
    /**
     * May be null, in which case every available store passes.
     */
    private Filter<Store> _storeFilter;
    private StatusIndicator _statusIndicator;

    /**
     * Constructor
     *
     * @param context the {@link Context} from which this Adapter was constructed
     * @param productId the id of the {@link com.pelmeria.android.model.catalog.product.Product}
     * @param storeFilter a {@link Filter} filter for selecting {@link Store}s from given list
     * @param statusIndicator a {@link StatusIndicator} to indicate when the availability table finished loading
     */
    public SoneparDEAvailabilityListAdapter(Context context, int productId, Filter<Store> storeFilter, StatusIndicator statusIndicator) {
        // No rows exist yet. They are only set later through setListItems, once data or a failure
        // arrives.
        super(context, null);
        _storeFilter = storeFilter;
        _statusIndicator = statusIndicator;
        // The status indicator must be non-null before these calls, because both switch it to
        // loading.
        loadStores();
        loadStock(productId);
    }

    @Override
    public void onStockUnavailable(int id, int state, int error) {

        Context context = getContext();
        // The store list is not consulted here, so this fallback shows two sections holding only
        // the unavailable placeholder, whether or not stores have loaded.
        _statusIndicator.setLoaded();
        String centralWarehouseSectionTitle = context.getString(R.string.central_warehouse);
        String centralWarehouse = context.getString(R.string.resource_unavailable_placeholder);
        String filialSectionTitle = context.getString(R.string.preferred_stores);
        String filialStock = context.getString(R.string.resource_unavailable_placeholder);

        ArrayList<ListItem> listItems = new ArrayList<ListItem>();
        listItems.add(new SectionListItem(context, centralWarehouseSectionTitle));
        listItems.add(new CustomAvailabilityItem(context, R.string.availability, centralWarehouse));
        listItems.add(new SectionListItem(context, filialSectionTitle));
        listItems.add(new CustomAvailabilityItem(context, R.string.availability, filialStock));

        setListItems(listItems);

    }

    @Override
    public void onStockUpdated(Stock stock) {

        // Keeps the latest stock. The view is rebuilt on every update, even when the same object
        // is delivered again.
        if (_stock != stock) {
            _stock = stock;
        }
        updateView();
    }

    @Override
    public void onStoresUpdated(List<Store> storeList) {

        // Keeps the latest store list, which updateView later sorts in place, and rebuilds the
        // view on every call.
        if (_allStoresList != storeList) {
            _allStoresList = storeList;
        }
        updateView();
    }


    private void loadStores() {

        App app = App.getInstance();
        Shop shop = app.getShop();
        _statusIndicator.setLoading();
        StoreList storeList = shop.getStoreList();
        // Registers this adapter for store updates, which then arrive through onStoresUpdated.
        storeList.addObserver(this, true);
    }

    private void updateView() {

        // Whichever of stock and stores arrives first is only stored. The list is built when the
        // second arrives and rebuilt on each later update.
        if (_allStoresList == null || _stock == null) {
            return;
        }

        _statusIndicator.setLoaded();

        App app = App.getInstance();
        User user = app.getCurrentUser();
        Integer defaultStoreId = user.getDefaultStoreId();

        List<Store> pickupStoresList = new LinkedList<Store>();
        List<Store> preferredStoresList = new LinkedList<Store>();
        List<Integer> preferredStoreIdsList = getPreferredStoreIdsList();
        // The comparator orders available stores by name ahead of all unavailable stores, which
        // compare equal among themselves. This also
        // sorts the list passed in by the observer in place.
        Collections.sort(_allStoresList, new Comparator<Store>() {
            @Override
            public int compare(Store leftStore, Store rightStore) {
                return ((leftStore.isAvailable() && rightStore.isAvailable()) ?
                        leftStore.getName().compareTo(rightStore.getName()) :
                        Boolean.valueOf(rightStore.isAvailable()).compareTo(leftStore.isAvailable()));
            }
        });
        // Only available stores that pass the filter are placed, each into at most one list.
        // Example: default store id 7; stores 3 (stock 5), 7 (no stock) and 9 (no stock, warehouse
        // id among the preferred ids). Pickup gets 7 then 3, and preferred gets 9. An available
        // store matching none of the three cases is dropped.
        for (Store store : _allStoresList) {
            boolean storeIsAvailable = store.isAvailable();
            boolean storePassesFilter = (storeIsAvailable &&
                                         ((_storeFilter == null) || _storeFilter.matches(store)));

            if (storePassesFilter) {
                Integer storeWarehouseId = store.getWarehouseId();
                // A null default store id means no store is treated as the default.
                boolean isDefaultStore = (defaultStoreId != null) ?
                        store.getStoreId() == defaultStoreId : false;

                // The default store is inserted at the front, whatever its sorted position and
                // even with no stock at its warehouse.
                if (isDefaultStore) {
                    pickupStoresList.add(0, store);
                } else if ((storeWarehouseId != null) &&
                           (_stock.getQuantity(storeWarehouseId) > 0)) {
                    // Non-default stores with positive stock at their warehouse keep their sorted
                    // order after the default store.
                    pickupStoresList.add(store);

                } else if (preferredStoreIdsList.contains(storeWarehouseId)) {
                    // The store's warehouse id is looked up among the user's preferred ids. A null
                    // warehouse id matches nothing.
                    preferredStoresList.add(store);
                }
            }
        }
        // Rows always come in this order: central warehouse, stores, then the optional preferred
        // summary.
        ArrayList<ListItem> listItems = new ArrayList<ListItem>();
        listItems.addAll(getCentralWarehouseListItems());
        listItems.addAll(getPickupWarehouseListItems(pickupStoresList));
        listItems.addAll(getPreferredStoreListItems(preferredStoresList));
        setListItems(listItems);

    }

    private List<ListItem> getCentralWarehouseListItems() {

        Context context = getContext();
        String title = context.getString(R.string.central_warehouse);
        // The quantity comes from the stock's default warehouse and is shown under the delivery
        // key label.
        int centralQuantity = _stock.getQuantityForDefaultWarehouse();
        List<ListItem> centralWarehouseListItems = new ArrayList<ListItem>();
        centralWarehouseListItems.add(new SectionListItem(context, title));
        centralWarehouseListItems.add(new CustomAvailabilityItem(
                context,
                R.string.delivery_key,
                centralQuantity));

        return centralWarehouseListItems;
    }

    private List<ListItem> getPickupWarehouseListItems(List<Store> filteredStoresList) {

        //insert "Store" header row
        Context context = getContext();
        String title = context.getString(R.string.store);
        List<ListItem> pickupWarehouseList = new ArrayList<ListItem>();
        // The header is added even when no store qualifies, so an empty store section still shows
        // its title.
        pickupWarehouseList.add(new SectionListItem(context, title));

        for (Store store : filteredStoresList) {

            // Every row gets the same stock object, from which the item shows that store's
            // availability.
            pickupWarehouseList.add(new StoreAvailabilityItem(context, store, _stock));
        }

        return pickupWarehouseList;
    }

    /**
     * @return the list with storeIds of preferredStores of current user
     */
    private List<Integer> getPreferredStoreIdsList() {

        App app = App.getInstance();
        User user = app.getCurrentUser();
        SoneparDEProfileFields userFields = (SoneparDEProfileFields) user.getFields();
        List<Integer> preferredStoreList = new LinkedList<Integer>();

        // A user with no preferred ids yields an empty list, so no store lands in the preferred
        // list.
        int[] preferredStoreIds = userFields.getPreferredStoreIds();
        if (preferredStoreIds != null) {
            for (int preferredStoreId : preferredStoreIds) {
                preferredStoreList.add(preferredStoreId);
            }
        }

        return preferredStoreList;
    }

    private List<ListItem> getPreferredStoreListItems(List<Store> otherStoresList) {


        Context context = getContext();
        List<ListItem> preferredStoreItemsList = new ArrayList<ListItem>();

        // Preferred stores are not listed one by one. A single summary row with quantity 0 is
        // added, labelled all_stores for exactly one store and other_stores for more. An empty
        // list adds nothing, not even a header.
        if ((otherStoresList != null) && (!otherStoresList.isEmpty())) {

            int labelResId = (otherStoresList.size() == 1) ?
                    R.string.all_stores :
                    R.string.other_stores;

            preferredStoreItemsList.add(new CustomAvailabilityItem(context, labelResId, 0));
        }

        return preferredStoreItemsList;

    }

    private void loadStock(int productId) {

        _statusIndicator.setLoading();

        // The loader is built through the component factory with the AVAILABILITY type. Its
        // loadStock result reports back to onStockUpdated or onStockUnavailable.
        StockLoaderFactory stockLoaderFactory = Factory.instance.create(StockLoaderFactory.class, getContext());
        _stockLoader = stockLoaderFactory.createStockLoader(productId, StockLoaderType.AVAILABILITY);
        _stockLoader.loadStock().addObserver(this, true);
    }

}
