/*
 * Client for three order operations of a SOAP service. Each public method builds a request from
 * its non-null arguments and sends it over a new HTTP transport to the stored URL. It then turns
 * the reply into a typed result or a typed exception. The nested request classes each wrap one
 * method: the caller sets parameters, the doInBackground step invokes the port-type method, and
 * cancel reaches the running transport through the getter paired with that method. Each method
 * stores its transport in a field before calling, so the getter returns null until that method has
 * started, and afterwards returns the transport of the latest call.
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
import com.pelmeria.xml.types.DeliveryDetail;
import com.pelmeria.xml.types.Order;
import com.pelmeria.xml.types.OrderDetail;
import com.pelmeria.xml.types.RequestContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;

/**
 * Holds only the endpoint URL and the transport of the latest call per operation; it keeps no
 * session, so every call is passed its session id explicitly.
 */
public final class OrderPortType {
	/**
	 * Runs getDeliveryDetail from its doInBackground step; setParams must be called before the
	 * request runs, because that step reads the fields it sets, and any field still null is left
	 * out of the SOAP request.
	 */
	public static class GetDeliveryDetailRequest extends WebServiceRequest<DeliveryDetail> {
		private OrderPortType _portType;
		private byte[] _deliveryDetailId;
		private String _sessionId;
		private RequestContext _requestContext;

		public GetDeliveryDetailRequest(String webServiceUrl, WebServiceResponseHandler<DeliveryDetail> responseHandler, boolean cancelable) {
			super(responseHandler, cancelable);
			// Each request owns its own port type, so its transport field is not shared with other
			// requests.
			_portType = new OrderPortType(webServiceUrl);
		}

		public void setParams(byte[] deliveryDetailId, String sessionId, RequestContext requestContext) {
			_deliveryDetailId = deliveryDetailId;
			_sessionId = sessionId;
			_requestContext = requestContext;
		}

		@Override
		public boolean cancel(boolean mayInterruptIfRunning) {
			// The base class is cancelled first and its result is returned; the transport of the
			// running call is then handed to cancelAsync, and before getDeliveryDetail has started
			// the getter still returns null.
			boolean result = super.cancel(mayInterruptIfRunning);
			TransportUtil.cancelAsync(_portType.getGetDeliveryDetailTransport());
			return result;
		}

		@Override
		protected DeliveryDetail doInBackground(Void... params) throws IOException, RemoteException, NotExistingException, SessionExpiredException {
			// Exceptions propagate to the base class unchanged; the declared set matches
			// getDeliveryDetail.
			return _portType.getDeliveryDetail(_deliveryDetailId, _sessionId, _requestContext);
		}
	}

	/**
	 * Same lifecycle as GetDeliveryDetailRequest, but for getOrderDetail and its own transport
	 * getter.
	 */
	public static class GetOrderDetailRequest extends WebServiceRequest<OrderDetail> {
		private OrderPortType _portType;
		private byte[] _orderId;
		private String _sessionId;
		private RequestContext _requestContext;

		public GetOrderDetailRequest(String webServiceUrl, WebServiceResponseHandler<OrderDetail> responseHandler, boolean cancelable) {
			super(responseHandler, cancelable);
			_portType = new OrderPortType(webServiceUrl);
		}

		public void setParams(byte[] orderId, String sessionId, RequestContext requestContext) {
			_orderId = orderId;
			_sessionId = sessionId;
			_requestContext = requestContext;
		}

		@Override
		public boolean cancel(boolean mayInterruptIfRunning) {
			boolean result = super.cancel(mayInterruptIfRunning);
			TransportUtil.cancelAsync(_portType.getGetOrderDetailTransport());
			return result;
		}

		@Override
		protected OrderDetail doInBackground(Void... params) throws IOException, RemoteException, NotExistingException, SessionExpiredException {
			return _portType.getOrderDetail(_orderId, _sessionId, _requestContext);
		}
	}

	/**
	 * Same lifecycle for getOrders; there is no id argument, so setParams takes only the session
	 * id and context.
	 */
	public static class GetOrdersRequest extends WebServiceRequest<List<Order>> {
		private OrderPortType _portType;
		private String _sessionId;
		private RequestContext _requestContext;

		public GetOrdersRequest(String webServiceUrl, WebServiceResponseHandler<List<Order>> responseHandler, boolean cancelable) {
			super(responseHandler, cancelable);
			_portType = new OrderPortType(webServiceUrl);
		}

		public void setParams(String sessionId, RequestContext requestContext) {
			_sessionId = sessionId;
			_requestContext = requestContext;
		}

		@Override
		public boolean cancel(boolean mayInterruptIfRunning) {
			boolean result = super.cancel(mayInterruptIfRunning);
			TransportUtil.cancelAsync(_portType.getGetOrdersTransport());
			return result;
		}

		@Override
		protected List<Order> doInBackground(Void... params) throws IOException, RemoteException, SessionExpiredException {
			return _portType.getOrders(_sessionId, _requestContext);
		}
	}

	/**
	 * Endpoint used by every transport this instance creates; it is fixed at construction.
	 */
	private String _webServiceUrl;

	public OrderPortType(String webServiceUrl) {
		_webServiceUrl = webServiceUrl;
	}

	/**
	 * Transport of the latest getDeliveryDetail call, read by getGetDeliveryDetailTransport for
	 * cancellation; it is replaced on every call.
	 */
	HttpTransportImpl _httpTransportGetDeliveryDetail;
	/**
	 * Sends getDeliveryDetail and returns the parsed detail. It throws NotExistingException or
	 * SessionExpiredException when the fault detail names those faults, and RemoteException for
	 * any other fault.
	 */
	public DeliveryDetail getDeliveryDetail(byte[] deliveryDetailId, String sessionId, RequestContext requestContext) throws IOException, RemoteException, NotExistingException, SessionExpiredException {
		// A new transport per call, stored first so cancel can reach it as soon as the call
		// begins.
		_httpTransportGetDeliveryDetail = new HttpTransportImpl(_webServiceUrl);

		// create request.
		SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml", "getDeliveryDetail");
		// Null arguments are omitted rather than sent empty; id bytes travel as Base64 text, e.g.
		// the three bytes 1, 2, 3 become the string AQID.
		if (deliveryDetailId != null) {
			_request.addParameter("deliveryDetailId", Base64.encode(deliveryDetailId));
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
		// bodyIn starts as an empty element; the branch below treats it as a fault if the
		// transport left a SoapFault there, otherwise as the reply element.
		_envelope.bodyIn = new org.kxml2.kdom.Element();

		// call service.
		try {
			// The SOAP action is the namespace followed by the operation name.
			_httpTransportGetDeliveryDetail.call("urn:com/pelmeria/xml/getDeliveryDetail", _envelope);
		} catch (IOException e) {
			// I/O failures are rethrown unchanged, so callers can tell network trouble from
			// service errors.
			throw e;
		} catch (Exception e) {
			// Any other failure is wrapped with the HTTP status when a connection exists; without
			// one there is no status to report, so it becomes an unchecked RuntimeException.
			ServiceConnection connection = _httpTransportGetDeliveryDetail.getConnection();
			if (connection != null) {
				throw new RemoteException(e, connection.getResponseCode());
			} else {
				throw new RuntimeException(e);
			}
		}

		// Read after a call that did not throw; this status is attached to every RemoteException
		// built below.
		int httpStatus = _httpTransportGetDeliveryDetail.getConnection().getResponseCode();

		// receive reply.
		if (_envelope.bodyIn instanceof SoapFault) {
			SoapFault _fault = (SoapFault) _envelope.bodyIn;
			String _methodName = null;
			org.kxml2.kdom.Element _detailElement = null;
			try {
				// The fault type is the name of the first child of the first element inside the
				// fault detail; if the detail or either child is missing, the access throws and
				// the fault is reported as a plain RemoteException.
				_detailElement = _fault.detail.getElement(0).getElement(0);
				_methodName = _detailElement.getName();
			} catch (Exception e) {
				throw new RemoteException(_fault, httpStatus);
			}

			// Names compare ignoring case, so notexistingfault also matches; a name matching
			// neither fault falls through to RemoteException.
			if (_methodName != null && _methodName.equalsIgnoreCase("NotExistingFault")) {
				throw NotExistingException.createFrom(_fault.faultstring, _detailElement);
			}
			if (_methodName != null && _methodName.equalsIgnoreCase("SessionExpiredFault")) {
				throw SessionExpiredException.createFrom(_fault.faultstring, _detailElement);
			}
			throw new RemoteException(_fault, httpStatus);
		} else {
			// The non-fault body is cast to an element, and the operation's response element
			// inside it is parsed into a DeliveryDetail.
			SoapResponse _response = new SoapResponse((org.kxml2.kdom.Element) _envelope.bodyIn);
			return (DeliveryDetail.createFrom(_response.getResponseElement()));
		}
	}

	/**
	 * Returns null before the first getDeliveryDetail call on this instance.
	 */
	public Transport getGetDeliveryDetailTransport() {
		return _httpTransportGetDeliveryDetail;
	}

	HttpTransportImpl _httpTransportGetOrderDetail;
	/**
	 * Same request building, call and fault mapping as getDeliveryDetail, with orderId
	 * Base64-encoded and the reply parsed as an OrderDetail.
	 */
	public OrderDetail getOrderDetail(byte[] orderId, String sessionId, RequestContext requestContext) throws IOException, RemoteException, NotExistingException, SessionExpiredException {
		_httpTransportGetOrderDetail = new HttpTransportImpl(_webServiceUrl);

		// create request.
		SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml", "getOrderDetail");
		if (orderId != null) {
			_request.addParameter("orderId", Base64.encode(orderId));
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
			_httpTransportGetOrderDetail.call("urn:com/pelmeria/xml/getOrderDetail", _envelope);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			ServiceConnection connection = _httpTransportGetOrderDetail.getConnection();
			if (connection != null) {
				throw new RemoteException(e, connection.getResponseCode());
			} else {
				throw new RuntimeException(e);
			}
		}

		int httpStatus = _httpTransportGetOrderDetail.getConnection().getResponseCode();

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

			if (_methodName != null && _methodName.equalsIgnoreCase("NotExistingFault")) {
				throw NotExistingException.createFrom(_fault.faultstring, _detailElement);
			}
			if (_methodName != null && _methodName.equalsIgnoreCase("SessionExpiredFault")) {
				throw SessionExpiredException.createFrom(_fault.faultstring, _detailElement);
			}
			throw new RemoteException(_fault, httpStatus);
		} else {
			SoapResponse _response = new SoapResponse((org.kxml2.kdom.Element) _envelope.bodyIn);
			return (OrderDetail.createFrom(_response.getResponseElement()));
		}
	}

	public Transport getGetOrderDetailTransport() {
		return _httpTransportGetOrderDetail;
	}

	HttpTransportImpl _httpTransportGetOrders;
	/**
	 * Same flow with only sessionId and requestContext; a NotExistingFault detail is not mapped
	 * here, so it ends as RemoteException.
	 */
	public List<Order> getOrders(String sessionId, RequestContext requestContext) throws IOException, RemoteException, SessionExpiredException {
		_httpTransportGetOrders = new HttpTransportImpl(_webServiceUrl);

		// create request.
		SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml", "getOrders");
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
			_httpTransportGetOrders.call("urn:com/pelmeria/xml/getOrders", _envelope);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			ServiceConnection connection = _httpTransportGetOrders.getConnection();
			if (connection != null) {
				throw new RemoteException(e, connection.getResponseCode());
			} else {
				throw new RuntimeException(e);
			}
		}

		int httpStatus = _httpTransportGetOrders.getConnection().getResponseCode();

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
			ArrayList<Order> _list = new ArrayList<Order>();
			// Each child of the response element becomes one Order, in document order; a response
			// with no children gives an empty list rather than null.
			for (int i = 0; i < _responseElement.getChildCount(); i++) {
				org.kxml2.kdom.Element _element = _responseElement.getElement(i);
				_list.add(Order.createFrom(_element));
			}
			return _list;
		}
	}

	/**
	 * Null until getOrders has been called on this instance.
	 */
	public Transport getGetOrdersTransport() {
		return _httpTransportGetOrders;
	}
}
