/*
 * A background task that places a quotation with the web service and returns the resulting
 * summary. In doInBackground it reads the current order, session ID, checkout ID, request context,
 * a request timestamp and the device, then calls placeQuotation with the quotation ID given to
 * execute. On completion it replaces the checkout manager's summary first and then notifies the
 * optional response handler. Errors and cancellation reach the handler only after the base class
 * has processed them. Cancelling the task also cancels the web service's place-order transport.
 */
package com.pelmeria.sonepar.de.shop.component.checkout.request;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ResponseHandler;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.util.ksoap2.RemoteException;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.android.util.ksoap2.transport.TransportUtil;
import com.pelmeria.sonepar.de.component.checkout.SoneparDECheckoutManager;
import com.pelmeria.sonepar.de.component.checkout.SoneparDECheckoutModel;
import com.pelmeria.sonepar.de.component.checkout.requests.SoneparDECheckoutRequest;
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

public class PlaceQuotationRequest 
	extends SoneparDECheckoutRequest<byte[], Void, SummaryResponse> {
	
	/** Logging */
	private static final boolean LOG_DEBUG = false;
	
	/**
	 * callback
	 */
	private ResponseHandler<SummaryResponse> _responseHandler;
	
	/**
	 * checkout manager
	 */
	private SoneparDECheckoutManager _manager;

	/**
	 * Constructor.
	 * @param context context
	 * @param responseHandler callback
	 * @param manager checkout manager 
	 * @param cancelable whether the request can be cancelled
	 */
	public PlaceQuotationRequest(Context context,
			ResponseHandler<SummaryResponse> responseHandler,
			SoneparDECheckoutManager manager, boolean cancelable) {
		super(context);
		
		// PlaceQuotationRequestWrapper always passes false, so placement started through it cannot
		// be cancelled.
		setCancelable(cancelable);
		
		// The handler may be null; each callback guards against that before calling it.
		_responseHandler = responseHandler;
		_manager = manager;
	}
	
	/**
	 * @see com.pelmeria.android.util.ksoap2.AsyncTaskBase#cancel(boolean)
	 */
	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		// The base result is returned unchanged, and the place-order transport is cancelled
		// regardless of it.
		boolean result = super.cancel(mayInterruptIfRunning);
		
		// kill underlying transport
		TransportUtil.cancelAsync(getWebService().getPlaceOrderTransport());
		
		return result;
	}

	/**
	 * @see android.os.AsyncTask#doInBackground(Object[])
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected SummaryResponse doInBackground(byte[]... params) 
			throws RemoteException, IOException, SessionExpiredException, OrderException,
			ConcurrentModificationException {
		// This runs off the UI thread inside doInBackground and requires a logged-in current user.
		App app = getApp();
		User user = app.getCurrentUser();
		
		SoneparDECheckoutModel model = _manager.getModel();
		SoneparDEPurchaseOrder order = model.getOrder();
		String sessionId = user.getSessionId();
		// A checkout ID must already exist in the model, because it is dereferenced without a
		// check.
		String checkoutId = model.getCheckoutId().getId();
		RequestContext requestContext = app.getRequestContext();
		// The timestamp is captured when the call is made and converted to XML date-time form.
		XMLGregorianCalendar reqTime = SoapUtil.getXMLDateTime(new Date());
		Device device = getApp().getDevice();

		// Only params[0] is used, so the quotation ID must be the first execute argument; an empty
		// argument list throws ArrayIndexOutOfBoundsException.
		return getWebService().placeQuotation(order, params[0], sessionId, checkoutId, requestContext, reqTime, device);
	}
	
	/**
	 * @see com.pelmeria.android.component.checkout.requests.CheckoutRequestAsync#onCancelled()
	 */
	@Override
	protected void onCancelled() {
		// Base cancellation handling comes first, then the handler is notified.
		super.onCancelled();
		
		if (_responseHandler != null) {
			_responseHandler.onRequestCancelled();
		}
	}

	/**
	 * @see com.pelmeria.android.component.checkout.requests.CheckoutRequestAsync#onError()
	 */
	@Override
	protected void onError(Exception error) {
		// The base error handling runs before onRequestFailed is forwarded to the handler.
		super.onError(error);
		
		if (_responseHandler != null) {
			_responseHandler.onRequestFailed(error);
		}
	}
	
	/**
	 * @see com.pelmeria.android.component.checkout.requests.CheckoutRequestAsync#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(SummaryResponse summaryResponse) {
		// The summary is written to the manager before the handler runs, and
		// PlaceQuotationRequestWrapper depends on this because it discards its argument.
		super.onPostExecute(summaryResponse);
		
		// update model
		_manager.updateSummaryResponse(summaryResponse);
		
		if (_responseHandler != null) {
			_responseHandler.onRequestCompleted(summaryResponse);
		}				
	}
}
