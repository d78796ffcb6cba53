/*
 * Parks the purchase order from the manager's checkout model through the web service's parkOrder
 * call rather than placing it, and stores the returned summary in the manager. It sends the same
 * data as placing an order: session id, the model's checkout id, request context, device and the
 * current local time as an XML date-time. The cancelable flag comes from the caller, and
 * PlaceParkingRequestWrapper passes false. The manager is updated before the optional handler
 * hears of success. Cancellation and errors go only to the handler.
 */
package com.pelmeria.sonepar.de.component.checkout.requests;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ResponseHandler;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.util.ksoap2.RemoteException;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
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
import java.util.ConcurrentModificationException;
import java.util.Date;

import javax.xml.datatype.XMLGregorianCalendar;

public class PlaceParkingRequest extends SoneparDECheckoutRequest<Void, Void, SummaryResponse> {

	private static final boolean LOG_DEBUG = false;
	
	private ResponseHandler<SummaryResponse> _responseHandler;
	private SoneparDECheckoutManager _manager;
	
	public PlaceParkingRequest(Context context, ResponseHandler<SummaryResponse> responseHandler, SoneparDECheckoutManager manager, boolean cancelable) {
		super(context);
		// Stores the caller's cancelable choice with the base loader before any work runs; the
		// parking wrapper passes false.
		setCancelable(cancelable);
		_responseHandler = responseHandler;
		_manager = manager;
	}
	
	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		boolean result = super.cancel(mayInterruptIfRunning);
		TransportUtil.cancelAsync(getWebService().getPlaceOrderTransport());
		
		return result;
	}
	
	@Override
	protected SummaryResponse doInBackground(Void... params) throws RemoteException, IOException, 
			SessionExpiredException, OrderException, ConcurrentModificationException {
		
		App app = getApp();
		User user = app.getCurrentUser();
		SoneparDECheckoutModel model = _manager.getModel();
		SoneparDEPurchaseOrder order = model.getOrder();
		
		String sessionId = user.getSessionId();
		// As with placing an order, the model must already hold a checkout id, or this line throws
		// a NullPointerException on the background thread.
		String checkoutId = model.getCheckoutId().getId();
		RequestContext requestContext = app.getRequestContext();
		// The local time is taken when the background work runs and converted by SoapUtil into the
		// XML calendar type that parkOrder takes.
		XMLGregorianCalendar localTime = SoapUtil.getXMLDateTime(new Date());
		Device device = getApp().getDevice();
		
		
		return getWebService().parkOrder(order, sessionId, checkoutId, requestContext, localTime, device);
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
		
		// The parking response is stored as the manager's summary first, so a handler that
		// advances the flow reads the updated summary.
		_manager.updateSummaryResponse(summaryResponse);
		
		if (_responseHandler != null)
			_responseHandler.onRequestCompleted(summaryResponse);
	}
}
