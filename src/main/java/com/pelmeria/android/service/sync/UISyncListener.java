/*
 * Wraps a SyncListener and turns each callback into a Message on a Handler, which then calls the
 * wrapped listener on that Handler's thread. Messages are queued in the order the callbacks
 * arrive, so the wrapped listener sees the same order. The handle travels in obj and, for domain
 * callbacks, the domain id in arg1. The no-argument Handler binds to the Looper of the thread that
 * constructs this object, so that thread must have a Looper.
 */
package com.pelmeria.android.service.sync;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncListener;

/**
 * SyncListener class capable of notifying events on the UI thread.
 */
@SuppressLint("HandlerLeak")
public class UISyncListener implements SyncListener {
	private SyncListener _listener;
	/**
	 * Message codes; each sender and its switch case must use the same constant, and any other
	 * code throws in handleMessage.
	 */
	private static final int MESSAGE_SYNC_STARTED = 0;
	private static final int MESSAGE_SYNC_UP_PROGRESSED = 1;
	private static final int MESSAGE_SYNC_DOWN_STARTED = 2;
	private static final int MESSAGE_SYNC_DOWN_PROGRESSED = 3;
	private static final int MESSAGE_SYNC_DOMAIN_STARTED = 4;
	private static final int MESSAGE_SYNC_DOMAIN_FINISHED = 5;
	private static final int MESSAGE_SYNC_FINISHED = 6;
	private static final int MESSAGE_SYNC_FAILED = 7;

	private Handler _handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

			// Every sender here puts a SyncHandle in obj, so the cast holds for all messages this
			// class sends.
			SyncHandle syncHandle = (SyncHandle) msg.obj;
			switch (msg.what) {

			case MESSAGE_SYNC_STARTED:
				_listener.syncStarted(syncHandle);
				break;
			case MESSAGE_SYNC_UP_PROGRESSED:
				_listener.syncUpProgressed(syncHandle);
				break;
			case MESSAGE_SYNC_DOWN_STARTED:
				_listener.syncDownStarted(syncHandle);
				break;
			case MESSAGE_SYNC_DOWN_PROGRESSED:
				_listener.syncDownProgressed(syncHandle);
				break;

			case MESSAGE_SYNC_FINISHED:
				_listener.syncFinished(syncHandle);
				break;
			case MESSAGE_SYNC_FAILED:
				_listener.syncFailed(syncHandle);
				break;
			case MESSAGE_SYNC_DOMAIN_FINISHED:
				// arg1 holds the domain id copied from the original callback.
				_listener.syncDomainFinished(syncHandle, msg.arg1);
				break;
			case MESSAGE_SYNC_DOMAIN_STARTED:
				_listener.syncDomainStarted(syncHandle, msg.arg1);
				break;
			default:
				throw new IllegalArgumentException("unknown message type: "
						+ msg.what);
			}
			super.handleMessage(msg);
		}

	};

	public UISyncListener(SyncListener listener) {
		// Rejected here because the handler dereferences the listener later, when the message is
		// handled.
		if (listener == null) {
			throw new IllegalArgumentException("listener cannot be null");
		}
		_listener = listener;
	}

	@Override
	public void syncDomainFinished(SyncHandle syncHandle, int domainId) {

		Message msg = new Message();
		msg.what = MESSAGE_SYNC_DOMAIN_FINISHED;
		msg.obj = syncHandle;
		msg.arg1 = domainId;
		// sendMessage appends to the queue and returns at once; the wrapped listener runs when the
		// Handler's Looper processes the message.
		_handler.sendMessage(msg);
	}

	@Override
	public void syncDomainStarted(SyncHandle syncHandle, int domainId) {

		Message msg = new Message();
		msg.what = MESSAGE_SYNC_DOMAIN_STARTED;
		msg.obj = syncHandle;
		msg.arg1 = domainId;
		_handler.sendMessage(msg);
	}

	@Override
	public void syncDownProgressed(SyncHandle syncHandle) {

		Message msg = new Message();
		msg.what = MESSAGE_SYNC_DOWN_PROGRESSED;
		msg.obj = syncHandle;
		_handler.sendMessage(msg);

	}

	@Override
	public void syncDownStarted(SyncHandle syncHandle) {

		Message msg = new Message();
		msg.what = MESSAGE_SYNC_DOWN_STARTED;
		msg.obj = syncHandle;
		_handler.sendMessage(msg);
	}

	@Override
	public void syncFailed(SyncHandle syncHandle) {
		Message msg = new Message();
		msg.what = MESSAGE_SYNC_FAILED;
		msg.obj = syncHandle;
		_handler.sendMessage(msg);
	}

	@Override
	public void syncFinished(SyncHandle syncHandle) {
		Message msg = new Message();
		msg.what = MESSAGE_SYNC_FINISHED;
		msg.obj = syncHandle;
		_handler.sendMessage(msg);
	}

	@Override
	public void syncStarted(SyncHandle syncHandle) {
		Message msg = new Message();
		msg.what = MESSAGE_SYNC_STARTED;
		msg.obj = syncHandle;
		_handler.sendMessage(msg);
	}

	@Override
	public void syncUpProgressed(SyncHandle syncHandle) {
		Message msg = new Message();
		msg.what = MESSAGE_SYNC_UP_PROGRESSED;
		msg.obj = syncHandle;
		_handler.sendMessage(msg);
	}
}
