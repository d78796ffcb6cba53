/*
 * Drives the place-order step of the checkout, acting as its own response handler. It moves the
 * manager on with NEXT once the order is placed. It routes failures, and cancellation as a
 * CancellationException, to handleError. The flag passed to the base constructor and CANCELABLE
 * are both false here, unlike the true the info and summary wrappers pass.
 */
package com.pelmeria.sonepar.de.component.checkout.requests;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.ResponseHandler;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.requests.CheckoutRequest;
import com.pelmeria.sonepar.de.component.checkout.SoneparDECheckoutManager;
import com.pelmeria.xml.sonepar.de.SummaryResponse;

import java.util.concurrent.CancellationException;

public class PlaceOrderRequestWrapper extends CheckoutRequest<SummaryResponse> implements ResponseHandler<SummaryResponse> {

	private static final boolean CANCELABLE = false;
	
	public PlaceOrderRequestWrapper(ActivityBase activity, SoneparDECheckoutManager checkoutManager, CheckoutState requestState) {
		super(activity, checkoutManager, requestState, false);
		setResponseHandler(this);
	}

	@Override
	public void onRequestCancelled() {
		getCheckoutManager().handleError(this, new CancellationException());
	}

	@Override
	public void onRequestCompleted(SummaryResponse summaryResponse) {
		getCheckoutManager().next(this, CheckoutTransition.NEXT);
	}

	@Override
	public void onRequestFailed(Exception e) {
		getCheckoutManager().handleError(this, e);
	}

	@Override
	public void sendRequest(ResponseHandler<SummaryResponse> responseHandler) {
		// A new PlaceOrderRequest is built and started on every send, with CANCELABLE fixing its
		// cancelable flag to false and the current manager cast to the Sonepar DE type.
		PlaceOrderRequest request = new PlaceOrderRequest(getContext(), responseHandler, (SoneparDECheckoutManager) getCheckoutManager(), CANCELABLE);
		request.execute((Void[]) null);
	}
}
