/*
 * Adapter that shows a list of shop configurations, one text row per shop, built through the
 * component factory as the commerce implementation of ShopConfigAdapter. The factory injects the
 * context, and assemble then builds the inflater from it. setShopConfigs may be called at any
 * time, and the count, item and view methods read the current list on each call. A missing list
 * counts as empty.
 */
package com.pelmeria.android.component.account.shopselection;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;

@Product(path = "commerce", productId = ShopConfigAdapter.class)
public class DefaultShopConfigAdapter extends BaseAdapter implements ShopConfigAdapter, ComponentAssembly
{

	@Inject
	private Context _context;

	private List<ShopConfiguration> _shopConfigs;
	private LayoutInflater _layoutInflater;

	@Override
	public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext)
	{
		// getView inflates through this field, so rows can only be built after assembly.
		_layoutInflater = LayoutInflater.from(_context);
	}

	@Override
	public void setShopConfigs(List<ShopConfiguration> shopConfigs)
	{
		_shopConfigs = shopConfigs;
	}

	@Override
	public int getCount()
	{
		// A null list reports zero rows rather than failing.
		return _shopConfigs == null ? 0 : _shopConfigs.size();
	}

	@Override
	public Object getItem(int position)
	{
		return _shopConfigs == null ? null : _shopConfigs.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Row ids are just positions, so an id changes when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView textView = null;
		// Outside the list, or with no list at all, no view is built and null is returned.
		if (_shopConfigs != null && position < _shopConfigs.size())
		{
			ShopConfiguration shopConfig = _shopConfigs.get(position);
			// Each call inflates a new row with no parent; convertView is not reused.
			textView = (TextView)_layoutInflater.inflate(R.layout.list_item_checkable_text, null);
			textView.setText(shopConfig.getName());
		}
		return textView;
	}
}
