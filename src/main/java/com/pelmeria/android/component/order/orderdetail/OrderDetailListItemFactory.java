package com.pelmeria.android.component.order.orderdetail;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.common.positionlists.PositionListSelectionModel;
import com.pelmeria.android.component.order.OrderMode;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Builds the rows of an order's detail and of the pending deliveries: sections, order rows and
 * the position cells made by the cell factory given to init.
 */
@ProductId
public interface OrderDetailListItemFactory {

	/**
	 * Must be called before any row is built.
	 */
	void init(Context context, CatalogCellFactory cellFactory, NavigationController navigationController);

	/**
	 * @return the rows of the order's detail; the detail may still be null while it loads
	 */
	List<ListItem> buildOrderDetailListItems(Order order, OrderDetail orderDetail, PositionListSelectionModel listSelectionModel);

	/**
	 * Adds the section header naming the state of the delivery.
	 */
	void addDeliveryStateSectionItem(List<ListItem> items, Delivery delivery);

	/**
	 * Adds a separator row between groups of rows.
	 */
	void addSeparatorItem(List<ListItem> items);

	/**
	 * Adds the row of one order, shown as in the given list mode.
	 */
	void addOrderItem(List<ListItem> items, Order order, OrderMode orderMode);

	/**
	 * Adds the cells of the delivery's positions; the selection model may be null.
	 */
	void addDeliveryPositionItems(List<ListItem> items, Delivery delivery, PositionListSelectionModel listSelectionModel);

	/**
	 * Adds the row telling that the list is empty, with the text of the given string resource.
	 */
	void addEmptyListItem(List<ListItem> items, int messageId);
}
