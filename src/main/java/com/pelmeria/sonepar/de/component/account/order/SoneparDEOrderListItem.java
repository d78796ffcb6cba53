/*
 * Builds the row view for one order in the account's order list. The row shows the order number as
 * its title, an ordered line with the short-formatted order date, an optional contract line, an
 * icon from the inherited getIconId, and a caret when the item is enabled. The view is inflated on
 * the first getView call and cached in the inherited _view field, so later calls return that same
 * instance.
 */
package com.pelmeria.sonepar.de.component.account.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.order.OrderListItemFactory;
import com.pelmeria.android.component.order.OrderMode;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.wholesale.component.account.order.WHOrderListItem;

public class SoneparDEOrderListItem extends WHOrderListItem
{

   public SoneparDEOrderListItem(Context context, NavigationController navController, Order order, OrderListItemFactory orderListItemFactory, OrderMode orderMode)
   {
      super(context, navController, order, orderListItemFactory, orderMode);
   }

   @Override
   @SuppressLint("InflateParams")
   public View getView()
   {
      // The order's data is read only on this first build, so changes to the order after that do
      // not reach the cached row.
      if(_view == null)
      {
         LayoutInflater layoutInflater = LayoutInflater.from(_context);
         // The row is inflated without a parent view, which is why the InflateParams lint warning
         // is suppressed.
         _view = layoutInflater.inflate(R.layout.list_item_order, null);

         String number = _order.getNumber();
         String contractName = _order.getContractName();
         DateTime orderDate = _order.getOrderDate();
         String subTitle = _context.getString(R.string.ordered) + ": " + _orderListItemFactory.formatDateShort(orderDate);

         ImageView imageView = (ImageView) _view.findViewById(R.id.icon);
         int iconId = getIconId();
         imageView.setImageResource(iconId);

         TextView textView1 = (TextView) _view.findViewById(R.id.text1);
         textView1.setText(number);

         TextView textView2 = (TextView) _view.findViewById(R.id.text2);
         if(!isEmpty(subTitle))
         {
            textView2.setText(subTitle);
         }
         else
         {
            textView2.setVisibility(View.GONE);
         }

         TextView textView3 = (TextView) _view.findViewById(R.id.text3);
         // When the order has no contract name, the third line is removed from the layout with
         // GONE rather than left blank.
         if(!isEmpty(contractName))
         {
            String contractTitle = _context.getString(R.string.consignment_abbreviation) + ": " + contractName;
            textView3.setText(contractTitle);
         }
         else
         {
            textView3.setVisibility(View.GONE);
         }

         if(_enabled)
         {
            ViewGroup rightArea = (ViewGroup) _view.findViewById(R.id.widget_frame);
            // The caret is added only if the layout has a widget_frame area; without it, an
            // enabled row shows no caret.
            if(rightArea != null)
            {
               View caret = layoutInflater.inflate(R.layout.caret, null);
               rightArea.addView(caret);
            }
         }
      }

      return _view;
   }

}
