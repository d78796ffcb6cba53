/*
 * Builds the item list for an order's detail screen and is registered for the
 * commerce/wholesale/de path. Outside edit mode the list shows, in this order: the delivery
 * address if present, the order number, the contract and purchase-order indicator when the order's
 * fields are of the custom type, at most one price line, and then the delivery items. In edit mode
 * the list holds only the position items. Which price appears depends on the current user's
 * visibility flags, read from the app singleton.
 */
package com.pelmeria.sonepar.de.component.account.orderdetail;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.common.positionlists.PositionListSelectionModel;
import com.pelmeria.android.component.order.orderdetail.OrderDetailListItemFactory;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.resources.order.OrderFields;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.sonepar.de.resources.SoneparDEOrderFields;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.account.orderdetail.WHOrderDetailListItemFactory;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce/wholesale/de", productId = OrderDetailListItemFactory.class)
public class SoneparDEOrderDetailListItemFactory extends WHOrderDetailListItemFactory
{

   @Override
   public List<ListItem> buildOrderDetailListItems(Order order, OrderDetail orderDetail, PositionListSelectionModel listSelectionModel)
   {
      User user = App.getInstance().getCurrentUser();
      List<ListItem> itemList= new ArrayList<ListItem>();

      // Edit mode, as reported by the inherited cell factory, decides which of the two layouts is
      // built.
      if(!_cellFactory.isEditMode())
      {
         /*
          * address
          */
         if(orderDetail.getAddress() != null)
         {
            addAddressListItem(itemList, orderDetail.getAddress());
         }

         // order details
         OrderFields orderFields = order.getFields();
         addKeyValueItem(itemList, R.string.order_nr, order.getNumber());

         // Orders whose fields are not the custom type get no contract or purchase-order lines at
         // all.
         if (orderFields instanceof SoneparDEOrderFields) {
            SoneparDEOrderFields soneparDEOrderFields = (SoneparDEOrderFields) orderFields;
            addKeyValueItem(itemList, R.string.contract_text, order.getContractName());
            addKeyValueItem(itemList, R.string.purchase_order_indicator, soneparDEOrderFields.getPurchaseOrderIndicator());
         }

         // Net price takes precedence. If both flags are set, only the net line appears; if
         // neither is set, no price line is added.
         if(user.isNetPriceVisible())
         {
            String netPriceValue = formatPriceValue(orderDetail.getNetPrice());
            addKeyValueItem(itemList, R.string.order_net_price, netPriceValue);
         }
         else if(user.isGrossPriceVisible())
         {
            String grossPriceValue = formatPriceValue(orderDetail.getGrossPrice());
            addKeyValueItem(itemList, R.string.price_gross, grossPriceValue);
         }

         addDeliveryItems(itemList, orderDetail, listSelectionModel);
      }
      else
      {
         addPositionItems(itemList, orderDetail, listSelectionModel);
      }

      return itemList;
   }

}
