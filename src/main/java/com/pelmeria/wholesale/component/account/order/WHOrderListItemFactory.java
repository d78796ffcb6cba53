/*
 * Creates the rows of the order list. init stores the context and navigation controller, and every
 * other method reads them, so init must be called first. Each order row gets this factory back, so
 * it can format its dates through formatDateShort.
 */
package com.pelmeria.wholesale.component.account.order;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SimpleTextListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.order.OrderListItemFactory;
import com.pelmeria.android.component.order.OrderMode;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.util.DateUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;

import java.util.List;

/**
 * Rows of the order list: one WHOrderListItem per order, which opens the order's detail.
 */
@Product( path = "commerce/wholesale",
        productId = OrderListItemFactory.class )
public class WHOrderListItemFactory implements OrderListItemFactory
{
    private Context _context;
    private NavigationController _navigationController;

    @Override
    public void init( Context context, NavigationController navigationController )
    {
        _context = context;
        _navigationController = navigationController;
    }

    @Override
    public void addOrderItem( List<ListItem> items, Order order, OrderMode orderMode )
    {
        // orderMode is passed on unchanged to the row.
        items.add( new WHOrderListItem( getContext(), getNavigationController(), order, this, orderMode ) );
    }

    @Override
    public void addEmptyListItem( List<ListItem> items, int messageId )
    {
        Context context = getContext();
        // The empty state is a single small text row whose message is looked up from its resource
        // id.
        items.add( new SimpleTextListItem( context, R.layout.list_item_text_small, R.id.text,
                context.getString( messageId ), false, 0L ) );
    }

    @Override
    public String formatDateShort( DateTime dateTime )
    {
        // A null date gives an empty string rather than failing, so a row for an order without a
        // date shows an empty date line.
        return dateTime != null ? DateUtil.formatDate( getContext(), dateTime.toDate() ) : "";
    }

    public Context getContext()
    {
        return _context;
    }

    public NavigationController getNavigationController()
    {
        return _navigationController;
    }
}
