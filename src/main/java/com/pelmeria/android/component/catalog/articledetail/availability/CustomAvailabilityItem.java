/*
 * Non-clickable availability row with a fixed label resource that shows either a quantity or a
 * fixed text. The view is inflated and filled once, on the first getView; the quantity goes
 * through the base class's updateStockView, while a text label is shown in the unknown-quantity
 * color.
 */
package com.pelmeria.android.component.catalog.articledetail.availability;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

public class CustomAvailabilityItem extends WarehouseAvailabilityItem {
	private int _itemLabel;
	private int _stockQuantity;
	private String _stockQuantityLabel;
	
	public CustomAvailabilityItem(Context context, int itemLabel, int stockQuantity) {
		// No store or warehouse is passed to the base class because this row carries its own label
		// and quantity.
		super(context, null, null);
		_itemLabel = itemLabel;
		_stockQuantity = stockQuantity;
	}
	
	public CustomAvailabilityItem(Context context, int itemLabel, String stockQuantityLabel) {
		super(context, null, null);
		_itemLabel = itemLabel;
		_stockQuantityLabel = stockQuantityLabel;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView() {
		if (_view == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(_context);
			_view = layoutInflater.inflate(R.layout.list_item_warehouse_stock, null);
			TextView title = (TextView)_view.findViewById(R.id.title);
			TextView stockView = (TextView)_view.findViewById(R.id.stock);
			title.setText(_itemLabel);
			// Only the String constructor sets this label; the int constructor leaves it null, so
			// the quantity is formatted instead.
			if (_stockQuantityLabel != null) {
				int unknownColor = ContextCompat.getColor(_context, R.color.quantity_unknown);
				stockView.setText(_stockQuantityLabel);
				stockView.setTextColor(unknownColor);
			} else {
				updateStockView(stockView, _stockQuantity);
			}
		}

		return _view;
	}
	
	@Override
	public boolean isEnabled() {
		// Returning false makes the row unclickable in the list.
		return false;
	}
}
