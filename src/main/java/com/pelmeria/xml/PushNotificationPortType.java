/*
 * A client proxy for a SOAP push-notification service. sendToAll and sendToUser each build a
 * SoapRequest, wrap it in an envelope and post it over a new HTTP transport kept in a
 * per-operation field. A returned SOAP fault is mapped to a typed exception by the name of the
 * first element inside the fault detail. The nested request classes run one operation off the
 * calling thread and cancel through that field.
 */
package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.RemoteException;
import com.pelmeria.android.util.ksoap2.SoapEnvelope;
import com.pelmeria.android.util.ksoap2.SoapFault;
import com.pelmeria.android.util.ksoap2.SoapRequest;
import com.pelmeria.android.util.ksoap2.transport.HttpTransportImpl;
import com.pelmeria.android.util.ksoap2.transport.ServiceConnection;
import com.pelmeria.android.util.ksoap2.transport.Transport;
import com.pelmeria.android.util.ksoap2.transport.TransportUtil;
import com.pelmeria.android.util.ksoap2.transport.WebServiceRequest;
import com.pelmeria.android.util.ksoap2.transport.WebServiceResponseHandler;

import java.io.IOException;

import org.kxml2.kdom.Element;

public final class PushNotificationPortType {
	private String _webServiceUrl;
	/**
	 * Set at the start of each sendToAll call and read by getSendToAllTransport. It is null until
	 * the first call and is replaced by every later call on the same instance.
	 */
	HttpTransportImpl _httpTransportSendToAll;
	public PushNotificationPortType(String webServiceUrl) {
		_webServiceUrl = webServiceUrl;
	}
	
	public void sendToAll(int tenantId, PushMessage message)
		throws IOException, RemoteException, PushMessageValidationException {

		// The transport is stored before any network work so that SendToAllRequest.cancel can
		// reach the connection in flight.
		_httpTransportSendToAll = new HttpTransportImpl(_webServiceUrl);
		
		SoapRequest _request = new SoapRequest(
			"urn:com/pelmeria/xml", "sendToAll");

		// tenantId is always sent as decimal text, so 42 becomes "42". A null message is left out
		// of the request entirely.
		_request.addParameter("tenantId", String.valueOf(tenantId));
		if (message != null) {
			_request.addParameter("message", message);
		}

		SoapEnvelope _envelope = new SoapEnvelope(110);
		_envelope.bodyOut = _request.getElement();
		_envelope.bodyIn = new Element();

		// An IOException passes through unchanged. Any other failure becomes a RemoteException
		// carrying the HTTP status if a connection exists, or an unchecked RuntimeException if
		// none was opened.
		try {
			_httpTransportSendToAll.call("urn:com/pelmeria/sync/sendToAll", _envelope);
		}
		catch (IOException e) {
			throw e;
		} catch (Exception e) {
			ServiceConnection connection = _httpTransportSendToAll.getConnection();
			if (connection!=null)
				throw new RemoteException(e, connection.getResponseCode());
			else
				throw new RuntimeException(e);
		}

		// This runs only after call returned normally; the status is read so it can be attached to
		// any fault below.
		int httpStatus = _httpTransportSendToAll.getConnection().getResponseCode();
					

		// A fault shows up as the transport having replaced bodyIn with a SoapFault. Otherwise the
		// call succeeded and nothing is returned.
		if (_envelope.bodyIn instanceof SoapFault) {
			SoapFault sf = (SoapFault) _envelope.bodyIn;
			Element faultElement = null;
			String faultType = null;
			// The typed fault is expected as the first child of the first child of detail. A
			// missing detail or child lands in the catch and yields a plain RemoteException.
			try {
				faultElement = sf.detail.getElement(0).getElement(0);
				faultType = faultElement.getName();
			}
			catch (Exception e) {
				throw new RemoteException(sf, httpStatus);
			}
			// Names are compared ignoring case. An unrecognised name falls through to a generic
			// RemoteException.
			if (faultType!=null && faultType.equalsIgnoreCase("PushMessageValidationFault"))
				throw PushMessageValidationException.createFrom(sf.faultstring, faultElement);
			throw new RemoteException(sf, httpStatus);
		}
	}

	public Transport getSendToAllTransport() {
		return _httpTransportSendToAll;
	}
	
	public void sendToUser(int tenantId, String userId, PushMessage message)
		throws IOException, RemoteException, PushMessageValidationException, UserNotFoundException {

		_httpTransportSendToUser = new HttpTransportImpl(_webServiceUrl);
		
		SoapRequest _request = new SoapRequest(
			"urn:com/pelmeria/xml", "sendToUser");

		_request.addParameter("tenantId", String.valueOf(tenantId));
		// A null userId is omitted, like a null message.
		if (userId != null) {
			_request.addParameter("userId", userId);
		}
		if (message != null) {
			_request.addParameter("message", message);
		}

		SoapEnvelope _envelope = new SoapEnvelope(110);
		_envelope.bodyOut = _request.getElement();
		_envelope.bodyIn = new Element();

		try {
			_httpTransportSendToUser.call("urn:com/pelmeria/sync/sendToUser", _envelope);
		}
		catch (IOException e) {
			throw e;
		} catch (Exception e) {
			ServiceConnection connection = _httpTransportSendToUser.getConnection();
			if (connection!=null)
				throw new RemoteException(e, connection.getResponseCode());
			else
				throw new RuntimeException(e);
		}

		int httpStatus = _httpTransportSendToUser.getConnection().getResponseCode();
					

		if (_envelope.bodyIn instanceof SoapFault) {
			SoapFault sf = (SoapFault) _envelope.bodyIn;
			Element faultElement = null;
			String faultType = null;
			try {
				faultElement = sf.detail.getElement(0).getElement(0);
				faultType = faultElement.getName();
			}
			catch (Exception e) {
				throw new RemoteException(sf, httpStatus);
			}
			if (faultType!=null && faultType.equalsIgnoreCase("PushMessageValidationFault"))
				throw PushMessageValidationException.createFrom(sf.faultstring, faultElement);
			// This fault name is recognised only by sendToUser; a match throws and ends the
			// method.
			if (faultType!=null && faultType.equalsIgnoreCase("UserNotFoundFault"))
				throw UserNotFoundException.createFrom(sf.faultstring, faultElement);
			throw new RemoteException(sf, httpStatus);
		}
	}

	HttpTransportImpl _httpTransportSendToUser;

	public Transport getSendToUserTransport() {
		return _httpTransportSendToUser;
	}
	
	/**
	 * Runs sendToUser in the background through WebServiceRequest. Call setParams before starting;
	 * otherwise doInBackground sends 0 and nulls.
	 */
	public static class SendToUserRequest extends WebServiceRequest<Void> {
		private int _tenantId;
		private String _userId;
		private PushMessage _message;
		private PushNotificationPortType _portType;
		
		public SendToUserRequest(String webServiceUrl, WebServiceResponseHandler<Void> responseHandler, boolean cancelable) {
			super(responseHandler, cancelable);
			_portType = new PushNotificationPortType(webServiceUrl);
		}
		public void setParams(int tenantId, String userId, PushMessage message) {
			_tenantId = tenantId;
			_userId = userId;
			_message = message;
		}
		
		@Override
		public boolean cancel(boolean mayInterruptIfRunning) {
			boolean result = super.cancel(mayInterruptIfRunning);
			// The superclass cancel runs first and its result is returned. The transport created
			// by this request's own proxy is cancelled as well, and that field is still null if
			// sendToUser has not started.
			TransportUtil.cancelAsync(_portType.getSendToUserTransport());
			return result;
		}
		
		@Override
		protected Void doInBackground(Void... voids) throws IOException, RemoteException, PushMessageValidationException, UserNotFoundException {
			// Exceptions propagate out to WebServiceRequest, and the result is always null.
			_portType.sendToUser(_tenantId, _userId, _message);
			return null;
		}
	}
	
	public static class SendToAllRequest extends WebServiceRequest<Void> {
		private int _tenantId;
		private PushMessage _message;
		private PushNotificationPortType _portType;
		
		public SendToAllRequest(String webServiceUrl, WebServiceResponseHandler<Void> responseHandler, boolean cancelable) {
			super(responseHandler, cancelable);
			_portType = new PushNotificationPortType(webServiceUrl);
		}

		public void setParams(int tenantId, PushMessage message) {
			_tenantId = tenantId;
			_message = message;
		}
		
		@Override
		public boolean cancel(boolean mayInterruptIfRunning) {
			boolean result = super.cancel(mayInterruptIfRunning);
			TransportUtil.cancelAsync(_portType.getSendToAllTransport());
			return result;
		}
		
		@Override
		protected Void doInBackground(Void... voids) throws IOException, RemoteException, PushMessageValidationException {
			_portType.sendToAll(_tenantId, _message);
			return null;
		}
	}
}
