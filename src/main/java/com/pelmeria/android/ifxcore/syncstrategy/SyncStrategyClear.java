package com.pelmeria.android.ifxcore.syncstrategy;

/**
 * Clear sync: the client clears all data of the resource as soon as the server acknowledges the sync type, then receives it anew.
 */
public class SyncStrategyClear extends SyncStrategy {

	/**
	 * Created lazily on first access and shared by all callers after that.
	 */
	private static SyncStrategy _strategy;

	/** protected constructor */
	protected SyncStrategyClear(int id) {
		super(id);
	}

	/** Returns the shared instance. */
	public static SyncStrategy getStrategy() {
		if (_strategy == null) {
			// Stored once, so later calls return this same object carrying ID_CLEAR instead of a
			// new one.
			_strategy = new SyncStrategyClear(ID_CLEAR);
		}
		return _strategy;
	}
}
