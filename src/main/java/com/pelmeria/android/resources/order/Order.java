/*
 * Describes an order: number, order date, a state code, optional delivery date, contract name,
 * orderer name and reference, and extra fields. Only number and order date can be set from
 * outside. getOrderState converts the stored byte into an OrderState, and toString goes through
 * that conversion.
 */
package com.pelmeria.android.resources.order;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.time.DateTime;

/**
 * The resource {@link Order} describes an Order.
 * 
 */
public class Order {
	public Order() {

	}

	@SerializableField(optional = true, position = 4, type = 13)
	protected String _contractName;

	@SerializableField(optional = true, position = 3, type = 22)
	private DateTime _deliveryDate;

	@SerializableField(position = 7, type = 22)
	private OrderFields _fields;

	@SerializableField(position = 0, type = 13)
	private String _number;

	@SerializableField(position = 1, type = 22)
	private DateTime _orderDate;

	@SerializableField(optional = true, position = 6, type = 13)
	protected String _orderReference;

	/**
	 * Stored as a signed byte and used as an OrderState ordinal.
	 */
	@SerializableField(position = 2, type = 1)
	private byte _orderState;

	@SerializableField(optional = true, position = 5, type = 13)
	protected String _orderersName;

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Order: ");
		builder.append("number=").append(_number);
		builder.append(", orderDate=").append(_orderDate);
		// Calls getOrderState, so a state code outside the enum's range makes toString throw as
		// well.
		builder.append(", orderState=").append(getOrderState());
		builder.append(", deliveryDate=").append(_deliveryDate);
		builder.append(", contractName=").append(_contractName);
		builder.append(", orderersName=").append(_orderersName);
		builder.append(", orderReference=").append(_orderReference);
		builder.append(", fields=").append(_fields);
		return builder.toString();
	}

	public String getContractName() {
		return _contractName;
	}

	public DateTime getDeliveryDate() {
		return _deliveryDate;
	}

	public OrderFields getFields() {
		return _fields;
	}

	public String getNumber() {
		return _number;
	}

	public DateTime getOrderDate() {
		return _orderDate;
	}

	public String getOrderReference() {
		return _orderReference;
	}

	public OrderState getOrderState() {
		// Indexes OrderState.values() with the byte: 1 gives the second constant, while a negative
		// byte or one not below the number of constants throws ArrayIndexOutOfBoundsException.
		return OrderState.values()[_orderState];
	}

	public String getOrderersName() {
		return _orderersName;
	}

	public void setNumber(String number) {
		this._number = number;
	}

	public void setOrderDate(DateTime date) {
		this._orderDate = date;
	}

}
