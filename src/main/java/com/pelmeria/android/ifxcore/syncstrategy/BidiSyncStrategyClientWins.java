package com.pelmeria.android.ifxcore.syncstrategy;

import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

import java.io.IOException;

/**
 * Sync strategy <b>Client wins</b><br>
 * <br>
 * The sync strategy <b>Client wins</b> detects the changes on client side and
 * applies them to the data-container on server-side. This means: Changes on
 * client-side will win against changes on server-side.
 */
public class BidiSyncStrategyClientWins extends SyncStrategy {

	/**
	 * Created lazily on first access and shared by all callers after that.
	 */
	private static SyncStrategy _strategy;
	
	/** protected constructor */
	protected BidiSyncStrategyClientWins(int id) {
		super(id);
	}

	/** Returns the sync strategy Client Wins */
	public static SyncStrategy getStrategy() {
		if (_strategy == null) {
			// There is no synchronization, so concurrent first calls can each create an instance.
			_strategy = new BidiSyncStrategyClientWins(ID_CLIENT_WINS);
		}
		return _strategy;
	}

	@Override
	public void serialize(ResourceWriter writer) throws IOException {
		super.serialize(writer);
		writer.writeBoolean(false);
		writer.writeBoolean(false);
	}
	
}
