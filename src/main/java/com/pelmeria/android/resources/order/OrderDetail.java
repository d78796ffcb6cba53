/*
 * Groups an order's deliveries with optional net and gross prices, customer id and address, all
 * held as plain fields behind getters and setters; toString summarizes them for logs.
 */
package com.pelmeria.android.resources.order;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.address.Address;

import java.util.Arrays;

public class OrderDetail {

	public static final int STATE_CANCELLED = 0;
	public static final int STATE_CLOSED = 1;
	public static final int STATE_PENDING = 2;

	@SerializableField(optional = true, position = 4, type = 22)
	private Address _address;

	@SerializableField(optional = true, position = 3, type = 13)
	private String _customerId;

	@SerializableField(position = 0, type = 23)
	private Delivery[] _deliveries;

	/**
	 * Boxed Long so that an absent price is null; callers must check for null before unboxing.
	 */
	@SerializableField(optional = true, position = 2, type = 8)
	private Long _grossPrice;

	@SerializableField(optional = true, position = 1, type = 8)
	private Long _netPrice;

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("OrderDetail:");
		// Arrays.toString prints each Delivery through its own toString, or prints null if no
		// array is set.
		builder.append(", deliveries=").append(Arrays.toString(_deliveries));
		builder.append(", netPrice=").append(_netPrice);
		builder.append(", customerId=").append(_customerId);
		builder.append(", address=").append(_address);
		return builder.toString();
	}

	public Address getAddress() {
		return _address;
	}

	public String getCustomerId() {
		return _customerId;
	}

	public Delivery[] getDeliveries() {
		// Returns the stored array itself, so edits to its elements change this detail.
		return _deliveries;
	}

	public Long getGrossPrice() {
		return _grossPrice;
	}

	public Long getNetPrice() {
		return _netPrice;
	}

	public void setAddress(Address address) {
		_address = address;
	}

	public void setCustomerId(String customerId) {
		_customerId = customerId;
	}

	/**
	 * Stores the given array without copying it.
	 */
	public void setDeliveries(Delivery[] deliveries) {
		_deliveries = deliveries;
	}

	public void setGrossPrice(Long grossPrice) {
		_grossPrice = grossPrice;
	}

	public void setNetPrice(Long netPrice) {
		_netPrice = netPrice;
	}

}
