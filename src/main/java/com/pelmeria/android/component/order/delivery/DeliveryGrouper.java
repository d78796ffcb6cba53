/*
 * Maps a delivery to a Long group id based on its state. Open and scheduled deliveries that have
 * an estimate are further split by their estimated delivery time in milliseconds.
 */
package com.pelmeria.android.component.order.delivery;

import com.pelmeria.android.model.group.Grouper;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.utils.common.IfxAssert;

public class DeliveryGrouper implements Grouper<Long, Delivery> {

	// ------------------------------------------------------------------------
	// Constants
	// ------------------------------------------------------------------------

	private static final long GROUP_CANCELLED = Long.MAX_VALUE;
	private static final long GROUP_DELIVERED = Long.MAX_VALUE - 1;
	/**
	 * In-transit is 0 and ready-for-delivery is 1. Scheduled and open deliveries without an
	 * estimate, and delivered and cancelled ones, take the four values ending at Long.MAX_VALUE.
	 */
	private static final long GROUP_IN_TRANSIT = 0;
	private static final long GROUP_OPEN = Long.MAX_VALUE - 2;
	private static final long GROUP_READY_FOR_DELIVERY = 1;
	private static final long GROUP_SCHEDULED = Long.MAX_VALUE - 3;

	// ------------------------------------------------------------------------
	// Implements Grouper
	// ------------------------------------------------------------------------

	@Override
	public Long getGroupId(Delivery delivery) {

		if (delivery == null) {
			throw new IllegalArgumentException("delivery must not be null");
		}

		Long groupId;

		DateTime edt = delivery.getEstimatedDeliveryTime();

		switch (delivery.getState()) {
		case OPEN:
			// OPEN and SCHEDULED deliveries with matching estimates share one id. For example,
			// both estimated at 1000 ms give group 1000.
			groupId = (edt != null) ? edt.getTimestampMillis() : GROUP_OPEN;
			break;
		case SCHEDULED:
			groupId = (edt != null) ? edt.getTimestampMillis() : GROUP_SCHEDULED;
			break;
		case READY_FOR_DELIVERY:
			groupId = GROUP_READY_FOR_DELIVERY;
			break;
		case IN_TRANSIT:
			groupId = GROUP_IN_TRANSIT;
			break;
		case DELIVERED:
			groupId = GROUP_DELIVERED;
			break;
		case CANCELLED:
			groupId = GROUP_CANCELLED;
			break;
		default:
			// Unknown states are reported through debugFail and then placed in the cancelled
			// group.
			IfxAssert.debugFail("Unsupported delivery state: " + delivery.getState());
			groupId = GROUP_CANCELLED;
			break;
		}

		return groupId;
	}

}
