package com.pelmeria.android.ifxcore.syncstrategy;

/**
 * No sync: the resource is not synced; its instances are loaded on demand or kept locally.
 */
public class SyncStrategyNoSync extends SyncStrategy {

	/**
	 * Created lazily on first access and shared by all callers after that.
	 */
	private static SyncStrategy _strategy;

	/** protected constructor */
	protected SyncStrategyNoSync(int id) {
		super(id);
	}

	/** Returns the shared instance. */
	public static SyncStrategy getStrategy() {
		if (_strategy == null) {
			// Stored once, so later calls return this same object carrying ID_NONE, not new
			// instances.
			_strategy = new SyncStrategyNoSync(ID_NONE);
		}
		return _strategy;
	}
}
