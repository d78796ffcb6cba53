/*
 * Submits the purchase order from the manager's checkout model to the checkout web service as a
 * placed order and stores the returned summary in the manager. With the order it sends the session
 * id, the model's checkout id, the request context, the device and the current local time as an
 * XML date-time. The cancelable flag comes from the caller, and PlaceOrderRequestWrapper passes
 * false. On success the manager is updated before the optional handler is told. Cancellation and
 * errors go only to the handler.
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

public class PlaceOrderRequest extends SoneparDECheckoutRequest<Void, Void, SummaryResponse> {

	private static final boolean LOG_DEBUG = false;
	
	private ResponseHandler<SummaryResponse> _responseHandler;
	private SoneparDECheckoutManager _manager;
	
	public PlaceOrderRequest(Context context, ResponseHandler<SummaryResponse> responseHandler, SoneparDECheckoutManager manager, boolean cancelable) {
		super(context);
		// The caller's cancelable choice is stored with the base loader before any work starts.
		// The order wrapper passes false here.
		setCancelable(cancelable);
		_responseHandler = responseHandler;
		_manager = manager;
	}
	
	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		boolean result = super.cancel(mayInterruptIfRunning);
		// Aborts the place-order SOAP transport as well, so a cancel stops the network call and
		// not only the task callbacks.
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
		// The model must already hold a checkout id at this point; if getCheckoutId returns null,
		// this line throws a NullPointerException on the background thread.
		String checkoutId = model.getCheckoutId().getId();
		RequestContext requestContext = app.getRequestContext();
		// The device's current time is taken when the background work runs, not when the request
		// was built, and SoapUtil converts it to the XML calendar type the service call takes.
		XMLGregorianCalendar localTime = SoapUtil.getXMLDateTime(new Date());
		Device device = getApp().getDevice();
		
		
		return getWebService().placeOrder(order, sessionId, checkoutId, requestContext, localTime, device);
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
		
		// The returned summary replaces the manager's stored one before the handler runs, so a
		// handler that advances the flow sees the placed order's summary.
		_manager.updateSummaryResponse(summaryResponse);
		
		if (_responseHandler != null)
			_responseHandler.onRequestCompleted(summaryResponse);
	}
}
