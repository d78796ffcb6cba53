/*
 * Pings the checkout web service for a tenant id in the background and reports the outcome to an
 * optional response handler. There is no result value, so completion is signalled with null.
 * Cancelling also aborts the ping transport.
 */
package com.pelmeria.sonepar.de.component.checkout.requests;

import android.content.Context;

import com.pelmeria.android.common.ResponseHandler;
import com.pelmeria.android.util.ksoap2.transport.TransportUtil;

public class PingRequest extends SoneparDECheckoutRequest<Void, Void, Void> {

	private int _tenantId;
	private ResponseHandler<Void> _responseHandler;
	
	public PingRequest(Context context, int tenantId, ResponseHandler<Void> responseHandler) {
		super(context);
		_responseHandler = responseHandler;
		_tenantId = tenantId;
	}
	
	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		boolean result = super.cancel(mayInterruptIfRunning);
		// Stops the in-flight ping SOAP call as well as the task. The base cancel's result is
		// passed back unchanged.
		TransportUtil.cancelAsync(getWebService().getPingTransport());
		return result;
	}
	
	@Override
	protected Void doInBackground(Void... params) throws Exception {
		getWebService().ping(_tenantId);
		// The call returns no data; success means only that ping returned without throwing.
		return null;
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
	protected void onPostExecute(Void response)
	{
		super.onPostExecute(response);
		if (_responseHandler != null)
			_responseHandler.onRequestCompleted(null);
	}

}
