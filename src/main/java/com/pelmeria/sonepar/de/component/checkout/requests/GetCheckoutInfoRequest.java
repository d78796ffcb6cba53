/*
 * Fetches checkout info for the current user's session from the checkout web service on a
 * background thread, stores it in the checkout manager and then reports it to an optional response
 * handler. doInBackground reads the session id and request context from the app. On success,
 * onPostExecute hands the result to the manager first and only then calls onRequestCompleted, so
 * the handler sees an already updated manager. Cancellation and errors skip the manager and go
 * only to the handler, which may be null.
 */
package com.pelmeria.sonepar.de.component.checkout.requests;

import android.content.Context;

import com.pelmeria.android.common.ResponseHandler;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.util.ksoap2.RemoteException;
import com.pelmeria.android.util.ksoap2.transport.TransportUtil;
import com.pelmeria.sonepar.de.component.checkout.SoneparDECheckoutManager;
import com.pelmeria.xml.sonepar.de.CheckoutInfo;
import com.pelmeria.xml.sonepar.de.OrderException;
import com.pelmeria.xml.sonepar.de.SessionExpiredException;

import java.io.IOException;

public class GetCheckoutInfoRequest extends SoneparDECheckoutRequest<Void, Void, CheckoutInfo> {
	
	private ResponseHandler<CheckoutInfo> _responseHandler;
	private SoneparDECheckoutManager _checkoutManager;

	public GetCheckoutInfoRequest(Context context, ResponseHandler<CheckoutInfo> responseHandler, SoneparDECheckoutManager checkoutManager) {
		super(context);
		_responseHandler = responseHandler;
		_checkoutManager = checkoutManager;
	}
	
	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		boolean result = super.cancel(mayInterruptIfRunning);
		// After the base cancel, this also aborts the SOAP transport used for this call, so an
		// in-flight network request is stopped along with the task. The base result is returned
		// unchanged.
		TransportUtil.cancelAsync(getWebService().getGetCheckoutInfoTransport());
		return result;
	}
	
	@Override
	protected CheckoutInfo doInBackground(Void... params) throws RemoteException, IOException, OrderException, SessionExpiredException {
		
		User user = getApp().getCurrentUser();
		String sessionId = user.getSessionId();
		
		return getWebService().getCheckoutInfo(sessionId, getApp().getRequestContext());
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
	protected void onPostExecute(CheckoutInfo response)
	{
		super.onPostExecute(response);
		// The manager must be updated before the handler is told. When the handler is the wrapper,
		// it advances the checkout flow, and the next step may rely on the new info.
		_checkoutManager.updateCheckoutInfo(response);
		
		if (_responseHandler != null)
			_responseHandler.onRequestCompleted(response);
	}
}
