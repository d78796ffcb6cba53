/*
 * Stores analytics messages persistently through SyncAnalyticsStorage, numbering them with
 * increasing ids and marking those that begin a new session. Initialization is lazy: every public
 * operation except setEnabled and hasTransactionSupport first calls isInitialized, which does
 * nothing while tracking is disabled or before the core service has an analytics domain. Inside a
 * transaction, messages are queued and then stored on commit or dropped on rollback.
 */
package com.pelmeria.android.service.analytics.engine;

import com.pelmeria.android.App;
import com.pelmeria.android.service.analytics.model.AnalyticsMessage;
import com.pelmeria.android.service.analytics.model.TrackMetaData;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.LinkedList;

@Product(productId = TrackerEngine.class, path = "commerce")
public class SyncTrackerEngine implements TrackerEngine {

	private static final boolean LOG_DEBUG = false;
	private static final int METADATA_KEY = 0;
	private static final int SESSION_TIMEOUT = 10 * 60 * 1000; // 10 minutes

	private App _app;
	private boolean _enabled = true;
	private boolean _initialized;
	private boolean _isTransaction;
	private LinkedList<AnalyticsMessage> _queue;
	private SyncAnalyticsStorage _storage;
	private long _lastTimestamp;
	private int _hitId;

	public SyncTrackerEngine() {
		_app = App.getInstance();
		_storage = new SyncAnalyticsStorage(_app.getCoreService()
				.getResourceManager());
		_queue = new LinkedList<AnalyticsMessage>();
	}

	@Override
	public void commitTransaction() {
		if (isInitialized()) {
			if (!_isTransaction) {
				throw new IllegalStateException("Not in a transaction");
			}
			for (AnalyticsMessage hit : _queue) {
				store(hit);
			}
			_isTransaction = false;
			_queue.clear();
		}
	}

	@Override
	public boolean hasTransactionSupport() {
		return true;
	}

	@Override
	public void rollbackTransaction() {
		if (isInitialized()) {
			if (!_isTransaction) {
				throw new IllegalStateException("Not in a transaction");
			}
			_isTransaction = false;
			_queue.clear();
		}
	}

	@Override
	public void sendMessage(AnalyticsMessage hit) {
		if (isInitialized()) {
			// A gap of more than ten minutes marks a new session; for example, a previous hit at
			// 1,000,000 ms and this one at 1,700,000 ms give 700,000 > 600,000. The flag and
			// _lastTimestamp are set at send time, even if the hit is later rolled back.
			if (hit.getTimestamp() - _lastTimestamp > SESSION_TIMEOUT) {
				hit.setStartsNewSession(true);
			}
			_lastTimestamp = hit.getTimestamp();
			if (_isTransaction) {
				_queue.add(hit);
			} else {
				store(hit);
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		_enabled = enabled;
	}

	@Override
	public void startTransaction() {
		if (isInitialized()) {
			if (_isTransaction) {
				throw new IllegalStateException(
						"Only one transaction supported");
			}
			_isTransaction = true;
		}
	}

	/**
	 * Resumes numbering after the highest stored id and takes that message's timestamp for session
	 * detection; for example, stored ids 3, 7 and 5 give _hitId 8, and no stored messages give 1.
	 */
	protected void initHitId() {
		ArrayList<AnalyticsMessage> messages = _storage
				.loadAllAnalyticsMessagesSynchronously();
		_hitId = 0;
		for (AnalyticsMessage message : messages) {
			if (message.getId() > _hitId) {
				_hitId = message.getId();
				_lastTimestamp = message.getTimestamp();
			}
		}
		_hitId++;
	}

	protected void setupMetaData() {
		TrackMetaData metaData = new TrackMetaData(App.getInstance().getDevice());
		_storage.storeAnalyticsMetaData(METADATA_KEY, metaData);
	}

	protected void store(AnalyticsMessage hit) {
		_storage.storeAnalyticsMessage(_hitId++, hit);
	}

	/**
	 * Returns false without initializing while disabled, and retries initialization on each call
	 * until the analytics domain exists.
	 */
	private boolean isInitialized() {
		if (!_enabled) {
			return false;
		}
		if (!_initialized) {
			if (_app.getCoreService().hasAnalyticsDomain()) {
				initHitId();
				setupMetaData();
				_initialized = true;
			}
		}
		return _initialized;
	}
}
