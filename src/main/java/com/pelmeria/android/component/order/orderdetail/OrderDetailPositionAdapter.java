/*
 * Backs a list view with rows built from an order and its loaded detail. setOrder registers this
 * adapter through OrderDetail.load. When the detail arrives, onListUpdated stores it and calls
 * notifyDataSetChanged, which rebuilds the row list through the factory before the base class
 * tells the view to redraw. getCount, getView, isEnabled and getPosition all read that rebuilt
 * list, so it stays empty until setOrder has been called and a notify has run.
 */
package com.pelmeria.android.component.order.orderdetail;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.common.positionlists.PositionAdapter;
import com.pelmeria.android.component.common.positionlists.PositionListItem;
import com.pelmeria.android.component.common.positionlists.PositionListSelectionModel;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.model.user.position.Position;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailPositionAdapter extends BaseAdapter implements ListObserver,
	PositionAdapter
{
	private Order _order;
	private OrderDetail.Observable _observable;
	private OrderDetail _orderDetail;

	private PositionListSelectionModel _selectionModel;
	/**
	 * Replaced wholesale by update(), never edited in place, and starts as an empty list so
	 * getCount is 0 before any order is set.
	 */
	private List<ListItem> _listItems;
	private OrderDetailListItemFactory _listItemFactory;

	@SuppressLint("SimpleDateFormat")
	public OrderDetailPositionAdapter(PositionListSelectionModel selectionModel,
		OrderDetailListItemFactory listItemFactory)
	{
		super();

		_selectionModel = selectionModel;
		_listItemFactory = listItemFactory;

		_listItems = new ArrayList<>();
	}

	@Override
	public int getCount()
	{
		return _listItems.size();
	}

	@Override
	public Object getItem(int position)
	{
		return _listItems.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return _listItems.get(position).getId();
	}

	/**
	 * Returns null for any row that is not a PositionListItem, so callers must check the result
	 * before using it.
	 */
	@Override
	public Position getPosition(int index)
	{
		Position position = null;
		ListItem listItem = _listItems.get(index);

		if (listItem instanceof PositionListItem) {
			PositionCellModel positionCellModel = ((PositionListItem) listItem).getPositionCellModel();
			position = positionCellModel.getPosition();
		}

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ListItem listItem = _listItems.get(position);
		return listItem.getView(convertView, parent);
	}

	@Override
	public boolean isEnabled(int position)
	{
		// The bounds check makes an out-of-range index return false instead of throwing from
		// List.get.
		return (position >= 0)
			   && (position < _listItems.size())
			   && _listItems.get(position).isEnabled();
	}

	@Override
	public void notifyDataSetChanged()
	{
		// The rows are rebuilt before super notifies observers, so the view re-queries getCount
		// and getView against the new list.
		update();
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated()
	{
		update();
		super.notifyDataSetInvalidated();
	}

	@Override
	public void onListUnavailable(byte[] listId, int state, int error)
	{

	}

	@Override
	public void onListUpdated(PositionList list)
	{
		// The cast holds because this observer is only registered through OrderDetail.load in
		// setOrder.
		_orderDetail = (OrderDetail) list;
		notifyDataSetChanged();
	}

	public void setOrder(Order order)
	{
		// Remove the observer for the old order
		if (_observable != null) {
			// Dropping the old registration stops a late update for the previous order from
			// overwriting _orderDetail.
			_observable.removeObserver(this);
		}

		// Register for the order detail
		_order = order;
		_observable = OrderDetail.load(order.getId(), this, 2);
	}

	protected void update()
	{
		// Before setOrder there is nothing to build from, so the current list is kept.
		if (_order != null) {
			_listItems = _listItemFactory.buildOrderDetailListItems(
				_order,
				_orderDetail,
				_selectionModel);
		}
	}
}
