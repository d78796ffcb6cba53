/*
 * A checkout step that places a quotation by starting a PlaceQuotationRequest task and mapping its
 * outcome onto checkout transitions. It registers itself as the response handler. Success advances
 * with NEXT, while failure and cancellation go to handleError, with cancellation wrapped as a
 * CancellationException. The returned summary is ignored here, because the task has already stored
 * it in the manager.
 */
package com.pelmeria.sonepar.de.shop.component.checkout.request;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.ResponseHandler;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.requests.CheckoutRequest;
import com.pelmeria.sonepar.de.component.checkout.SoneparDECheckoutManager;
import com.pelmeria.xml.sonepar.de.SummaryResponse;

import java.util.concurrent.CancellationException;

public class PlaceQuotationRequestWrapper extends
		CheckoutRequest<SummaryResponse> implements ResponseHandler<SummaryResponse> {
	
	/** Cancelable? */
	private static final boolean CANCELABLE = false;
	
	/**
	 * the Quotation ID
	 */
	private byte[] _quotationId;
	
	public PlaceQuotationRequestWrapper(ActivityBase activity,
			SoneparDECheckoutManager manager, CheckoutState state,
			byte[] quotationId) {
		// CANCELABLE (false) is used both for the base step and for the task built in sendRequest,
		// so the two agree.
		super(activity, manager, state, CANCELABLE);
		
		_quotationId = quotationId;
		setResponseHandler(this);
	}

	/**
	 * @see com.pelmeria.android.common.ResponseHandler#onRequestCancelled()
	 */
	@Override
	public void onRequestCancelled() {
		getCheckoutManager().handleError(this, new CancellationException());
	}

	/**
	 * @see com.pelmeria.android.common.ResponseHandler#onRequestCompleted(java.lang.Object)
	 */
	@Override
	public void onRequestCompleted(SummaryResponse summaryResponse) {
		// The summary is not needed here because PlaceQuotationRequest.onPostExecute has already
		// passed it to updateSummaryResponse.
		getCheckoutManager().next(this, CheckoutTransition.NEXT);
	}

	/**
	 * @see com.pelmeria.android.common.ResponseHandler#onRequestFailed(java.lang.Exception)
	 */
	@Override
	public void onRequestFailed(Exception e) {
		getCheckoutManager().handleError(this, e);
	}

	/**
	 * @see com.pelmeria.android.component.checkout.requests.CheckoutRequest#sendRequest(com.pelmeria.android.common.ResponseHandler)
	 */
	@Override
	public void sendRequest(ResponseHandler<SummaryResponse> responseHandler) {
		// The cast holds because the constructor only accepts a SoneparDECheckoutManager.
		PlaceQuotationRequest request = new PlaceQuotationRequest(getContext(), responseHandler, 
				(SoneparDECheckoutManager)getCheckoutManager(), CANCELABLE);
		// The quotation ID becomes params[0] in the task's doInBackground.
		request.execute(_quotationId);
	}

}
