/*
 * Registered as the order-list item factory for the commerce/wholesale/de product path. Each
 * addOrderItem call appends one new custom order row to the caller's list and passes this factory
 * along so the row can format its date.
 */
package com.pelmeria.sonepar.de.component.account.order;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.order.OrderListItemFactory;
import com.pelmeria.android.component.order.OrderMode;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.account.order.WHOrderListItemFactory;

import java.util.List;

@Product(path = "commerce/wholesale/de", productId = OrderListItemFactory.class)
public class SoneparDEOrderListItemFactory extends WHOrderListItemFactory
{

   @Override
   public void addOrderItem(List<ListItem> items, Order order, OrderMode orderMode)
   {
      ListItem item = new SoneparDEOrderListItem(getContext(), getNavigationController(), order, this, orderMode);
      items.add(item);
   }

}
