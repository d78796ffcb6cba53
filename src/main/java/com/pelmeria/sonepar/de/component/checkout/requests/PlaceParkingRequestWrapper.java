/*
 * Drives the parking step of the checkout, acting as its own response handler. A successful park
 * moves the manager on with NEXT. A failure goes to handleError, and so does a cancellation,
 * wrapped in a CancellationException. As with placing an order, both the base constructor flag and
 * CANCELABLE are false, so this step is not built as cancelable.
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

public class PlaceParkingRequestWrapper extends CheckoutRequest<SummaryResponse> implements ResponseHandler<SummaryResponse> {

	private static final boolean CANCELABLE = false;
	
	public PlaceParkingRequestWrapper(ActivityBase activity, SoneparDECheckoutManager checkoutManager, CheckoutState requestState) {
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
		// Each send creates and starts a new PlaceParkingRequest with no parameters. It passes the
		// given handler, the manager cast to the Sonepar DE type, and CANCELABLE so the loader is
		// marked non-cancelable.
		PlaceParkingRequest request = new PlaceParkingRequest(getContext(), responseHandler, (SoneparDECheckoutManager) getCheckoutManager(), CANCELABLE);
		request.execute((Void[]) null);
	}
}
