/*
 * List row for one order; it builds its view once, on the first request, and opens the order's
 * detail on click. The row shows the order's number, its date formatted by the factory passed in,
 * and its reference, whose line is hidden when empty. A click hands an intent with the order's id
 * to the navigation controller given at construction.
 */
package com.pelmeria.wholesale.component.account.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.order.OrderListItemFactory;
import com.pelmeria.android.component.order.OrderMode;
import com.pelmeria.android.component.order.orderdetail.OrderDetailViewController;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.wholesale.R;

/**
 * List row for one order: its number, order date and reference. A click opens the order's detail.
 */
public class WHOrderListItem extends ListItem
{
   protected NavigationController _navController;
   protected Order _order;
   protected OrderListItemFactory _orderListItemFactory;

   public WHOrderListItem(Context context, NavigationController navController, Order order, OrderListItemFactory orderListItemFactory, OrderMode orderMode)
   {
      super(context);
      _navController = navController;
      _order = order;
      _orderListItemFactory = orderListItemFactory;
      // With the row enabled, getView adds the caret that marks it as opening a detail.
      setEnabled(true);
   }

   @Override
   @SuppressLint("InflateParams")
   public View getView()
   {
      // Built once; later calls return the same view.
      if(_view == null)
      {
         LayoutInflater layoutInflater = LayoutInflater.from(_context);
         // Inflated without a parent, as the row owns its view; the lint check for a null root is
         // suppressed on the method for this.
         _view = layoutInflater.inflate(R.layout.list_item_order, null);

         ImageView imageView = (ImageView) _view.findViewById(R.id.icon);
         imageView.setImageResource(getIconId());

         TextView textView1 = (TextView) _view.findViewById(R.id.text1);
         textView1.setText(_order.getNumber());

         TextView textView2 = (TextView) _view.findViewById(R.id.text2);
         // Formatting is left to the factory, so all rows share one date format.
         textView2.setText(_orderListItemFactory.formatDateShort(_order.getOrderDate()));

         TextView textView3 = (TextView) _view.findViewById(R.id.text3);
         String reference = _order.getOrderReference();
         if(!isEmpty(reference))
         {
            textView3.setText(reference);
         }
         else
         {
            // GONE removes the line from the layout, so an order without a reference shows no
            // blank line.
            textView3.setVisibility(View.GONE);
         }

         if(_enabled)
         {
            ViewGroup rightArea = (ViewGroup) _view.findViewById(R.id.widget_frame);
            // The caret is added only when the layout has a widget_frame area.
            if(rightArea != null)
            {
               rightArea.addView(layoutInflater.inflate(R.layout.caret, null));
            }
         }
      }

      return _view;
   }

   protected int getIconId()
   {
      return R.drawable.tabbar_orders;
   }

   protected boolean isEmpty(String text)
   {
      return text == null || text.length() == 0;
   }

   @Override
   protected void onClick()
   {
      Intent intent = new Intent(_context, OrderDetailViewController.class);
      intent.putExtra(OrderDetailViewController.EXTRA_ORDER_ID, _order.getId());
      _navController.addViewController(intent);
   }
}
