package com.pelmeria.android.ifxcore.syncstrategy;

import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

import java.io.IOException;

/**
 * Sync strategy <b>Server wins</b><br>
 * <br>
 * The sync strategy <b>Server wins</b> detects the changes on server side and
 * applies them to the data-container on client-side. This means: Changes on
 * server-side will win against changes on client-side.
 */
public class BidiSyncStrategyServerWins extends SyncStrategy {

	private boolean _ignoreUpsyncOnClientClear;
	
	/** protected constructor */
	protected BidiSyncStrategyServerWins(int id, boolean ignoreUpsyncOnClientClear) {
		super(id);
		_ignoreUpsyncOnClientClear = ignoreUpsyncOnClientClear;
	}

	/** Returns the sync strategy Server Wins */
	public static SyncStrategy getStrategy() {
		return new BidiSyncStrategyServerWins(ID_SERVER_WINS, false);
	}

	/**
	 * Same id as Server Wins; only the flag differs.
	 */
	public static SyncStrategy getStrategyWithWithInitialClientClear() {
		return new BidiSyncStrategyServerWins(ID_SERVER_WINS, true);
	}

	public boolean isIgnoreUpsyncOnClientClear() {
		return _ignoreUpsyncOnClientClear;
	}
	
	@Override
	public void serialize(ResourceWriter writer) throws IOException {
		// One flag byte follows the id byte. Readers tell the two variants apart by this byte.
		super.serialize(writer);
		writer.writeBoolean(_ignoreUpsyncOnClientClear);
	}
}
