/*
 * Client for a SOAP login service with three operations: login, logout and touchSession. Each
 * operation builds a request from its non-null arguments, sends it in an envelope over a new
 * HttpTransportImpl kept in a field for that operation, and turns a SOAP fault into a checked
 * exception chosen by the name of the element nested in the fault detail. The getters expose the
 * most recent transport, so the nested WebServiceRequest subclasses, each owning its own port, can
 * cancel the call their doInBackground started.
 */
package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.RemoteException;
import com.pelmeria.android.util.ksoap2.SoapEnvelope;
import com.pelmeria.android.util.ksoap2.SoapFault;
import com.pelmeria.android.util.ksoap2.SoapRequest;
import com.pelmeria.android.util.ksoap2.SoapResponse;
import com.pelmeria.android.util.ksoap2.transport.HttpTransportImpl;
import com.pelmeria.android.util.ksoap2.transport.ServiceConnection;
import com.pelmeria.android.util.ksoap2.transport.Transport;
import com.pelmeria.android.util.ksoap2.transport.TransportUtil;
import com.pelmeria.android.util.ksoap2.transport.WebServiceRequest;
import com.pelmeria.android.util.ksoap2.transport.WebServiceResponseHandler;
import com.pelmeria.xml.types.Device;
import com.pelmeria.xml.types.Principal;
import com.pelmeria.xml.types.RequestContext;

import java.io.IOException;

import org.kxml2.kdom.Element;

public final class LoginPortType {
	/**
	 * Every transport of every operation is built from this URL.
	 */
	private String _webServiceUrl;
	/**
	 * Each transport field holds the transport of the latest call of its operation and stays null
	 * until that operation first runs.
	 */
	HttpTransportImpl _httpTransportLogin;
	HttpTransportImpl _httpTransportLogout;
	HttpTransportImpl _httpTransportTouchSession;
	
	public LoginPortType(String webServiceUrl) {
		_webServiceUrl = webServiceUrl;
	}

	/**
	 * Null arguments are left out of the request rather than sent empty; a non-fault response is
	 * parsed into a LoginResult.
	 */
	public LoginResult login(Principal principal, String password, RequestContext requestContext, Device device) throws IOException, RemoteException, AuthenticationException, DomainException {
		// A new transport is created on every call and stored before sending, so getLoginTransport
		// returns the connection in use while the call runs.
		_httpTransportLogin = new HttpTransportImpl(_webServiceUrl);



		SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml", "login");
		if (principal != null) {
			_request.addParameter("principal", principal);
		}
		if (password != null) {
			_request.addParameter("password", password);
		}
		if (requestContext != null) {
			_request.addParameter("requestContext", requestContext);
		}
		if (device != null) {
			_request.addParameter("device", device);
		}

		SoapEnvelope _envelope = new SoapEnvelope(110);
		_envelope.bodyOut = _request.getElement();
		// bodyIn starts as an empty Element; the instanceof check after the call tells a SoapFault
		// apart from a normal response element.
		_envelope.bodyIn = new Element();
		
		try {
			_httpTransportLogin.call("urn:com/pelmeria/sync/login", _envelope);
		} catch(IOException ioe) {
			throw ioe;
		} catch(Exception e) {
			ServiceConnection _conn = _httpTransportLogin.getConnection();
			if (_conn != null) {
				throw new RemoteException(e, _conn.getResponseCode());
			}
			throw new RuntimeException(e);
		}
		// The response code is read once and attached to every RemoteException thrown for a fault
		// below.
		int _responseCode = _httpTransportLogin.getConnection().getResponseCode();

		if (_envelope.bodyIn instanceof SoapFault) {
			SoapFault _fault = (SoapFault) _envelope.bodyIn;




			Element _faultInfo;
			String _exType;
			try {
				// The fault type is the name of the first child of the first child of detail; for
				// detail > wrapper > AuthenticationFault the name is "AuthenticationFault", and
				// any failure to reach it yields a plain RemoteException.
				_faultInfo = _fault.detail.getElement(0).getElement(0);
				_exType = _faultInfo.getName();
			} catch (Exception _ee) {
				throw new RemoteException(_fault, _responseCode);
			}

			// Names are compared ignoring case, so "authenticationfault" is also mapped here.
			if (_exType != null && _exType.equalsIgnoreCase("AuthenticationFault")) {
				throw AuthenticationException.createFrom(_fault.faultstring, _faultInfo);
			}

			if (_exType != null && _exType.equalsIgnoreCase("DomainFault")) {
				throw DomainException.createFrom(_fault.faultstring, _faultInfo);
			}

			// Fault names other than the two mapped above end up here.
			throw new RemoteException(_fault, _responseCode);
		}
		// The body is cast to Element, since it did not arrive as a SoapFault.
		SoapResponse _response = new SoapResponse((Element) _envelope.bodyIn);


		return LoginResult.createFrom(_response.getResponseElement());
	}
	
	/**
	 * Null before the first login call on this instance; afterwards the transport of the latest
	 * call.
	 */
	public Transport getLoginTransport() {
		return _httpTransportLogin;
	}

	
	/**
	 * Unlike login, logout maps no fault names: every fault becomes a RemoteException.
	 */
	public void logout(RequestContext requestContext, String sessionId, Device device) throws IOException, RemoteException {
		_httpTransportLogout = new HttpTransportImpl(_webServiceUrl);



		SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml", "logout");
		if (requestContext != null) {
			_request.addParameter("requestContext", requestContext);
		}
		if (sessionId != null) {
			_request.addParameter("sessionId", sessionId);
		}
		if (device != null) {
			_request.addParameter("device", device);
		}

		SoapEnvelope _envelope = new SoapEnvelope(110);
		_envelope.bodyOut = _request.getElement();
		_envelope.bodyIn = new Element();
		
		try {
			_httpTransportLogout.call("urn:com/pelmeria/sync/logout", _envelope);
		} catch(IOException ioe) {
			throw ioe;
		} catch(Exception e) {
			ServiceConnection _conn = _httpTransportLogout.getConnection();
			if (_conn != null) {
				throw new RemoteException(e, _conn.getResponseCode());
			}
			throw new RuntimeException(e);
		}
		int _responseCode = _httpTransportLogout.getConnection().getResponseCode();

		if (_envelope.bodyIn instanceof SoapFault) {
			SoapFault _fault = (SoapFault) _envelope.bodyIn;
			throw new RemoteException(_fault, _responseCode);
		}
	}
	
	public Transport getLogoutTransport() {
		return _httpTransportLogout;
	}

	
	/**
	 * tenantId is always sent, as its decimal string (42 becomes "42"), because an int cannot be
	 * left out the way the null sessionId is.
	 */
	public void touchSession(int tenantId, String sessionId) throws IOException, RemoteException, SessionExpiredException {
		_httpTransportTouchSession = new HttpTransportImpl(_webServiceUrl);



		SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml", "touchSession");
		_request.addParameter("tenantId", String.valueOf(tenantId));
		if (sessionId != null) {
			_request.addParameter("sessionId", sessionId);
		}

		SoapEnvelope _envelope = new SoapEnvelope(110);
		_envelope.bodyOut = _request.getElement();
		_envelope.bodyIn = new Element();
		
		try {
			_httpTransportTouchSession.call("urn:com/pelmeria/sync/touchSession", _envelope);
		} catch(IOException ioe) {
			throw ioe;
		} catch(Exception e) {
			ServiceConnection _conn = _httpTransportTouchSession.getConnection();
			if (_conn != null) {
				throw new RemoteException(e, _conn.getResponseCode());
			}
			throw new RuntimeException(e);
		}
		int _responseCode = _httpTransportTouchSession.getConnection().getResponseCode();

		if (_envelope.bodyIn instanceof SoapFault) {
			SoapFault _fault = (SoapFault) _envelope.bodyIn;




			Element _faultInfo;
			String _exType;
			try {
				_faultInfo = _fault.detail.getElement(0).getElement(0);
				_exType = _faultInfo.getName();
			} catch (Exception _ee) {
				throw new RemoteException(_fault, _responseCode);
			}

			// Only SessionExpiredFault gets its own exception; every other fault becomes a
			// RemoteException.
			if (_exType != null && _exType.equalsIgnoreCase("SessionExpiredFault")) {
				throw SessionExpiredException.createFrom(_fault.faultstring, _faultInfo);
			}

			throw new RemoteException(_fault, _responseCode);
		}
	}
	
	public Transport getTouchSessionTransport() {
		return _httpTransportTouchSession;
	}

	
	/**
	 * Runs touchSession in the background; setParams must be called before execution, otherwise
	 * tenantId 0 and a null sessionId are sent.
	 */
	public static class TouchSessionRequest extends WebServiceRequest<Void> {
		private int _tenantId;

		private String _sessionId;

		private LoginPortType _portType;

		public TouchSessionRequest(String webServiceUrl, 
				WebServiceResponseHandler<Void> responseHandler,
				boolean withBusyDialog) {
			super(responseHandler, withBusyDialog);
			_portType = new LoginPortType(webServiceUrl);
		}

		public void setParams(int tenantId, String sessionId) {
			_tenantId=tenantId;
			_sessionId=sessionId;
		}

		@Override
		public boolean cancel(boolean mayInterruptIfRunning) {
			// The request's own state is cancelled first, then the transport its port last
			// created, so an HTTP call already running is also asked to stop.
			boolean result = super.cancel(mayInterruptIfRunning);
			TransportUtil.cancelAsync(_portType.getTouchSessionTransport());
			return result;
		}

		@Override
		protected Void doInBackground(Void... params)
				throws IOException, RemoteException, SessionExpiredException {
			// Exceptions from touchSession propagate to WebServiceRequest, which holds the
			// responseHandler.
			_portType.touchSession( _tenantId, _sessionId);
			return null;
		}
	}

	
	/**
	 * Runs logout in the background with the values given to setParams, which default to null.
	 */
	public static class LogoutRequest extends WebServiceRequest<Void> {
		private RequestContext _requestContext;

		private String _sessionId;

		private Device _device;

		private LoginPortType _portType;

		public LogoutRequest(String webServiceUrl, 
				WebServiceResponseHandler<Void> responseHandler,
				boolean withBusyDialog) {
			super(responseHandler, withBusyDialog);
			_portType = new LoginPortType(webServiceUrl);
		}

		public void setParams(RequestContext requestContext, String sessionId, Device device) {
			_requestContext=requestContext;
			_sessionId=sessionId;
			_device=device;
		}

		@Override
		public boolean cancel(boolean mayInterruptIfRunning) {
			boolean result = super.cancel(mayInterruptIfRunning);
			TransportUtil.cancelAsync(_portType.getLogoutTransport());
			return result;
		}

		@Override
		protected Void doInBackground(Void... params)
				throws IOException, RemoteException {
			_portType.logout( _requestContext, _sessionId, _device);
			return null;
		}
	}

	
	/**
	 * Runs login in the background and yields its LoginResult; cancel works as in
	 * TouchSessionRequest, through this request's own port.
	 */
	public static class LoginRequest extends WebServiceRequest<LoginResult> {
		private Principal _principal;

		private String _password;

		private RequestContext _requestContext;

		private Device _device;

		private LoginPortType _portType;

		public LoginRequest(String webServiceUrl, 
				WebServiceResponseHandler<LoginResult> responseHandler,
				boolean withBusyDialog) {
			super(responseHandler, withBusyDialog);
			_portType = new LoginPortType(webServiceUrl);
		}

		public void setParams(Principal principal, String password, RequestContext requestContext, Device device) {
			_principal=principal;
			_password=password;
			_requestContext=requestContext;
			_device=device;
		}

		@Override
		public boolean cancel(boolean mayInterruptIfRunning) {
			boolean result = super.cancel(mayInterruptIfRunning);
			TransportUtil.cancelAsync(_portType.getLoginTransport());
			return result;
		}

		@Override
		protected LoginResult doInBackground(Void... params)
				throws IOException, RemoteException, AuthenticationException, DomainException {
			return _portType.login( _principal, _password, _requestContext, _device);
		}
	}

}
