/*
 * Client for two price operations of the SOAP service: a single lookup and a bulk lookup. Non-null
 * arguments become request parameters, and byte ids are sent as Base64. Each call gets a new
 * transport that is kept in a field for cancellation, and the reply becomes a typed result or
 * exception. Only a fault whose detail names SessionExpiredFault becomes a typed exception; every
 * other fault becomes RemoteException. The nested request classes need setParams before they run
 * and cancel through the getter of their own operation.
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
import com.pelmeria.xml.types.Price;
import com.pelmeria.xml.types.RequestContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;

public final class PricePortType {
	/**
	 * Runs getPriceBulk; the article id list must be set to a non-null list before the request
	 * runs, because getPriceBulk calls size() on it without a null check.
	 */
	public static class GetPriceBulkRequest extends WebServiceRequest<List<Price>> {
		private PricePortType _portType;
		/**
		 * One entry per article; each entry becomes a separate articleId parameter.
		 */
		private List<byte[]> _articleId;
		private byte[] _contractId;
		private String _sessionId;
		private RequestContext _requestContext;

		public GetPriceBulkRequest(String webServiceUrl, WebServiceResponseHandler<List<Price>> responseHandler, boolean cancelable) {
			super(responseHandler, cancelable);
			_portType = new PricePortType(webServiceUrl);
		}

		public void setParams(List<byte[]> articleId, byte[] contractId, String sessionId, RequestContext requestContext) {
			_articleId = articleId;
			_contractId = contractId;
			_sessionId = sessionId;
			_requestContext = requestContext;
		}

		@Override
		public boolean cancel(boolean mayInterruptIfRunning) {
			boolean result = super.cancel(mayInterruptIfRunning);
			// The getter returns null until getPriceBulk has begun on this request's port type.
			TransportUtil.cancelAsync(_portType.getGetPriceBulkTransport());
			return result;
		}

		@Override
		protected List<Price> doInBackground(Void... params) throws IOException, RemoteException, SessionExpiredException {
			return _portType.getPriceBulk(_articleId, _contractId, _sessionId, _requestContext);
		}
	}

	/**
	 * Runs getPrice for one article id, with the same setParams-then-run lifecycle as the bulk
	 * request.
	 */
	public static class GetPriceRequest extends WebServiceRequest<Price> {
		private PricePortType _portType;
		private byte[] _articleId;
		private byte[] _contractId;
		private String _sessionId;
		private RequestContext _requestContext;

		public GetPriceRequest(String webServiceUrl, WebServiceResponseHandler<Price> responseHandler, boolean cancelable) {
			super(responseHandler, cancelable);
			_portType = new PricePortType(webServiceUrl);
		}

		public void setParams(byte[] articleId, byte[] contractId, String sessionId, RequestContext requestContext) {
			_articleId = articleId;
			_contractId = contractId;
			_sessionId = sessionId;
			_requestContext = requestContext;
		}

		@Override
		public boolean cancel(boolean mayInterruptIfRunning) {
			boolean result = super.cancel(mayInterruptIfRunning);
			TransportUtil.cancelAsync(_portType.getGetPriceTransport());
			return result;
		}

		@Override
		protected Price doInBackground(Void... params) throws IOException, RemoteException, SessionExpiredException {
			return _portType.getPrice(_articleId, _contractId, _sessionId, _requestContext);
		}
	}

	private String _webServiceUrl;

	public PricePortType(String webServiceUrl) {
		_webServiceUrl = webServiceUrl;
	}

	/**
	 * Transport of the latest getPrice call, kept for cancellation and replaced on each call.
	 */
	HttpTransportImpl _httpTransportGetPrice;
	/**
	 * Looks up one price; articleId and contractId are each Base64-encoded when present, and a
	 * null one is simply not sent.
	 */
	public Price getPrice(byte[] articleId, byte[] contractId, String sessionId, RequestContext requestContext) throws IOException, RemoteException, SessionExpiredException {
		_httpTransportGetPrice = new HttpTransportImpl(_webServiceUrl);

		// create request.
		SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml", "getPrice");
		if (articleId != null) {
			_request.addParameter("articleId", Base64.encode(articleId));
		}
		if (contractId != null) {
			_request.addParameter("contractId", Base64.encode(contractId));
		}
		if (sessionId != null) {
			_request.addParameter("sessionId", sessionId);
		}
		if (requestContext != null) {
			_request.addParameter("requestContext", requestContext);
		}

		// create envelop.
		SoapEnvelope _envelope = new SoapEnvelope(110);
		_envelope.bodyOut = _request.getElement();
		_envelope.bodyIn = new org.kxml2.kdom.Element();

		// call service.
		try {
			// The SOAP action is the namespace followed by the operation name.
			_httpTransportGetPrice.call("urn:com/pelmeria/xml/getPrice", _envelope);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			// Non-I/O failures carry the HTTP status when a connection exists and are otherwise
			// rethrown as unchecked exceptions.
			ServiceConnection connection = _httpTransportGetPrice.getConnection();
			if (connection != null) {
				throw new RemoteException(e, connection.getResponseCode());
			} else {
				throw new RuntimeException(e);
			}
		}

		int httpStatus = _httpTransportGetPrice.getConnection().getResponseCode();

		// receive reply.
		if (_envelope.bodyIn instanceof SoapFault) {
			SoapFault _fault = (SoapFault) _envelope.bodyIn;
			String _methodName = null;
			org.kxml2.kdom.Element _detailElement = null;
			try {
				// The fault name comes from the first child of the first detail element; a fault
				// without that structure becomes RemoteException.
				_detailElement = _fault.detail.getElement(0).getElement(0);
				_methodName = _detailElement.getName();
			} catch (Exception e) {
				throw new RemoteException(_fault, httpStatus);
			}

			// Only SessionExpiredFault is recognised, compared ignoring case.
			if (_methodName != null && _methodName.equalsIgnoreCase("SessionExpiredFault")) {
				throw SessionExpiredException.createFrom(_fault.faultstring, _detailElement);
			}
			throw new RemoteException(_fault, httpStatus);
		} else {
			SoapResponse _response = new SoapResponse((org.kxml2.kdom.Element) _envelope.bodyIn);
			return (Price.createFrom(_response.getResponseElement()));
		}
	}

	public Transport getGetPriceTransport() {
		return _httpTransportGetPrice;
	}

	HttpTransportImpl _httpTransportGetPriceBulk;
	/**
	 * Bulk lookup: articleId must not be null, and an empty list sends no articleId parameter at
	 * all; contractId, sessionId and context still follow the skip-if-null rule.
	 */
	public List<Price> getPriceBulk(List<byte[]> articleId, byte[] contractId, String sessionId, RequestContext requestContext) throws IOException, RemoteException, SessionExpiredException {
		_httpTransportGetPriceBulk = new HttpTransportImpl(_webServiceUrl);

		// create request.
		SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml", "getPriceBulk");
		// Ids are added in list order as repeated articleId parameters; a list of three ids yields
		// three articleId parameters, all added before contractId.
		for (int i = 0; i < articleId.size(); i++) {
			_request.addParameter("articleId", Base64.encode(articleId.get(i)));
		}
		if (contractId != null) {
			_request.addParameter("contractId", Base64.encode(contractId));
		}
		if (sessionId != null) {
			_request.addParameter("sessionId", sessionId);
		}
		if (requestContext != null) {
			_request.addParameter("requestContext", requestContext);
		}

		// create envelop.
		SoapEnvelope _envelope = new SoapEnvelope(110);
		_envelope.bodyOut = _request.getElement();
		_envelope.bodyIn = new org.kxml2.kdom.Element();

		// call service.
		try {
			_httpTransportGetPriceBulk.call("urn:com/pelmeria/xml/getPriceBulk", _envelope);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			ServiceConnection connection = _httpTransportGetPriceBulk.getConnection();
			if (connection != null) {
				throw new RemoteException(e, connection.getResponseCode());
			} else {
				throw new RuntimeException(e);
			}
		}

		int httpStatus = _httpTransportGetPriceBulk.getConnection().getResponseCode();

		// receive reply.
		if (_envelope.bodyIn instanceof SoapFault) {
			SoapFault _fault = (SoapFault) _envelope.bodyIn;
			String _methodName = null;
			org.kxml2.kdom.Element _detailElement = null;
			try {
				_detailElement = _fault.detail.getElement(0).getElement(0);
				_methodName = _detailElement.getName();
			} catch (Exception e) {
				throw new RemoteException(_fault, httpStatus);
			}

			if (_methodName != null && _methodName.equalsIgnoreCase("SessionExpiredFault")) {
				throw SessionExpiredException.createFrom(_fault.faultstring, _detailElement);
			}
			throw new RemoteException(_fault, httpStatus);
		} else {
			SoapResponse _response = new SoapResponse((org.kxml2.kdom.Element) _envelope.bodyIn);
			org.kxml2.kdom.Element _responseElement = _response.getResponseElement();
			ArrayList<Price> _list = new ArrayList<Price>();
			// One Price per child of the response element, in order; a response with no children
			// yields an empty list.
			for (int i = 0; i < _responseElement.getChildCount(); i++) {
				org.kxml2.kdom.Element _element = _responseElement.getElement(i);
				_list.add(Price.createFrom(_element));
			}
			return _list;
		}
	}

	/**
	 * Null until getPriceBulk has been called on this instance.
	 */
	public Transport getGetPriceBulkTransport() {
		return _httpTransportGetPriceBulk;
	}
}
