package com.pelmeria.android.ifxcore.syncstrategy;

/**
 * Difference sync: the server sends the instances changed and deleted since the client's last sync.
 */
public class SyncStrategyDiff extends SyncStrategy {

	/**
	 * Created lazily on first access and shared by all callers after that.
	 */
	private static SyncStrategy _strategy;

	/** protected constructor */
	protected SyncStrategyDiff(int id) {
		super(id);
	}

	/** Returns the shared instance. */
	public static SyncStrategy getStrategy() {
		if (_strategy == null) {
			// Stored once, so later calls return this same object carrying ID_DIFF, not new
			// instances.
			_strategy = new SyncStrategyDiff(ID_DIFF);
		}
		return _strategy;
	}
}
