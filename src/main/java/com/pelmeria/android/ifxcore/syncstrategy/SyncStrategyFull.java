package com.pelmeria.android.ifxcore.syncstrategy;

/**
 * Full sync: the server sends all instances of the resource; the client replaces what it holds.
 */
public class SyncStrategyFull extends SyncStrategy {

	/**
	 * Created lazily on first access and shared by all callers after that.
	 */
	private static SyncStrategy _strategy;

	/** protected constructor */
	protected SyncStrategyFull(int id) {
		super(id);
	}

	/** Returns the shared instance. */
	public static SyncStrategy getStrategy() {
		if (_strategy == null) {
			// Stored once, so later calls return this same object carrying ID_FULL, not new
			// instances.
			_strategy = new SyncStrategyFull(ID_FULL);
		}
		return _strategy;
	}
}
