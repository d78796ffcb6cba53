package com.pelmeria.android.resources.order;

/**
 * State of a delivery. Stored as the ordinal, in the order of the web service's delivery states.
 */
public enum DeliveryState
{
	/**
	 * Stored by ordinal, so new states go at the end; reordering changes stored meanings.
	 */
	OPEN,
	SCHEDULED,
	READY_FOR_DELIVERY,
	IN_TRANSIT,
	DELIVERED,
	CANCELLED
}
