package com.pelmeria.android.component.order;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Builds the rows of the order list. A tap on an order row opens the order's detail in the
 * navigation controller given to init.
 */
@ProductId
public interface OrderListItemFactory {

	/**
	 * Must be called before any row is built.
	 */
	void init(Context context, NavigationController navigationController);

	/**
	 * Adds the row of one order, shown as in the given list mode.
	 */
	void addOrderItem(List<ListItem> items, Order order, OrderMode orderMode);

	/**
	 * Adds the row telling that the list is empty.
	 */
	void addEmptyListItem(List<ListItem> items, int messageId);

	/**
	 * @return the date in the short form that the rows show, or "" for null
	 */
	String formatDateShort(DateTime dateTime);
}
