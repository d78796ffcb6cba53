/*
 * Holds delivery details: packages, an optional unload location and optional receipt and signature
 * bytes, exposed through getters. equals and hashCode compare all four fields by content, so two
 * instances built from the same data match.
 */
package com.pelmeria.android.resources.order;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.geolocation.GeoLocation;
import com.pelmeria.android.util.IdUtil;

import java.util.Arrays;

public class DeliveryDetail {

	@SerializableField(lengthType = 0, position = 0, type = 23)
	private Package[] _packages;

	@SerializableField(lengthType = 2, optional = true, position = 2, type = 17)
	private byte[] _receipt;

	@SerializableField(lengthType = 2, optional = true, position = 3, type = 17)
	private byte[] _signature;

	@SerializableField(optional = true, position = 1, type = 22)
	private GeoLocation _unloadLocation; // optional

	public Package[] getPackages() {
		return _packages;
	}

	public byte[] getReceipt() {
		return _receipt;
	}

	public byte[] getSignature() {
		return _signature;
	}

	public GeoLocation getUnloadLocation() {
		return _unloadLocation;
	}


    @Override
	public boolean equals(Object obj) {
		if (this == obj) {
            return true;
        }
		if (obj == null) {
            return false;
        }
		// Compares exact classes, so an instance never equals an instance of a subclass.
		if (getClass() != obj.getClass()) {
            return false;
        }
		DeliveryDetail other = (DeliveryDetail) obj;
		// Arrays.equals compares element by element, using Package.equals for packages and byte
		// values for receipt and signature; two null arrays count as equal.
		if (!Arrays.equals(_packages, other._packages)) {
            return false;
        }
		if (!Arrays.equals(_receipt, other._receipt)) {
            return false;
        }
		if (!Arrays.equals(_signature, other._signature)) {
            return false;
        }
		if (_unloadLocation == null) {
            if (other._unloadLocation != null) {
                return false;
            }
        }
        else if (!_unloadLocation.equals(other._unloadLocation)) {
            return false;
        }
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Arrays.hashCode gives 0 for a null array, so with every field null the result is 1*31^4
		// = 923521, consistent with equals treating nulls alike.
		result = prime * result + Arrays.hashCode(_packages);
		result = prime * result + Arrays.hashCode(_receipt);
		result = prime * result + Arrays.hashCode(_signature);
		result = prime * result + (_unloadLocation == null ? 0 : _unloadLocation.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Receipt and signature bytes are shown through IdUtil.byteArrayToBase64 instead of as raw
		// arrays.
		return "DeliveryDetail [_packages=" + Arrays.toString(_packages) + ", _unloadLocation=" + _unloadLocation + ", _receipt="
				+ IdUtil.byteArrayToBase64(_receipt) + ", _signature=" + IdUtil.byteArrayToBase64(_signature) + "]";
	}
}
