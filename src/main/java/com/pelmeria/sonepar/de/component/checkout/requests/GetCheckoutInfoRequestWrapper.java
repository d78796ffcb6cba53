/*
 * Adapts the checkout-info loader to the checkout flow. The wrapper registers itself as its own
 * response handler. A completed call moves the manager on with NEXT. A failure goes to the
 * manager's handleError, and so does a cancellation, turned into a CancellationException so that
 * both cases take the same error path.
 */
package com.pelmeria.sonepar.de.component.checkout.requests;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.ResponseHandler;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.requests.CheckoutRequest;
import com.pelmeria.sonepar.de.component.checkout.SoneparDECheckoutManager;
import com.pelmeria.xml.sonepar.de.CheckoutInfo;

import java.util.concurrent.CancellationException;

public class GetCheckoutInfoRequestWrapper extends CheckoutRequest<CheckoutInfo> implements ResponseHandler<CheckoutInfo> {

	public GetCheckoutInfoRequestWrapper(ActivityBase activity, SoneparDECheckoutManager checkoutManager, CheckoutState requestState) {
		super(activity, checkoutManager, requestState, true);
		setResponseHandler(this);
	}

	@Override
	public void onRequestCancelled() {
		getCheckoutManager().handleError(this, new CancellationException());
	}

	@Override
	public void onRequestCompleted(CheckoutInfo response) {
		getCheckoutManager().next(this, CheckoutTransition.NEXT);
	}

	@Override
	public void onRequestFailed(Exception e) {
		getCheckoutManager().handleError(this, e);
	}

	@Override
	public void sendRequest(ResponseHandler<CheckoutInfo> responseHandler) {
		// Each call builds a fresh loader and starts it with no parameters. The loader's callbacks
		// go to the handler passed in here, and the current manager is cast to the Sonepar DE type
		// the loader needs.
		GetCheckoutInfoRequest loader = new GetCheckoutInfoRequest(getContext(), responseHandler, (SoneparDECheckoutManager) getCheckoutManager());
		loader.execute((Void[]) null);
	}
}
