/*
 * Describes one package by type, number and optional delivery time. equals and hashCode use all
 * three fields with null-aware checks, which lets DeliveryDetail compare package arrays by
 * content.
 */
package com.pelmeria.android.resources.order;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.time.DateTime;

public class Package {

	@SerializableField(optional = true, position = 2, type = 22)
	private DateTime _deliveryTime; // optional delivery time

	@SerializableField(position = 1, type = 13)
	private String _number; // package number

	@SerializableField(position = 0, type = 13)
	private String _type; // package type

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
            return true;
        }
		if (obj == null) {
            return false;
        }
		// Exact class comparison, so instances of a subclass never equal a Package.
		if (getClass() != obj.getClass()) {
            return false;
        }
		Package other = (Package) obj;
		// Each field follows the same pattern: both null counts as equal, one null as different,
		// and otherwise the field's own equals decides.
		if (_deliveryTime == null) {
            if (other._deliveryTime != null) {
                return false;
            }
        }
        else if (!_deliveryTime.equals(other._deliveryTime)) {
            return false;
        }
		if (_number == null) {
            if (other._number != null) {
                return false;
            }
        }
        else if (!_number.equals(other._number)) {
            return false;
        }
		if (_type == null) {
            if (other._type != null) {
                return false;
            }
        }
        else if (!_type.equals(other._type)) {
            return false;
        }
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null field contributes 0, so with all three null the result is ((1*31)*31)*31 = 29791.
		result = prime * result + (_deliveryTime == null ? 0 : _deliveryTime.hashCode());
		result = prime * result + (_number == null ? 0 : _number.hashCode());
		result = prime * result + (_type == null ? 0 : _type.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Prints the fields as they are, so absent values show as null.
		return "Package [_type=" + _type + ", _number=" + _number + ", _deliveryTime=" + _deliveryTime + "]";
	}

	public DateTime getDeliveryTime() {
		return _deliveryTime;
	}

	public String getNumber() {
		return _number;
	}

	public String getType() {
		return _type;
	}
}
