/*
 * A mutable pair of long bounds that contains treats as inclusive at both ends and equals compares
 * by value.
 */
package com.pelmeria.android.component.search.attribute.model;

public class NumericRange {
	private long _from;
	private long _to;

	public NumericRange(long from, long to) {
		_from = from;
		_to = to;
	}

	@Override
	public boolean equals(Object obj) {
		boolean equal = true;
		if (this == obj) {
			equal = true;
		} else if (obj == null) {
			equal = false;
		} else if (getClass() != obj.getClass()) {
			// Requires the exact class, so an instance of a subclass never equals a plain
			// NumericRange.
			equal = false;
		} else {
			NumericRange other = (NumericRange) obj;
			if (_from != other._from) {
				equal = false;
			} else if (_to != other._to) {
				equal = false;
			}
		}
		return equal;
	}

	@Override
	public String toString() {
		return _from + " - " + _to;
	}

	/**
	 * Inclusive at both ends: 5–10 contains 5 and 10 but not 11.
	 */
	public boolean contains(long val) {
		return val >= _from && val <= _to;
	}

	public long getFrom() {
		return _from;
	}

	public long getTo() {
		return _to;
	}

	public void setFrom(long from) {
		_from = from;
	}

	public void setTo(long to) {
		_to = to;
	}
}
