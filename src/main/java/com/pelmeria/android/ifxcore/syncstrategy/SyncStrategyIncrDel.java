/*
 * Incremental-with-deletes sync strategy that carries a maximum delete count. Serializing writes
 * the base id byte from SyncStrategy and then that count through writeInt. getStrategy always
 * pairs the count with ID_INCR_DEL.
 */
package com.pelmeria.android.ifxcore.syncstrategy;

import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

import java.io.IOException;

public class SyncStrategyIncrDel extends SyncStrategy {

	private int _maxDeletes;

	/** protected constructor */
	protected SyncStrategyIncrDel(int id, int maxDeletes) {
		super(id);
		_maxDeletes = maxDeletes;
	}

	public static SyncStrategy getStrategy(int maxDeletes) {
		return new SyncStrategyIncrDel(ID_INCR_DEL, maxDeletes);
	}

	public int getMaxDeletes() {
		return _maxDeletes;
	}

	@Override
	public void serialize(ResourceWriter writer) throws IOException {
		super.serialize(writer);
		writer.writeInt(_maxDeletes);
	}

}
