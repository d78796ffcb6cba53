/*
 * Carries one delivery: a name, a numeric state, timestamps for creation, packing, loading,
 * estimated delivery and unloading, transport info, an optional detail id as bytes and the
 * delivered positions. No field can be set from outside; getters return the stored values, and
 * getState turns the stored number into a DeliveryState constant.
 */
package com.pelmeria.android.resources.order;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.position.PositionWithId;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.util.IdUtil;

import java.util.Arrays;

public class Delivery {

	@SerializableField(optional = true, position = 2, type = 22)
	private DateTime _createTime;

	@SerializableField(lengthType = 2, optional = true, position = 8, type = 17)
	private byte[] _deliveryDetailId; // optional

	@SerializableField(optional = true, position = 5, type = 22)
	private DateTime _estimatedDeliveryTime;

	@SerializableField(optional = true, position = 4, type = 22)
	private DateTime _loadTime;

	@SerializableField(optional = true, position = 0, type = 13)
	private String _name;

	@SerializableField(optional = true, position = 3, type = 22)
	private DateTime _packTime;

	@SerializableField(lengthType = 2, position = 9, type = 23)
	private PositionWithId[] _positionsWithIds;

	@SerializableField(position = 1, type = 1)
	private int _state;

	@SerializableField(optional = true, position = 7, type = 13)
	private String _transportInfo;

	@SerializableField(optional = true, position = 6, type = 22)
	private DateTime _unloadTime;

	@Override
	public String toString() {
		// The detail id bytes are rendered through IdUtil.byteArrayToBase64 so they read as text
		// in logs.
		return "Delivery [_name=" + _name + ", _state=" + _state + ", _createTime=" + _createTime + ", _packTime="
				+ _packTime + ", _loadTime=" + _loadTime + ", _estimatedDeliveryTime=" + _estimatedDeliveryTime
				+ ", _unloadTime=" + _unloadTime + ", _transportInfo=" + _transportInfo + ", _deliveryDetailId="
				+ IdUtil.byteArrayToBase64(_deliveryDetailId) + ", _positionsWithIds=" + Arrays.toString(_positionsWithIds) + "]";
	}

	public DateTime getCreateTime() {
		return _createTime;
	}

	public byte[] getDeliveryDetailId() {
		return _deliveryDetailId;
	}

	public DateTime getEstimatedDeliveryTime() {
		return _estimatedDeliveryTime;
	}

	public DateTime getLoadTime() {
		return _loadTime;
	}

	public String getName() {
		return _name;
	}

	public DateTime getPackTime() {
		return _packTime;
	}

	public PositionWithId[] getPositions() {
		// Returns the stored array itself, not a copy.
		return _positionsWithIds;
	}

	public DeliveryState getState() {
		// Uses _state as an ordinal: 0 gives the first DeliveryState constant and 2 the third,
		// while any value that is negative or not below the number of constants throws
		// ArrayIndexOutOfBoundsException.
		return DeliveryState.values()[_state];
	}

	public String getTransportInfo() {
		return _transportInfo;
	}

	public DateTime getUnloadTime() {
		return _unloadTime;
	}
}
