/*
 * Holds the settings for creating a storage: its StoreType, optional size limits, expected item
 * count and total size, and whether a shared store is used. The shorter constructors all delegate
 * to the five-argument one.
 */
package com.pelmeria.android.ifxcore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class StorageDescriptor {
	private StorageSizeLimit[] _sizeLimits;
	private @NonNull StoreType _storageType;
	private int _expectedItemCount;
	private int _expectedTotalSize;
	private boolean _useSharedStore = true;
	
	public StorageDescriptor(@NonNull StoreType storageType, @Nullable StorageSizeLimit[] sizeLimits,
			int expectedItemCount, int expectedTotalSize, boolean useSharedStore) {
		_storageType = storageType;
		_sizeLimits = sizeLimits;
		_expectedItemCount = expectedItemCount;
		_expectedTotalSize = expectedTotalSize;
		_useSharedStore = useSharedStore;
	}

	/**
	 * Convenience constructors set both expected values to 0 and, unless given, useSharedStore to
	 * true.
	 */
	public StorageDescriptor(@NonNull StoreType storageType, @Nullable StorageSizeLimit[] sizeLimits) {
		this(storageType,sizeLimits,0,0,true);
	}

	public StorageDescriptor(@NonNull StoreType storageType, @Nullable StorageSizeLimit[] sizeLimits,
			boolean useSharedStore) {
		this(storageType,sizeLimits,0,0,useSharedStore);
	}
	
	public StorageDescriptor(@NonNull StoreType storageType, @Nullable StorageSizeLimit[] sizeLimits,
			int expectedItemCount, int expectedTotalSize) {
		this(storageType,sizeLimits,expectedItemCount,expectedTotalSize,true);
	}
	
	public int getExpectedItemCount() {
		return _expectedItemCount;
	}

	public int getExpectedTotalSize() {
		return _expectedTotalSize;
	}

	/**
	 * Returns the array passed to the constructor, not a copy, so changing its elements changes
	 * this descriptor.
	 */
	public @Nullable StorageSizeLimit[] getSizeLimits() {
		return _sizeLimits;
	}

	public @NonNull StoreType getStorageType() {
		return _storageType;
	}
	
	/**
	 * A null type yields 0, the same as the first constant's ordinal, so callers cannot tell the
	 * two apart from this value.
	 */
	public int getStorageTypeOrdinal() {
		return _storageType != null ? _storageType.ordinal() : 0;
	}
	
	public boolean useSharedStore() {
		return _useSharedStore;
	}
	
}
