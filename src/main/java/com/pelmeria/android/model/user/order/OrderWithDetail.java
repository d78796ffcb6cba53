/*
 * Holds an order and its detail together; the constructor sets both and, with no setters, they are
 * only read afterwards.
 */
package com.pelmeria.android.model.user.order;

/**
 * An order together with its loaded detail.
 */
public class OrderWithDetail {

	private Order _order;
	private OrderDetail _orderDetail;

	public OrderWithDetail(Order order, OrderDetail orderDetail) {
		_order = order;
		_orderDetail = orderDetail;
	}

	public Order getOrder() {
		return _order;
	}

	public OrderDetail getOrderDetail() {
		return _orderDetail;
	}
}
