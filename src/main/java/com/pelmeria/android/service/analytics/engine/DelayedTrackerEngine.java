/*
 * Decorates another TrackerEngine by holding back each message for a delay before forwarding it,
 * so a burst of Events with equal category, context and action collapses to its last one.
 * Transaction and enable calls pass straight through without touching the held message. The held
 * message and its delayed Handler message are replaced together under the instance lock, and the
 * Handler later forwards the held message if nothing replaced it.
 */
package com.pelmeria.android.service.analytics.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.pelmeria.android.service.analytics.model.AnalyticsMessage;
import com.pelmeria.android.service.analytics.model.Event;

/**
 * Delays messages by a certain time; a pending event is dropped when an event
 * with the same category, context and action follows
 */
@SuppressLint("HandlerLeak")
public class DelayedTrackerEngine implements TrackerEngine {

	private static final int WHAT = 1;
	private TrackerEngine _engine;
	private int _delay;
	private AnalyticsMessage _pendingHit;
	private Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			synchronized (DelayedTrackerEngine.this) {
				// The identity check against msg.obj ignores a delayed message whose hit was
				// already forwarded or replaced by sendMessage, so nothing is sent twice.
				if (_pendingHit != null && _pendingHit == msg.obj) {
					_engine.sendMessage(_pendingHit);
					_pendingHit = null;
				}
			}
		}
	};

	public DelayedTrackerEngine(TrackerEngine engine, int timeout) {
		_engine = engine;
		_delay = timeout;
	}

	@Override
	public void commitTransaction() {
		_engine.commitTransaction();
	}

	@Override
	public boolean hasTransactionSupport() {
		return _engine.hasTransactionSupport();
	}

	@Override
	public void rollbackTransaction() {
		_engine.rollbackTransaction();
	}

	@Override
	public void sendMessage(AnalyticsMessage message) {
		_handler.removeMessages(WHAT);
		synchronized (this) {
			// Example with a 500 ms delay: two Events with the same category, context and action
			// at 0 and 200 ms drop the first and forward the second near 700 ms, while any other
			// message forwards the held one at once.
			if (_pendingHit != null && !shouldCancel(_pendingHit, message)) {
				_engine.sendMessage(_pendingHit);
			}
			Message msg = new Message();
			msg.what = WHAT;
			msg.obj = message;
			_pendingHit = message;
			_handler.sendMessageDelayed(msg, _delay);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		_engine.setEnabled(enabled);
	}

	@Override
	public void startTransaction() {
		_engine.startTransaction();
	}

	private boolean shouldCancel(AnalyticsMessage pending,
			AnalyticsMessage current) {
		if (pending instanceof Event && current instanceof Event) {
			Event pendingEvent = (Event) pending;
			Event currentEvent = (Event) current;
			if (pendingEvent.getCategory() == currentEvent.getCategory()
					&& pendingEvent.getTrackContext() == currentEvent
							.getTrackContext()
					&& pendingEvent.getAction() == currentEvent.getAction()) {
				return true;
			}
		}
		return false;
	}
}
