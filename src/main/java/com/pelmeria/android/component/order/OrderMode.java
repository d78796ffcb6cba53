package com.pelmeria.android.component.order;

/**
 * Which orders an order list shows: the ones still to be delivered, or the delivered ones.
 */
public enum OrderMode {
	/**
	 * PENDING covers pending and partially delivered orders. DELIVERED covers all other states.
	 */
	PENDING,
	DELIVERED
}
