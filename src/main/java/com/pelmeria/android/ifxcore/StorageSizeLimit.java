package com.pelmeria.android.ifxcore;

/**
 * A limit on a store; when it is exceeded, the oldest instances are removed.
 */
public class StorageSizeLimit {
	/** 0 means no limit. */
	private int _maxElements;
	private long _maxBytes;

	private StorageSizeLimit(int maxElements, long maxBytes) {
		_maxElements = maxElements;
		_maxBytes = maxBytes;
	}

	public static StorageSizeLimit sizeLimitWithMaxElements(int maxElements) {
		// The byte limit is left at 0, so only the element count is set.
		return new StorageSizeLimit(maxElements, 0);
	}

	public int getMaxElements() {
		return _maxElements;
	}

	public long getMaxBytes() {
		return _maxBytes;
	}
}
