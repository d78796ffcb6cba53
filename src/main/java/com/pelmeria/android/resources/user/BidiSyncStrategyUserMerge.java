/*
 * A sync strategy with id 51, shared as one lazily created instance; its serialized form is the
 * base class output followed by two fixed false flags.
 */
package com.pelmeria.android.resources.user;

import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategy;

import java.io.IOException;

/**
 * Created only through getStrategy, since the constructor is protected.
 */
public class BidiSyncStrategyUserMerge extends SyncStrategy {
	protected BidiSyncStrategyUserMerge(int id) {
		super(id);
	}
	
	@Override
	public void serialize(ResourceWriter stream) throws IOException
	{
		super.serialize(stream);
		stream.writeBoolean(false);
		stream.writeBoolean(false);
	}
	
	private static SyncStrategy _strategy;
	public static SyncStrategy getStrategy()
	{
		if (_strategy == null)
			_strategy = new BidiSyncStrategyUserMerge(51);
		return _strategy;		
	}
}
