/*
 * Adapter contract for shop configurations that can back both a list and a spinner; the component
 * factory supplies its implementation.
 */
package com.pelmeria.android.component.account.shopselection;

import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface ShopConfigAdapter extends ListAdapter, SpinnerAdapter
{
	/**
	 * Replaces the rows shown; the implementation keeps the given list rather than copying it.
	 */
	void setShopConfigs(List<ShopConfiguration> shopConfigs);
}
