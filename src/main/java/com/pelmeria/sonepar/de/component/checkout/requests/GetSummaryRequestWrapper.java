/*
 * Adapts the summary loader to the checkout flow, with the wrapper acting as its own handler. A
 * received summary moves the manager on with NEXT. A failure goes to handleError, and so does a
 * cancellation, wrapped in a CancellationException so it takes the same error path as any other
 * failure.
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

public class GetSummaryRequestWrapper extends CheckoutRequest<SummaryResponse> implements ResponseHandler<SummaryResponse> {

	public GetSummaryRequestWrapper(ActivityBase activity, SoneparDECheckoutManager checkoutManager, CheckoutState requestState) {
		super(activity, checkoutManager, requestState, true);
		setResponseHandler(this);
	}

	@Override
	public void onRequestCancelled() {
		getCheckoutManager().handleError(this, new CancellationException());
	}

	@Override
	public void onRequestCompleted(SummaryResponse response) {
		getCheckoutManager().next(this, CheckoutTransition.NEXT);
	}

	@Override
	public void onRequestFailed(Exception e) {
		getCheckoutManager().handleError(this, e);
	}

	@Override
	public void sendRequest(ResponseHandler<SummaryResponse> responseHandler) {
		// Builds a new GetSummaryRequest on every send and starts it with no parameters. It
		// forwards the given handler and the current manager cast to the Sonepar DE type the
		// loader requires.
		GetSummaryRequest request = new GetSummaryRequest(getContext(), responseHandler, (SoneparDECheckoutManager) getCheckoutManager());
		request.execute((Void[]) null);
	}
}
