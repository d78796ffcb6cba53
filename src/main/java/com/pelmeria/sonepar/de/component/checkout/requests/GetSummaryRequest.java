/*
 * Requests an order summary from the checkout web service for the purchase order held in the
 * manager's checkout model, sending the current session id, request context and device along. The
 * work runs in doInBackground. onPostExecute stores the response in the manager through
 * updateSummaryResponse before notifying the optional handler, so listeners read an updated
 * manager. Cancelling also aborts the summary transport. Cancellation or errors reach only the
 * handler and leave the manager's stored summary as it was.
 */
package com.pelmeria.sonepar.de.component.checkout.requests;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ResponseHandler;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.util.ksoap2.RemoteException;
import com.pelmeria.android.util.ksoap2.transport.TransportUtil;
import com.pelmeria.sonepar.de.component.checkout.SoneparDECheckoutManager;
import com.pelmeria.sonepar.de.component.checkout.SoneparDECheckoutModel;
import com.pelmeria.xml.sonepar.de.OrderException;
import com.pelmeria.xml.sonepar.de.SessionExpiredException;
import com.pelmeria.xml.sonepar.de.SoneparDEPurchaseOrder;
import com.pelmeria.xml.sonepar.de.SummaryResponse;
import com.pelmeria.xml.types.Device;
import com.pelmeria.xml.types.RequestContext;

import java.io.IOException;

public class GetSummaryRequest extends SoneparDECheckoutRequest<Void, Void, SummaryResponse> {

	private ResponseHandler<SummaryResponse> _responseHandler;
	private SoneparDECheckoutManager _manager;
	
	public GetSummaryRequest(Context context, ResponseHandler<SummaryResponse> responseHandler, SoneparDECheckoutManager manager) {
		super(context);
		_responseHandler = responseHandler;
		_manager = manager;
	}
	
	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		boolean result = super.cancel(mayInterruptIfRunning);
		// Aborts the summary SOAP call's transport after the base cancel, so the network request
		// is stopped as well as the task.
		TransportUtil.cancelAsync(getWebService().getGetSummaryTransport());
		
		return result;
	}
	
	@Override
	protected SummaryResponse doInBackground(Void... params)
			throws RemoteException, IOException, SessionExpiredException, OrderException {
		
		App app = getApp();
		User user = app.getCurrentUser();
		// The order is read from the model when the background work runs, not when the request is
		// built. Any model change between construction and execution is therefore included in the
		// summary request.
		SoneparDECheckoutModel model = _manager.getModel();
		SoneparDEPurchaseOrder order = model.getOrder();
		
		String sessionId = user.getSessionId();
		RequestContext requestContext = app.getRequestContext();
		Device device = getApp().getDevice();

		return getWebService().getSummary(order, sessionId, requestContext, device);
	}
	
	@Override
	protected void onCancelled() 
	{
		super.onCancelled();
		if (_responseHandler != null)
			_responseHandler.onRequestCancelled();
	}
	
	@Override
	protected void onError(Exception e)
	{
		super.onError(e);
		if (_responseHandler != null)
			_responseHandler.onRequestFailed(e);
	}
	
	@Override
	protected void onPostExecute(SummaryResponse summaryResponse)
	{
		super.onPostExecute(summaryResponse);
		// The summary is stored first so that a handler which advances the checkout flow, such as
		// the wrapper, already finds the new summary in the manager.
		_manager.updateSummaryResponse(summaryResponse);
		
		if (_responseHandler != null)
			_responseHandler.onRequestCompleted(summaryResponse);
	}
}
