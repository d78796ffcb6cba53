/*
 * Asks the checkout web service for a summary of a quotation, stores the returned summary in the
 * shop checkout manager and then moves the checkout on. The object registers itself as its own
 * response handler, so the service outcome comes back to its three callbacks. Completion stores
 * the summary and advances with NEXT, while failure and cancellation both go to the manager's
 * handleError. sendRequest builds a generated port request against the checkout URL, attaches a
 * loading dialog and fills in the order, quotation ID, session ID, request context and device
 * before executing it.
 */
package com.pelmeria.sonepar.de.shop.component.checkout.request;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.ResponseHandler;
import com.pelmeria.android.common.progress.LoadingDialogProgressListener;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.requests.CheckoutRequest;
import com.pelmeria.android.model.user.User;
import com.pelmeria.sonepar.de.R;
import com.pelmeria.sonepar.de.component.checkout.SoneparDECheckoutModel;
import com.pelmeria.sonepar.de.shop.component.checkout.SODEShopCheckoutManager;
import com.pelmeria.xml.sonepar.de.CheckoutPortType;
import com.pelmeria.xml.sonepar.de.SoneparDEPurchaseOrder;
import com.pelmeria.xml.sonepar.de.SummaryResponse;
import com.pelmeria.xml.types.RequestContext;

import java.util.concurrent.CancellationException;

public class GetQuotationSummaryRequest extends CheckoutRequest<SummaryResponse> implements
		ResponseHandler<SummaryResponse> {
	
	/**
	 * the Quotation ID
	 */
	private byte[] _quotationId;
	
	public GetQuotationSummaryRequest(ActivityBase activity,
			SODEShopCheckoutManager manager, CheckoutState state,
			byte[] quotationId) {
		// The trailing true sits where the wrapper classes pass their CANCELABLE constant, which
		// is false.
		super(activity, manager, state, true);
		_quotationId = quotationId;
		// Registers this object as the handler, so the callbacks below are the ones that react to
		// the result of sendRequest.
		setResponseHandler(this);
	}

	/**
	 * @see com.pelmeria.android.common.ResponseHandler#onRequestCancelled()
	 */
	@Override
	public void onRequestCancelled() {
		// Cancellation is wrapped in a CancellationException, so the manager handles it through
		// the same error path as a real failure.
		getCheckoutManager().handleError(this, new CancellationException());
	}

	/**
	 * @see com.pelmeria.android.common.ResponseHandler#onRequestFailed(java.lang.Exception)
	 */
	@Override
	public void onRequestFailed(Exception e) {
		getCheckoutManager().handleError(this, e);
	}

	/**
	 * @see com.pelmeria.android.common.ResponseHandler#onRequestCompleted(java.lang.Object)
	 */
	@Override
	public void onRequestCompleted(SummaryResponse summaryResponse) {
		// The cast holds for the manager given to the constructor, which only accepts an
		// SODEShopCheckoutManager.
		SODEShopCheckoutManager manager = (SODEShopCheckoutManager)getCheckoutManager();
		manager.updateSummaryResponse(summaryResponse);
		
		// The summary is stored before advancing, so the next state already sees the new summary
		// when it reads the manager.
		manager.next(this, CheckoutTransition.NEXT);
	}

	@Override
	protected void sendRequest(
			ResponseHandler<SummaryResponse> responseHandler) {
		// responseHandler is the handler the base class passes in; after the constructor's
		// registration, that is this object.
		CheckoutPortType.GetQuotationSummaryRequest request = 
			new CheckoutPortType.GetQuotationSummaryRequest(getWebserviceUrl(), responseHandler, true);
	
		// add progress listener
		request.setProgressListener(new LoadingDialogProgressListener(getContext()));
		
		// add parameters
		addParametersToRequest(request);
		
		// execute call
		request.execute((Void[]) null);
	}
	
	/**
	 * Adds the parameters to the request object.
	 * @param request The request to add the parameters to
	 */
	private void addParametersToRequest(
			CheckoutPortType.GetQuotationSummaryRequest request) {
		// get user session id
		App app = App.getInstance();
		// There must be a logged-in user here, because getCurrentUser is dereferenced without a
		// check.
		User user = app.getCurrentUser();
		String sessionId = user.getSessionId();
		// get request context
		RequestContext requestContext = app.getRequestContext();
		
		// get order
		SODEShopCheckoutManager manager = (SODEShopCheckoutManager)getCheckoutManager();
		SoneparDECheckoutModel model = manager.getModel();
		SoneparDEPurchaseOrder order = model.getOrder();
		
		// The quotation ID goes in as the byte array held since construction; this class does not
		// copy it.
		request.setParams(order, _quotationId, sessionId, requestContext, app.getDevice());
	}
	
	/**
	 * @return webservice URL
	 */
	private String getWebserviceUrl() {
		// The checkout URL is the url_checkout resource formatted with host_name as its argument,
		// so a host change only touches host_name.
		String hostName = getActivity().getString(R.string.host_name);
		return getActivity().getString(R.string.url_checkout, hostName);
	}
}
