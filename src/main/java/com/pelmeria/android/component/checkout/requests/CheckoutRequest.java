/*
 * Base class for checkout steps that run as requests. It extends the error-handling auto-login
 * request wrapper and holds the checkout manager and the state that a step needs. Subclasses
 * report their outcome through getCheckoutManager, and getState satisfies CheckoutStep.
 */
package com.pelmeria.android.component.checkout.requests;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutStep;
import com.pelmeria.android.service.login.ErrorHandlingAutoLoginRequestWrapper;

public abstract class CheckoutRequest<Response> extends ErrorHandlingAutoLoginRequestWrapper<Response> implements CheckoutStep {

	private CheckoutManager _manager;
	private CheckoutState _state;

	/**
	 * canCancel is passed to the wrapper; manager and state are only stored here.
	 */
	public CheckoutRequest(final ActivityBase activity, CheckoutManager manager, CheckoutState state, boolean canCancel) {
		super(activity, canCancel);
		_manager = manager;
		_state = state;
	}

	@Override
	public CheckoutState getState() {
		return _state;
	}

	protected CheckoutManager getCheckoutManager() {
		return _manager;
	}
}
