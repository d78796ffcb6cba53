package com.pelmeria.android.resources.order;

/**
 * State of an order. Stored as the ordinal, in the order of the web service's order states.
 */
public enum OrderState
{
	/**
	 * Stored by ordinal, so new states go at the end; reordering changes stored meanings.
	 */
	CANCELLED,
	CLOSED,
	PARTIALLY_DELIVERED,
	PENDING
}
