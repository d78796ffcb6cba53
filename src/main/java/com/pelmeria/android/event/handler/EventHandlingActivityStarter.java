/*
 * Starts activities for result and turns their reply into an event. startActivity registers this
 * object as the result listener and tags the request with a per-instance random code.
 * onActivityResult reacts only to that code with RESULT_OK and data. It then reads an Event from
 * the resultEvent extra and forwards it to the event handler, so a started screen can trigger
 * navigation in the caller when it finishes.
 */
package com.pelmeria.android.event.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.app.ActivityResultListener;
import com.pelmeria.android.common.app.ActivityStarter;
import com.pelmeria.android.event.Event;
import com.pelmeria.utils.common.IfxAssert;

import java.util.Random;

/**
 * Handle events that a started activity returns via {@link Activity#setResult(int, Intent)}.
 */
public class EventHandlingActivityStarter implements ActivityResultListener {

	@NonNull
	private final ActivityStarter _activityStarter;
	@Nullable
	private final EventHandler    _eventHandler;
	/**
	 * Fixed for the lifetime of the instance, so every activity started through this object
	 * reports back under the same code.
	 */
	private final int             _requestCode;

	public EventHandlingActivityStarter(@NonNull ActivityStarter activityStarter, @Nullable EventHandler eventHandler) {
		_activityStarter = activityStarter;
		_eventHandler = eventHandler;
		// nextInt(0x0000FFFF) yields a value from 0 to 65534, which keeps the code within 16 bits.
		_requestCode = new Random().nextInt(0x0000FFFF);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with another request code, a non-OK result code or no data are ignored, so
		// cancelled screens trigger nothing.
		if (requestCode == _requestCode && data != null && resultCode == Activity.RESULT_OK) {
			final Bundle extras = data.getExtras();
			if (extras != null) {
				final Object dataObject = extras.get("resultEvent");
				if (dataObject instanceof Event) {
					// Without a handler, a valid event is dropped.
					if (_eventHandler != null) {
						_eventHandler.handleEvent((Event) dataObject);
					}
				} else {
					// Also reached when the extra is missing, since a null value fails the
					// instanceof check.
					IfxAssert.debugFail("Unknown event received: " + dataObject);
				}
			}
		}
	}

	public void startActivity(Intent intent) {
		// Passes this object as the listener so the reply reaches onActivityResult with the same
		// request code.
		_activityStarter.startActivityForResult(intent, _requestCode, this);
	}
}
