/*
 * Supplies do-nothing implementations of the ResourcesListener callbacks, so a listener can extend
 * this class and override only the notifications it needs. The callbacks come in success and
 * failure pairs for load, cancel, state, bulk, all, keys, store and delete requests. Each pair
 * carries the request id and a nullable recipient, which lets one listener tell its requests
 * apart. Any callback that is not overridden is silently dropped.
 */
package com.pelmeria.android.ifxcore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.HashMap;
import java.util.List;

/**
 * Default implementation for listener interface. Lets the implementer pick only the needed methods
 * and ignore the others.
 */
public class ResourcesListenerBase implements ResourcesListener {

	/**
	 * Ignores progress updates; override to report loadedBytes against totalBytes, or to use the
	 * precomputed progress value.
	 */
	@Override
	public void resourceLoadProgress(int resourceRequestId, @NonNull Ident key, float progress,
			int loadedBytes, int totalBytes, @Nullable Object recipient) {
		// Empty
	}

	/**
	 * Ignores single loads; the object is non-null, so a failure arrives through
	 * resourceLoadFailed instead of a null result here.
	 */
	@Override
	public void resourceLoaded(int requestId, @NonNull Ident key, @NonNull Object object,
			boolean hasFollowUp, @Nullable Object recipient) {
		// Empty
	}

	@Override
	public void resourceLoadFailed(int requestId, @NonNull Ident key,
			@NonNull CoreError coreError, @Nullable Object recipient) {
		// Empty
	}

	@Override
	public void resourceLoadCancelled(int requestId, @NonNull Ident key, @Nullable Object recipient) {
		// Empty
	}

	@Override
	public void resourceLoadCancelFailed(int requestId, @NonNull Ident key,
			@NonNull CoreError coreError, @Nullable Object recipient) {
		// Empty
	}

	@Override
	public void resourceLoadedState(int requestId, @NonNull Ident key, @NonNull ResourceState state,
			@Nullable Object recipient) {
		// Empty
	}

	@Override
	public void resourceLoadStateFailed(int requestId, @NonNull Ident key,
			@NonNull CoreError coreError, @Nullable Object recipient) {
		// Empty
	}

	/**
	 * Ignores bulk outcomes; results, followUp and errors come as separate non-null collections,
	 * so an override must check all three to account for every key it asked for.
	 */
	@Override
	public void resourceLoadedBulk(int requestId, @NonNull HashMap<Ident, Object> results,
			@NonNull List<Ident> followUp, @NonNull HashMap<Ident, CoreError> errors,
			@Nullable Object recipient) {
		// Empty
	}

	@Override
	public void resourceLoadedAll(int requestId, @NonNull HashMap<Ident, Object> results,
			@Nullable Object recipient) {
		// Empty
	}

	/**
	 * The "all" requests report failure with a single CoreError and no key, unlike the per-key
	 * failure callbacks.
	 */
	@Override
	public void resourceLoadAllFailed(int requestId, @NonNull CoreError coreError,
			@Nullable Object recipient) {
		// Empty
	}

	@Override
	public void resourceLoadedAllKeys(int requestId, @NonNull List<Ident> results,
			@Nullable Object recipient) {
		// Empty
	}

	@Override
	public void resourceLoadAllKeysFailed(int requestId, @NonNull CoreError coreError,
			@Nullable Object recipient) {
		// Empty
	}

	@Override
	public void resourceStored(int requestId, @NonNull Ident key, @Nullable Object recipient) {
		// Empty
	}

	@Override
	public void resourceStoreFailed(int requestId, @NonNull Ident key,
			@NonNull CoreError coreError, @Nullable Object recipient) {
		// Empty
	}

	@Override
	public void resourceStoredBulk(int requestId, @NonNull List<Ident> keys,
			@Nullable Object recipient) {
		// Empty
	}

	/**
	 * Bulk store and delete failures hand over the list of failed keys together with one shared
	 * CoreError.
	 */
	@Override
	public void resourceStoreBulkFailed(int requestId, @NonNull List<Ident> failed,
			@NonNull CoreError coreError, @Nullable Object recipient) {
		// Empty
	}

	@Override
	public void resourceDeleted(int requestId, @NonNull Ident key, @Nullable Object recipient) {
		// Empty
	}

	@Override
	public void resourceDeleteFailed(int requestId, @NonNull Ident key,
			@NonNull CoreError coreError, @Nullable Object recipient) {
		// Empty
	}

	@Override
	public void resourceDeletedBulk(int requestId, @NonNull List<Ident> keys,
			@Nullable Object recipient) {
		// Empty
	}

	@Override
	public void resourceDeleteBulkFailed(int requestId, @NonNull List<Ident> failed,
			@NonNull CoreError coreError, @Nullable Object recipient) {
		// Empty
	}

	@Override
	public void resourceDeletedAll(int requestId, @NonNull List<Ident> results,
			@Nullable Object recipient) {
		// Empty
	}

	@Override
	public void resourceDeleteAllFailed(int requestId, @NonNull CoreError coreError,
			@Nullable Object recipient) {
		// Empty
	}

}
