/*
 * Turns an order and its detail into the ordered rows of the order detail screen. init must run
 * first: it stores the context, cell factory and navigation controller that every row needs, and
 * it makes the order list factory that order rows and empty rows are delegated to. Outside edit
 * mode the rows are the address, the order number, one price, and then for each delivery a
 * section, a clickable row and its positions. In edit mode only the order detail's positions
 * appear. Position rows get a selection model only when a list selection model is given.
 */
package com.pelmeria.wholesale.component.account.orderdetail;

import android.content.Context;
import android.content.Intent;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.KeyValueItem;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.lists.items.SeparatorListItem;
import com.pelmeria.android.common.lists.items.SimpleTextListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.account.address.AddressListItem;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.common.positionlists.PositionListItem;
import com.pelmeria.android.component.common.positionlists.PositionListSelectionModel;
import com.pelmeria.android.component.order.OrderListItemFactory;
import com.pelmeria.android.component.order.OrderMode;
import com.pelmeria.android.component.order.delivery.DeliveryDetailViewController;
import com.pelmeria.android.component.order.orderdetail.OrderDetailListItemFactory;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.shop.price.DefaultPriceValue;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.util.DateUtil;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an order's detail (address, number, price, then each delivery with its positions) and
 * of the pending deliveries. In edit mode only the positions are listed.
 */
@Product( path = "commerce/wholesale",
        productId = OrderDetailListItemFactory.class )
public class WHOrderDetailListItemFactory implements OrderDetailListItemFactory
{
   /**
    * Set by init and null until then, so building rows before init fails.
    */
   protected Context _context;
   protected CatalogCellFactory _cellFactory;
   protected NavigationController _navigationController;
   /**
    * Made in init by the component factory, so order rows and empty-list rows match those of the
    * order list.
    */
   private OrderListItemFactory _orderListItemFactory;

   @Override
   public void init(Context context, CatalogCellFactory cellFactory, NavigationController navigationController)
   {
      _context = context;
      _cellFactory = cellFactory;
      _navigationController = navigationController;
      // The order rows are those of the order list, as the product path makes them.
      _orderListItemFactory = Factory.instance.create(OrderListItemFactory.class, context);
      _orderListItemFactory.init(context, navigationController);
   }

   @Override
   public List<ListItem> buildOrderDetailListItems(Order order, OrderDetail orderDetail, PositionListSelectionModel listSelectionModel)
   {
      List<ListItem> itemList = new ArrayList<ListItem>();

      // In edit mode the positions come from the order detail itself, not from its deliveries, and
      // no section, header or price rows are added.
      if(!_cellFactory.isEditMode())
      {
         // Without an address, both the section header and the address row are skipped.
         if(orderDetail.getAddress() != null)
         {
            addAddressListItem(itemList, orderDetail.getAddress());
         }

         // addKeyValueItem drops the row when the number is null.
         addKeyValueItem(itemList, R.string.order_nr, order.getNumber());

         // Net price wins over gross; when neither is visible to the user, no price row is added.
         User user = App.getInstance().getCurrentUser();
         if(user.isNetPriceVisible())
         {
            // A missing net price makes formatPriceValue return null, so the row is left out and
            // the gross price is not used in its place.
            addKeyValueItem(itemList, R.string.order_net_price, formatPriceValue(orderDetail.getNetPrice()));
         }
         else if(user.isGrossPriceVisible())
         {
            addKeyValueItem(itemList, R.string.price_gross, formatPriceValue(orderDetail.getGrossPrice()));
         }

         addDeliveryItems(itemList, orderDetail, listSelectionModel);
      }
      else
      {
         addPositionItems(itemList, orderDetail, listSelectionModel);
      }

      return itemList;
   }

   /**
    * The section is named by the delivery's state and, while it waits for a date, that date.
    */
   @Override
   public void addDeliveryStateSectionItem(List<ListItem> items, Delivery delivery)
   {
      String[] stateNames = _context.getResources().getStringArray(R.array.delivery_states);
      // The title is picked by the state's ordinal, so the delivery_states array must hold one
      // name per state in enum order. For example, the third state (ordinal 2) takes the third
      // entry, and an array shorter than the enum throws ArrayIndexOutOfBoundsException.
      String title = stateNames[delivery.getState().ordinal()];
      DateTime estimatedDeliveryTime = delivery.getEstimatedDeliveryTime();
      // The date is added whenever an estimated time is set, whatever the state, as the title, ":
      // " and the date in the context's date format.
      if(estimatedDeliveryTime != null)
      {
         title += ": " + DateUtil.formatDate(_context, estimatedDeliveryTime.toDate());
      }
      items.add(new SectionListItem(_context, title));
   }

   @Override
   public void addSeparatorItem(List<ListItem> items)
   {
      items.add(new SeparatorListItem(_context));
   }

   @Override
   public void addOrderItem(List<ListItem> items, Order order, OrderMode orderMode)
   {
      // Delegated so that order rows look the same here as in the order list.
      _orderListItemFactory.addOrderItem(items, order, orderMode);
   }

   @Override
   public void addDeliveryPositionItems(List<ListItem> items, Delivery delivery, PositionListSelectionModel listSelectionModel)
   {
      addPositionItems(items, delivery.getPositions(), listSelectionModel);
   }

   @Override
   public void addEmptyListItem(List<ListItem> items, int messageId)
   {
      _orderListItemFactory.addEmptyListItem(items, messageId);
   }

   protected void addAddressListItem(List<ListItem> items, Address address)
   {
      items.add(new SectionListItem(_context, _context.getString(R.string.delivery_address)));
      AddressListItem item = new AddressListItem(_context);
      item.setAddress(address);
      items.add(item);
   }

   /**
    * Each delivery gets its section, a row that opens its detail, and its positions.
    */
   protected void addDeliveryItems(List<ListItem> items, final OrderDetail orderDetail, PositionListSelectionModel listSelectionModel)
   {
      // final so that each click listener below keeps its own delivery.
      for(final Delivery delivery : orderDetail.getDeliveries())
      {
         addDeliveryStateSectionItem(items, delivery);

         ListItem deliveryItem = new SimpleTextListItem(_context, R.layout.list_item_text_small, R.id.text,
               delivery.getName(), true, 0L);
         // Each click builds a new intent with the order's address and this delivery, and opens
         // the delivery detail screen through the navigation controller.
         deliveryItem.setClickListener(new ListItem.OnListItemClickListener()
         {
            @Override
            public void onClick(ListItem item)
            {
               Intent intent = new Intent(_context, DeliveryDetailViewController.class);
               intent.putExtra(DeliveryDetailViewController.EXTRA_ADDRESS, orderDetail.getAddress());
               intent.putExtra(DeliveryDetailViewController.EXTRA_DELIVERY, delivery);
               _navigationController.addViewController(intent);
            }
         });
         items.add(deliveryItem);

         // Calls the overridable method, so a subclass can change the positions shown under each
         // delivery.
         addDeliveryPositionItems(items, delivery, listSelectionModel);
      }
   }

   /**
    * Rows without a value are left out.
    */
   protected void addKeyValueItem(List<ListItem> items, int labelId, String value)
   {
      if(value != null)
      {
         KeyValueItem item = new KeyValueItem(_context, _context.getString(labelId), value);
         // Marked disabled, because the row only shows a label and its value.
         item.setEnabled(false);
         items.add(item);
      }
   }

   protected void addPositionItems(List<ListItem> items, OrderDetail orderDetail, PositionListSelectionModel listSelectionModel)
   {
      // Passes the detail's full position list to the private helper that is shared with the
      // delivery rows.
      addPositionItems(items, orderDetail.getPositions(), listSelectionModel);
   }

   /**
    * @return the value with its currency, or null for no value
    */
   protected String formatPriceValue(Long value)
   {
      // The raw value goes to a DefaultPriceValue with the app's price engine, which formats it
      // with the currency.
      return value != null ? new DefaultPriceValue(App.getInstance().getPriceEngine(), value).getFormattedValueWithCurrency() : null;
   }

   private void addPositionItems(List<ListItem> items, List<Position> positions, PositionListSelectionModel listSelectionModel)
   {
      for(Position position : positions)
      {
         // Without a list selection model, every row gets a null selection model. Otherwise each
         // position gets its own model from it.
         SelectionModel<Position> selectionModel = listSelectionModel != null ? listSelectionModel.getSelectionModel(position) : null;
         // One row per position, in list order. An empty list adds no rows.
         items.add(new PositionListItem(_context, position, selectionModel, _cellFactory, _navigationController));
      }
   }
}
