package com.pelmeria.android.ifxcore.syncstrategy;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;

import java.io.IOException;

/**
 * The sync strategy provides  information for the strategy of sequence and precedence of the data on both sides.
 * Sync strategies guarantee consistency during data, which should be synchronized in both directions (bidirectional) between the server
 * and client. Possibly, the data on different devices of one user or between different users can have an influence on each other.
 */
public class SyncStrategy implements SerializableResource {

	/** No bidirectional synchronization: The client will synchronise only unidirectional in direction of the server. */
	public static final int ID_NO_BIDI_SYNC = 20;
	/** Sync strategy Server Wins: The server has priority towards the client. */
	public static final int ID_SERVER_WINS = 21;
	/** Sync strategy Client Wins: The client has priority towards the server. */
	public static final int ID_CLIENT_WINS = 22;

	/** None sync type */
	public static final int ID_NONE = 0;
	/** Clear sync type (Differently from the full sync type, a client must clear all its data as soon as the sync type is acknowledged by the server.) */
	public static final int ID_CLEAR = 1;
	/** Full sync type */
	public static final int ID_FULL = 2;
	/** Difference sync type */
	public static final int ID_DIFF = 3;
	/** Incremental sync type with delete data */
	public static final int ID_INCR_DEL = 4;

	/** The id of the sync strategy */
	protected int _id;


	/** Protected constructor to prevent external instantiation */
	protected SyncStrategy(int id) {
		_id = id;
	}

	/** Returns the id of the sync strategy */
	public int getId() {
		return _id;
	}


	// /////////////////////////////////////////////
	// Implements the SerializableResource interface //
	// /////////////////////////////////////////////

	@Override
	public void deserialize(ResourceReader reader) throws IOException {
		throw new RuntimeException("reading not supported");
	}

	@Override
	public void serialize(ResourceWriter writer) throws IOException {
		writer.writeByte((byte) _id);
	}

}
