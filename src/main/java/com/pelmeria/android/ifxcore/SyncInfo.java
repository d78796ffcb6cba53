/*
 * Immutable record of the sync time stamp, state and version for one keypath. The state arrives as
 * an int and is converted once in the constructor, so getState returns the enum.
 */
package com.pelmeria.android.ifxcore;

import android.support.annotation.NonNull;

/**
 * Contains the sync information (time stamp, state and version) for a keypath.
 *
 */
public class SyncInfo {
	private long _timeStamp;
	private SyncDataState _state;		
	private int _version;		
	
	public SyncInfo(long timeStamp, int state, int version) {
		_timeStamp = timeStamp;
		// The int is mapped through SyncDataState.fromOrdinal, so it must match the enum's ordinal
		// order.
		_state = SyncDataState.fromOrdinal(state);
		_version = version;
	}
	
	public long getTimeStamp() {
		return _timeStamp;
	}
	
	public @NonNull SyncDataState getState() {
		return _state;
	}
	
	public int getVersion() {
		return _version;
	}

	@Override
	public String toString() {
		return "SyncInfo [_timeStamp=" + _timeStamp + ", _state=" + _state
				+ ", _version=" + _version + "]";
	}
	
}
