/*
 * Runs a sync as a checkout step. execute starts an EasySyncRequest with this object as its
 * response handler, and the request's outcome drives the manager. On completion the step advances
 * with NEXT. Failure and cancellation both go to handleError, so the manager has one error path.
 */
package com.pelmeria.android.component.checkout.requests;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.ResponseHandler;
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutStep;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.service.sync.EasySyncRequest;

import java.util.concurrent.CancellationException;

public class SyncCheckoutStep implements CheckoutStep, ResponseHandler<Void> {

	private ActivityBase _activity;
	private CheckoutManager _manager;
	private CheckoutState _state;

	public SyncCheckoutStep(final ActivityBase activity, CheckoutManager manager, CheckoutState state) {
		_activity = activity;
		_manager = manager;
		_state = state;
	}

	@Override
	public CheckoutState getState() {
		return _state;
	}

	@Override
	public void onRequestCancelled() {
		// handleError takes an exception, so a cancellation is passed as a new
		// CancellationException.
		_manager.handleError(this, new CancellationException());
	}

	@Override
	public void onRequestCompleted(Void response) {
		_manager.next(this, CheckoutTransition.NEXT);
	}

	@Override
	public void onRequestFailed(Exception e) {
		_manager.handleError(this, e);
	}

	/**
	 * Can be called again to start a fresh request; each call builds a new EasySyncRequest.
	 */
	public void execute() {
		EasySyncRequest syncRequest = new EasySyncRequest(_activity, this);
		syncRequest.execute();
	}

}
