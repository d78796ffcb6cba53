/*
 * Builds a list row that cannot be clicked, showing a warehouse's name, a marker when it is the
 * current user's default store, and its stock quantity. The row is inflated on the first getView
 * call and cached in _view. Later calls return that cached view without reading the stock again.
 */
package com.pelmeria.android.component.catalog.articledetail.availability;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.shop.warehouse.Warehouse;
import com.pelmeria.android.model.user.User;
import com.pelmeria.ifxshop.R;

/**
 * Availability details per warehouse
 */
public class WarehouseAvailabilityItem extends ListItem {

    private Stock _stock;
    private Warehouse _warehouse;

    public WarehouseAvailabilityItem(Context context, Warehouse warehouse, Stock stock) {
        super(context);
        _warehouse = warehouse;
        _stock = stock;
    }

    @Override
    public View getView() {
        // Built only once, so changes to the stock after the first call do not show.
        if (_view == null) {
            LayoutInflater li = LayoutInflater.from(_context);
            _view = li.inflate(R.layout.list_item_warehouse_stock, null);
            // With a null warehouse the inflated layout is returned with nothing filled in.
            if (_warehouse != null) {
                String titles = _warehouse.getName();
                TextView title = (TextView) _view.findViewById(R.id.title);
                title.setText(titles);
                View defaultMarker = _view.findViewById(R.id.default_marker);
                User user = App.getInstance().getCurrentUser();
                Warehouse defaultWarehouse = user.getUserWarehouseList().getDefaultStoreWarehouse();
                // Compares object identity, not equality. The marker shows only when the user's
                // warehouse list returns this exact Warehouse instance.
                boolean isDefaultWarehouse = defaultWarehouse != null && defaultWarehouse == _warehouse;
                defaultMarker.setVisibility(isDefaultWarehouse ? View.VISIBLE : View.GONE);
                TextView stock = (TextView) _view.findViewById(R.id.stock);
                int quantity = _stock.getQuantity(_warehouse.getWarehouseId());
                updateStockView(stock, quantity);
            }
        }
        return _view;
    }

    protected Stock getStock() {
        return _stock;
    }

    protected Warehouse getWarehouse() {
        return _warehouse;
    }

    @Override
    public boolean isEnabled() {
        // Always false, so taps on this row have no effect.
        return false;
    }

    protected void updateStockView(TextView stockView, int quantity) {
        // Integer.MAX_VALUE is shown as the always-available text instead of a number.
        if (quantity == Integer.MAX_VALUE) {
            stockView.setText(R.string.article_always_available);
        } else {
            // Only a zero quantity is recolored. For example, 0 shows "0" in the out-of-stock
            // color, while 12 shows "12" in the layout's own color.
            if (quantity == 0) {
                Resources resources = _context.getResources();
                stockView.setTextColor(resources.getColor(R.color.quantity_outOfStock));
            }
            stockView.setText(String.valueOf(quantity));
        }
    }

}
