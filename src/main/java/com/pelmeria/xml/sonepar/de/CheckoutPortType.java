/*
 * Wraps the SOAP checkout operations in methods that return only after the exchange has finished.
 * Each method follows the same steps: build a request from the non-null arguments, send it in an
 * envelope over a newly created HTTP transport, then either parse the response into a result
 * object or turn a SOAP fault into a checked exception. The exception is chosen by the name of the
 * fault's first detail element. Each operation keeps its latest transport in its own field. The
 * nested request classes each run one operation through WebServiceRequest and, when cancelled,
 * pass that transport to TransportUtil.cancelAsync.
 */
package com.pelmeria.xml.sonepar.de;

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
import com.pelmeria.xml.types.Position;
import com.pelmeria.xml.types.RequestContext;

import java.io.IOException;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

import org.kobjects.base64.Base64;

/**
 * SOAP client for the checkout operations. Each call creates a new transport,
 * which stays reachable through the matching get...Transport() method so that
 * it can be cancelled.
 */
public final class CheckoutPortType
{
	/**
	* Stores web service URL
	*/
	private String _webServiceUrl;

	/**
	 * Only keeps the URL; no transport exists until an operation is called, so every
	 * get...Transport getter returns null on a new instance.
	 */
	public CheckoutPortType(String webServiceUrl)
	{
		_webServiceUrl = webServiceUrl;
	}
	
	/**
	 * Holds the transport of the latest getCheckoutInfo call; it is replaced at the start of each
	 * call, so after a second call the first transport can no longer be reached from here.
	 */
	HttpTransportImpl _httpTransportGetCheckoutInfo;
	/**
	 * Calls the getCheckoutInfo operation.
	 * @param sessionId 
	 * @param requestContext 
	 * @exception IOException if the connection fails
	 * @exception RemoteException on a transport error or an unknown SOAP fault
	 * @exception OrderException on an OrderFault
	 * @exception SessionExpiredException on a SessionExpiredFault
	 * @return {@link CheckoutInfo}
	 */
	public CheckoutInfo getCheckoutInfo(String sessionId, RequestContext requestContext) throws java.io.IOException, RemoteException, OrderException, SessionExpiredException
	{
		// The transport is created and stored before the request is sent, so
		// getGetCheckoutInfoTransport already returns it while call below has not yet returned;
		// GetCheckoutInfoRequest.cancel relies on this.
		_httpTransportGetCheckoutInfo = new HttpTransportImpl(_webServiceUrl);

		// The first argument is the namespace and the second the operation name; together they
		// form the body element that getElement returns below.
		SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml/sonepar/de","getCheckoutInfo");
		
		// Null arguments are left out of the request instead of being sent empty:
		// getCheckoutInfo(null, ctx) sends only a requestContext element.
		if(sessionId != null)
		{
		_request.addParameter("sessionId",sessionId);
		}

		if(requestContext != null)
		{
		_request.addParameter("requestContext",requestContext);
		}

		// Every operation in this class builds its envelope with this same version argument.
		SoapEnvelope _envelope = new SoapEnvelope(110);

		_envelope.bodyOut = _request.getElement();
		// bodyIn starts as a new empty element; the call may replace it with a SoapFault, which
		// the instanceof check below looks for, and otherwise it is read as the response element.
		_envelope.bodyIn = new org.kxml2.kdom.Element();

		try 
		{
			// The first argument is the SOAP action for this operation; an IOException thrown here
			// leaves the method through the first catch, before any status is read.
			_httpTransportGetCheckoutInfo.call( "urn:com/pelmeria/xml/getCheckoutInfo", _envelope );
		}
		catch(IOException e)
		{
			// The IOException is rethrown unchanged so callers can tell network failures from
			// server errors; without this clause the generic catch below would wrap it.
			throw e;
		}
		catch (Exception e)
		{   
			// Any other failure during call is wrapped. When there is a connection, its HTTP
			// status goes into the RemoteException. Without one, the cause becomes an unchecked
			// RuntimeException that the throws clause does not list.
			ServiceConnection connection = _httpTransportGetCheckoutInfo.getConnection();
			if( connection != null)
			{
				throw new RemoteException(e, connection.getResponseCode());
			}
			throw new RuntimeException( e );
		}

		// Read only after call has returned normally; the status is attached to whichever
		// RemoteException the fault handling below throws, and is otherwise unused.
		int _httpStatus = _httpTransportGetCheckoutInfo.getConnection().getResponseCode();
		
		// A SoapFault body means the server reported an error; any other body is handled as a
		// regular response further down.
		if( _envelope.bodyIn instanceof SoapFault) 
		{
			SoapFault hostFault = (SoapFault)_envelope.bodyIn;
			org.kxml2.kdom.Element _exception;
			String exName;
			
			try
			{
				// The fault name is taken from the first child element of the first detail
				// element, as in detail > OrderFault. A missing detail, an empty one, or a first
				// child that is not an element makes this walk throw.
				org.kxml2.kdom.Element _detail = hostFault.detail.getElement(0);
				_exception = _detail.getElement(0);
				exName = _exception.getName();
			}
			catch(Exception e)
			{
				// A fault whose detail cannot be walked is reported generically, carrying the
				// fault itself and the HTTP status.
				throw new RemoteException(hostFault, _httpStatus );
			}
			
			// Names match case-insensitively, so a detail element named orderFault or ORDERFAULT
			// also yields an OrderException, built from the fault string and that detail element.
			if(exName != null && exName.equalsIgnoreCase("OrderFault") )
			{
				final OrderException ex = OrderException.createFrom(	hostFault.faultstring,
																			_exception);
				throw ex;
			}

			// SessionExpiredFault maps to its own exception type, built the same way, so an
			// expired session can be caught apart from order errors.
			if(exName != null && exName.equalsIgnoreCase("SessionExpiredFault") )
			{
				final SessionExpiredException ex = SessionExpiredException.createFrom(	hostFault.faultstring,
																			_exception);
				throw ex;
			}

			// Any other detail name, for example ValidationFault, ends as a generic
			// RemoteException carrying the fault and the status.
			throw new RemoteException(hostFault, _httpStatus );
		}
		
		// Reached only when there is no fault, so the cast applies to the element in bodyIn;
		// SoapResponse then locates the response element inside it.
		SoapResponse _response = new SoapResponse ( (org.kxml2.kdom.Element) _envelope.bodyIn);
		
		// CheckoutInfo.createFrom turns the response element into the returned object; this is the
		// only operation here that does not return a SummaryResponse.
		return CheckoutInfo.createFrom(_response.getResponseElement());
	}
	
	/**
	 * Returns the transport of the most recent getCheckoutInfo call, or null if none has started
	 * yet.
	 */
	public Transport getGetCheckoutInfoTransport()
	{
		return _httpTransportGetCheckoutInfo;
	}
	
	/**
	 * Holds the transport of the latest getQuotationSummary call and is overwritten at each call,
	 * like the other per-operation fields.
	 */
	HttpTransportImpl _httpTransportGetQuotationSummary;
	/**
	 * Calls the getQuotationSummary operation.
	 * @param purchaseOrder 
	 * @param quotationId sent Base64 encoded
	 * @param sessionId 
	 * @param requestContext 
	 * @param device 
	 * @exception IOException if the connection fails
	 * @exception RemoteException on a transport error or an unknown SOAP fault
	 * @exception OrderException on an OrderFault
	 * @exception SessionExpiredException on a SessionExpiredFault
	 * @return {@link SummaryResponse}
	 */
	public SummaryResponse getQuotationSummary(com.pelmeria.xml.sonepar.de.SoneparDEPurchaseOrder purchaseOrder, byte[] quotationId, String sessionId, RequestContext requestContext, Device device) throws java.io.IOException, RemoteException, OrderException, SessionExpiredException
	{
		// A new transport per call, stored first so getGetQuotationSummaryTransport can return it
		// while the exchange is under way.
		_httpTransportGetQuotationSummary = new HttpTransportImpl(_webServiceUrl);

		SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml/sonepar/de","getQuotationSummary");
		
		// Parameters are added in the order purchaseOrder, quotationId, sessionId, requestContext,
		// device, each only when non-null, so a request can carry anywhere from zero to five
		// elements.
		if(purchaseOrder != null)
		{
		_request.addParameter("purchaseOrder",purchaseOrder);
		}

		if(quotationId != null)
		{
		// Every three bytes become four Base64 characters, so the bytes 1, 2, 3 are sent as the
		// text AQID.
		_request.addParameter("quotationId", Base64.encode(quotationId));
		}

		if(sessionId != null)
		{
		_request.addParameter("sessionId",sessionId);
		}

		if(requestContext != null)
		{
		_request.addParameter("requestContext",requestContext);
		}

		if(device != null)
		{
		_request.addParameter("device",device);
		}

		SoapEnvelope _envelope = new SoapEnvelope(110);

		_envelope.bodyOut = _request.getElement();
		_envelope.bodyIn = new org.kxml2.kdom.Element();

		try 
		{
			// The SOAP action for this operation; it is separate from the namespace given to
			// SoapRequest above.
			_httpTransportGetQuotationSummary.call( "urn:com/pelmeria/xml/getQuotationSummary", _envelope );
		}
		catch(IOException e)
		{
			throw e;
		}
		catch (Exception e)
		{   
			ServiceConnection connection = _httpTransportGetQuotationSummary.getConnection();
			if( connection != null)
			{
				throw new RemoteException(e, connection.getResponseCode());
			}
			throw new RuntimeException( e );
		}

		// HTTP status of the finished exchange, kept for the fault exceptions below.
		int _httpStatus = _httpTransportGetQuotationSummary.getConnection().getResponseCode();
		
		// Fault handling matches getCheckoutInfo: the detail name decides between OrderException,
		// SessionExpiredException and RemoteException.
		if( _envelope.bodyIn instanceof SoapFault) 
		{
			SoapFault hostFault = (SoapFault)_envelope.bodyIn;
			org.kxml2.kdom.Element _exception;
			String exName;
			
			try
			{
				org.kxml2.kdom.Element _detail = hostFault.detail.getElement(0);
				_exception = _detail.getElement(0);
				exName = _exception.getName();
			}
			catch(Exception e)
			{
				throw new RemoteException(hostFault, _httpStatus );
			}
			
			if(exName != null && exName.equalsIgnoreCase("OrderFault") )
			{
				final OrderException ex = OrderException.createFrom(	hostFault.faultstring,
																			_exception);
				throw ex;
			}

			if(exName != null && exName.equalsIgnoreCase("SessionExpiredFault") )
			{
				final SessionExpiredException ex = SessionExpiredException.createFrom(	hostFault.faultstring,
																			_exception);
				throw ex;
			}

			throw new RemoteException(hostFault, _httpStatus );
		}
		
		SoapResponse _response = new SoapResponse ( (org.kxml2.kdom.Element) _envelope.bodyIn);
		
		// The same SummaryResponse parser serves getSummary and the park and place operations, so
		// they all return the same result type.
		return SummaryResponse.createFrom(_response.getResponseElement());
	}
	
	/**
	 * Null until getQuotationSummary has run; GetQuotationSummaryRequest.cancel reads it.
	 */
	public Transport getGetQuotationSummaryTransport()
	{
		return _httpTransportGetQuotationSummary;
	}
	
	/**
	 * Holds the getSummary transport; if two getSummary calls overlap on one instance, the field
	 * keeps whichever transport was assigned last.
	 */
	HttpTransportImpl _httpTransportGetSummary;
	/**
	 * Calls the getSummary operation.
	 * @param purchaseOrder 
	 * @param sessionId 
	 * @param requestContext 
	 * @param device 
	 * @exception IOException if the connection fails
	 * @exception RemoteException on a transport error or an unknown SOAP fault
	 * @exception OrderException on an OrderFault
	 * @exception SessionExpiredException on a SessionExpiredFault
	 * @return {@link SummaryResponse}
	 */
	public SummaryResponse getSummary(com.pelmeria.xml.sonepar.de.SoneparDEPurchaseOrder purchaseOrder, String sessionId, RequestContext requestContext, Device device) throws java.io.IOException, RemoteException, OrderException, SessionExpiredException
	{
		// Nothing from a previous getSummary call is reused; each call starts with its own
		// transport.
		_httpTransportGetSummary = new HttpTransportImpl(_webServiceUrl);

		SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml/sonepar/de","getSummary");
		
		// Unlike getQuotationSummary, no quotation id is sent; the four remaining parameters
		// follow the same rule of skipping nulls.
		if(purchaseOrder != null)
		{
		_request.addParameter("purchaseOrder",purchaseOrder);
		}

		if(sessionId != null)
		{
		_request.addParameter("sessionId",sessionId);
		}

		if(requestContext != null)
		{
		_request.addParameter("requestContext",requestContext);
		}

		if(device != null)
		{
		_request.addParameter("device",device);
		}

		SoapEnvelope _envelope = new SoapEnvelope(110);

		_envelope.bodyOut = _request.getElement();
		_envelope.bodyIn = new org.kxml2.kdom.Element();

		try 
		{
			// Only the SOAP action string differs from the other operations' calls; the envelope
			// is built the same way.
			_httpTransportGetSummary.call( "urn:com/pelmeria/xml/getSummary", _envelope );
		}
		catch(IOException e)
		{
			throw e;
		}
		catch (Exception e)
		{   
			ServiceConnection connection = _httpTransportGetSummary.getConnection();
			if( connection != null)
			{
				throw new RemoteException(e, connection.getResponseCode());
			}
			throw new RuntimeException( e );
		}

		// If call returned normally, this status belongs to the exchange just finished.
		int _httpStatus = _httpTransportGetSummary.getConnection().getResponseCode();
		
		// A missing or unreadable detail, or an unknown detail name, all end in RemoteException
		// below.
		if( _envelope.bodyIn instanceof SoapFault) 
		{
			SoapFault hostFault = (SoapFault)_envelope.bodyIn;
			org.kxml2.kdom.Element _exception;
			String exName;
			
			try
			{
				org.kxml2.kdom.Element _detail = hostFault.detail.getElement(0);
				_exception = _detail.getElement(0);
				exName = _exception.getName();
			}
			catch(Exception e)
			{
				throw new RemoteException(hostFault, _httpStatus );
			}
			
			if(exName != null && exName.equalsIgnoreCase("OrderFault") )
			{
				final OrderException ex = OrderException.createFrom(	hostFault.faultstring,
																			_exception);
				throw ex;
			}

			if(exName != null && exName.equalsIgnoreCase("SessionExpiredFault") )
			{
				final SessionExpiredException ex = SessionExpiredException.createFrom(	hostFault.faultstring,
																			_exception);
				throw ex;
			}

			// Reached when the detail has a readable name that is neither OrderFault nor
			// SessionExpiredFault.
			throw new RemoteException(hostFault, _httpStatus );
		}
		
		SoapResponse _response = new SoapResponse ( (org.kxml2.kdom.Element) _envelope.bodyIn);
		
		// Parses the response element into a SummaryResponse only when no fault was found.
		return SummaryResponse.createFrom(_response.getResponseElement());
	}
	
	/**
	 * Used by GetSummaryRequest.cancel; returns null before the first getSummary call.
	 */
	public Transport getGetSummaryTransport()
	{
		return _httpTransportGetSummary;
	}
	
	/**
	 * Holds the transport of the latest parkOrder call.
	 */
	HttpTransportImpl _httpTransportParkOrder;
	/**
	 * Calls the parkOrder operation.
	 * @param purchaseOrder 
	 * @param sessionId 
	 * @param checkoutId 
	 * @param requestContext 
	 * @param clientLocalTime sent in XML date format
	 * @param device 
	 * @exception IOException if the connection fails
	 * @exception RemoteException on a transport error or an unknown SOAP fault
	 * @exception OrderException on an OrderFault
	 * @exception SessionExpiredException on a SessionExpiredFault
	 * @return {@link SummaryResponse}
	 */
	public SummaryResponse parkOrder(com.pelmeria.xml.sonepar.de.SoneparDEPurchaseOrder purchaseOrder, String sessionId, String checkoutId, RequestContext requestContext, XMLGregorianCalendar clientLocalTime, Device device) throws java.io.IOException, RemoteException, OrderException, SessionExpiredException
	{
		// The per-call transport is assigned before any parameter is added, so it is reachable
		// even while the request is still being built.
		_httpTransportParkOrder = new HttpTransportImpl(_webServiceUrl);

		SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml/sonepar/de","parkOrder");
		
		if(purchaseOrder != null)
		{
		_request.addParameter("purchaseOrder",purchaseOrder);
		}

		if(sessionId != null)
		{
		_request.addParameter("sessionId",sessionId);
		}

		// checkoutId is sent as a plain string when present; parkOrder, parkQuotation and the
		// place operations accept it, while the summary operations do not.
		if(checkoutId != null)
		{
		_request.addParameter("checkoutId",checkoutId);
		}

		if(requestContext != null)
		{
		_request.addParameter("requestContext",requestContext);
		}

		if(clientLocalTime != null)
		{
		// toXMLFormat writes the calendar in XML Schema lexical form using only the fields that
		// are set, so a calendar without a timezone is sent without an offset.
		_request.addParameter("clientLocalTime", clientLocalTime.toXMLFormat());
		}

		if(device != null)
		{
		_request.addParameter("device",device);
		}

		SoapEnvelope _envelope = new SoapEnvelope(110);

		_envelope.bodyOut = _request.getElement();
		_envelope.bodyIn = new org.kxml2.kdom.Element();

		try 
		{
			// SOAP action of parkOrder; the envelope carries up to six parameters, in the order
			// they were added above.
			_httpTransportParkOrder.call( "urn:com/pelmeria/xml/parkOrder", _envelope );
		}
		catch(IOException e)
		{
			throw e;
		}
		catch (Exception e)
		{   
			ServiceConnection connection = _httpTransportParkOrder.getConnection();
			if( connection != null)
			{
				throw new RemoteException(e, connection.getResponseCode());
			}
			throw new RuntimeException( e );
		}

		// The status is read after a successful call and is used only when a fault is found.
		int _httpStatus = _httpTransportParkOrder.getConnection().getResponseCode();
		
		// Faults in parkOrder map to exceptions exactly as in the other order operations.
		if( _envelope.bodyIn instanceof SoapFault) 
		{
			SoapFault hostFault = (SoapFault)_envelope.bodyIn;
			org.kxml2.kdom.Element _exception;
			String exName;
			
			try
			{
				org.kxml2.kdom.Element _detail = hostFault.detail.getElement(0);
				_exception = _detail.getElement(0);
				exName = _exception.getName();
			}
			catch(Exception e)
			{
				throw new RemoteException(hostFault, _httpStatus );
			}
			
			// An OrderFault here surfaces as an OrderException, the same type the place operations
			// throw.
			if(exName != null && exName.equalsIgnoreCase("OrderFault") )
			{
				final OrderException ex = OrderException.createFrom(	hostFault.faultstring,
																			_exception);
				throw ex;
			}

			if(exName != null && exName.equalsIgnoreCase("SessionExpiredFault") )
			{
				final SessionExpiredException ex = SessionExpiredException.createFrom(	hostFault.faultstring,
																			_exception);
				throw ex;
			}

			throw new RemoteException(hostFault, _httpStatus );
		}
		
		SoapResponse _response = new SoapResponse ( (org.kxml2.kdom.Element) _envelope.bodyIn);
		
		// A parked order is answered with the same SummaryResponse type as a placed one.
		return SummaryResponse.createFrom(_response.getResponseElement());
	}
	
	/**
	 * Returns the latest parkOrder transport for ParkOrderRequest.cancel.
	 */
	public Transport getParkOrderTransport()
	{
		return _httpTransportParkOrder;
	}
	
	/**
	 * Holds the transport of the latest parkQuotation call.
	 */
	HttpTransportImpl _httpTransportParkQuotation;
	/**
	 * Calls the parkQuotation operation.
	 * @param purchaseOrder 
	 * @param quotationId sent Base64 encoded
	 * @param sessionId 
	 * @param checkoutId 
	 * @param requestContext 
	 * @param clientLocalTime sent in XML date format
	 * @param device 
	 * @exception IOException if the connection fails
	 * @exception RemoteException on a transport error or an unknown SOAP fault
	 * @exception OrderException on an OrderFault
	 * @exception SessionExpiredException on a SessionExpiredFault
	 * @return {@link SummaryResponse}
	 */
	public SummaryResponse parkQuotation(com.pelmeria.xml.sonepar.de.SoneparDEPurchaseOrder purchaseOrder, byte[] quotationId, String sessionId, String checkoutId, RequestContext requestContext, XMLGregorianCalendar clientLocalTime, Device device) throws java.io.IOException, RemoteException, OrderException, SessionExpiredException
	{
		// Each parkQuotation call replaces the previous transport held in the field.
		_httpTransportParkQuotation = new HttpTransportImpl(_webServiceUrl);

		SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml/sonepar/de","parkQuotation");
		
		if(purchaseOrder != null)
		{
		_request.addParameter("purchaseOrder",purchaseOrder);
		}

		// Encoded the same way as in getQuotationSummary, so the same bytes give the same text in
		// both operations.
		if(quotationId != null)
		{
		_request.addParameter("quotationId", Base64.encode(quotationId));
		}

		if(sessionId != null)
		{
		_request.addParameter("sessionId",sessionId);
		}

		if(checkoutId != null)
		{
		_request.addParameter("checkoutId",checkoutId);
		}

		if(requestContext != null)
		{
		_request.addParameter("requestContext",requestContext);
		}

		// Sent as text only when non-null; otherwise the request has no clientLocalTime element at
		// all.
		if(clientLocalTime != null)
		{
		_request.addParameter("clientLocalTime", clientLocalTime.toXMLFormat());
		}

		if(device != null)
		{
		_request.addParameter("device",device);
		}

		SoapEnvelope _envelope = new SoapEnvelope(110);

		_envelope.bodyOut = _request.getElement();
		_envelope.bodyIn = new org.kxml2.kdom.Element();

		try 
		{
			// SOAP action of parkQuotation.
			_httpTransportParkQuotation.call( "urn:com/pelmeria/xml/parkQuotation", _envelope );
		}
		catch(IOException e)
		{
			throw e;
		}
		catch (Exception e)
		{   
			ServiceConnection connection = _httpTransportParkQuotation.getConnection();
			if( connection != null)
			{
				throw new RemoteException(e, connection.getResponseCode());
			}
			throw new RuntimeException( e );
		}

		// Status of the completed exchange, used by the fault exceptions below.
		int _httpStatus = _httpTransportParkQuotation.getConnection().getResponseCode();
		
		// The fault check runs before any parsing, so a fault never reaches
		// SummaryResponse.createFrom.
		if( _envelope.bodyIn instanceof SoapFault) 
		{
			SoapFault hostFault = (SoapFault)_envelope.bodyIn;
			org.kxml2.kdom.Element _exception;
			String exName;
			
			try
			{
				org.kxml2.kdom.Element _detail = hostFault.detail.getElement(0);
				_exception = _detail.getElement(0);
				exName = _exception.getName();
			}
			catch(Exception e)
			{
				throw new RemoteException(hostFault, _httpStatus );
			}
			
			if(exName != null && exName.equalsIgnoreCase("OrderFault") )
			{
				final OrderException ex = OrderException.createFrom(	hostFault.faultstring,
																			_exception);
				throw ex;
			}

			if(exName != null && exName.equalsIgnoreCase("SessionExpiredFault") )
			{
				final SessionExpiredException ex = SessionExpiredException.createFrom(	hostFault.faultstring,
																			_exception);
				throw ex;
			}

			// Faults with an unrecognized detail name keep their original fault object inside the
			// RemoteException.
			throw new RemoteException(hostFault, _httpStatus );
		}
		
		SoapResponse _response = new SoapResponse ( (org.kxml2.kdom.Element) _envelope.bodyIn);
		
		// Successful responses are parsed into a SummaryResponse.
		return SummaryResponse.createFrom(_response.getResponseElement());
	}
	
	/**
	 * Null until parkQuotation has been called on this instance.
	 */
	public Transport getParkQuotationTransport()
	{
		return _httpTransportParkQuotation;
	}
	
	/**
	 * Holds the transport of the latest ping call.
	 */
	HttpTransportImpl _httpTransportPing;
	/**
	 * Calls the ping operation.
	 * @param tenantId 
	 * @exception IOException if the connection fails
	 * @exception RemoteException on a transport error or a SOAP fault
	 */
	public  void ping(int tenantId) throws java.io.IOException, RemoteException
	{
		// ping creates its transport the same way as the other operations, so it can be cancelled
		// the same way.
		_httpTransportPing = new HttpTransportImpl(_webServiceUrl);

		SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml/sonepar/de","ping");
		
		// tenantId is the only parameter and is always sent, since an int cannot be null;
		// String.valueOf turns 42 into "42" and -7 into "-7".
		_request.addParameter("tenantId",String.valueOf(tenantId));

		SoapEnvelope _envelope = new SoapEnvelope(110);

		_envelope.bodyOut = _request.getElement();
		_envelope.bodyIn = new org.kxml2.kdom.Element();

		try 
		{
			// SOAP action of ping; like the others, an IOException from this call leaves the
			// method unchanged.
			_httpTransportPing.call( "urn:com/pelmeria/xml/ping", _envelope );
		}
		catch(IOException e)
		{
			throw e;
		}
		catch (Exception e)
		{   
			ServiceConnection connection = _httpTransportPing.getConnection();
			if( connection != null)
			{
				throw new RemoteException(e, connection.getResponseCode());
			}
			throw new RuntimeException( e );
		}

		// The status is needed only for the fault case below; a successful ping returns nothing.
		int _httpStatus = _httpTransportPing.getConnection().getResponseCode();
		
		// ping does not inspect the fault detail: every fault, whatever its name, becomes a
		// RemoteException, which is why the method declares neither OrderException nor
		// SessionExpiredException.
		if( _envelope.bodyIn instanceof SoapFault) 
		{
			SoapFault hostFault = (SoapFault)_envelope.bodyIn;
			throw new RemoteException(hostFault, _httpStatus );
		}
	}
	
	/**
	 * Returns the latest ping transport, or null before the first ping.
	 */
	public Transport getPingTransport()
	{
		return _httpTransportPing;
	}
	
	/**
	 * Holds the transport of the latest placeKLOrder call.
	 */
	HttpTransportImpl _httpTransportPlaceKLOrder;
	/**
	 * Calls the placeKLOrder operation.
	 * @param purchaseOrder 
	 * @param password 
	 * @param sessionId 
	 * @param checkoutId 
	 * @param requestContext 
	 * @param clientLocalTime sent in XML date format
	 * @param device 
	 * @exception IOException if the connection fails
	 * @exception RemoteException on a transport error or an unknown SOAP fault
	 * @exception OrderException on an OrderFault
	 * @exception SessionExpiredException on a SessionExpiredFault
	 * @return {@link SummaryResponse}
	 */
	public SummaryResponse placeKLOrder(com.pelmeria.xml.sonepar.de.SoneparDEPurchaseOrder purchaseOrder, String password, String sessionId, String checkoutId, RequestContext requestContext, XMLGregorianCalendar clientLocalTime, Device device) throws java.io.IOException, RemoteException, OrderException, SessionExpiredException
	{
		// placeKLOrder takes the most parameters of the order operations here, seven, and builds
		// its transport first like the rest.
		_httpTransportPlaceKLOrder = new HttpTransportImpl(_webServiceUrl);

		SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml/sonepar/de","placeKLOrder");
		
		if(purchaseOrder != null)
		{
		_request.addParameter("purchaseOrder",purchaseOrder);
		}

		// The password is added as an ordinary string parameter, right after purchaseOrder, and
		// only when non-null.
		if(password != null)
		{
		_request.addParameter("password",password);
		}

		if(sessionId != null)
		{
		_request.addParameter("sessionId",sessionId);
		}

		if(checkoutId != null)
		{
		_request.addParameter("checkoutId",checkoutId);
		}

		if(requestContext != null)
		{
		_request.addParameter("requestContext",requestContext);
		}

		if(clientLocalTime != null)
		{
		_request.addParameter("clientLocalTime", clientLocalTime.toXMLFormat());
		}

		if(device != null)
		{
		_request.addParameter("device",device);
		}

		SoapEnvelope _envelope = new SoapEnvelope(110);

		_envelope.bodyOut = _request.getElement();
		_envelope.bodyIn = new org.kxml2.kdom.Element();

		try 
		{
			// SOAP action of placeKLOrder.
			_httpTransportPlaceKLOrder.call( "urn:com/pelmeria/xml/placeKLOrder", _envelope );
		}
		catch(IOException e)
		{
			throw e;
		}
		catch (Exception e)
		{   
			ServiceConnection connection = _httpTransportPlaceKLOrder.getConnection();
			if( connection != null)
			{
				throw new RemoteException(e, connection.getResponseCode());
			}
			throw new RuntimeException( e );
		}

		// The status of the exchange, kept for the fault exceptions below.
		int _httpStatus = _httpTransportPlaceKLOrder.getConnection().getResponseCode();
		
		// OrderFault and SessionExpiredFault details map to their own exceptions; everything else
		// maps to RemoteException.
		if( _envelope.bodyIn instanceof SoapFault) 
		{
			SoapFault hostFault = (SoapFault)_envelope.bodyIn;
			org.kxml2.kdom.Element _exception;
			String exName;
			
			try
			{
				org.kxml2.kdom.Element _detail = hostFault.detail.getElement(0);
				_exception = _detail.getElement(0);
				exName = _exception.getName();
			}
			catch(Exception e)
			{
				throw new RemoteException(hostFault, _httpStatus );
			}
			
			if(exName != null && exName.equalsIgnoreCase("OrderFault") )
			{
				final OrderException ex = OrderException.createFrom(	hostFault.faultstring,
																			_exception);
				throw ex;
			}

			if(exName != null && exName.equalsIgnoreCase("SessionExpiredFault") )
			{
				final SessionExpiredException ex = SessionExpiredException.createFrom(	hostFault.faultstring,
																			_exception);
				throw ex;
			}

			throw new RemoteException(hostFault, _httpStatus );
		}
		
		SoapResponse _response = new SoapResponse ( (org.kxml2.kdom.Element) _envelope.bodyIn);
		
		// On success the result is read from the response element as a SummaryResponse.
		return SummaryResponse.createFrom(_response.getResponseElement());
	}
	
	/**
	 * Used by PlaceKLOrderRequest.cancel.
	 */
	public Transport getPlaceKLOrderTransport()
	{
		return _httpTransportPlaceKLOrder;
	}
	
	/**
	 * Holds the transport of the latest placeOrder call.
	 */
	HttpTransportImpl _httpTransportPlaceOrder;
	/**
	 * Calls the placeOrder operation.
	 * @param purchaseOrder 
	 * @param sessionId 
	 * @param checkoutId 
	 * @param requestContext 
	 * @param clientLocalTime sent in XML date format
	 * @param device 
	 * @exception IOException if the connection fails
	 * @exception RemoteException on a transport error or an unknown SOAP fault
	 * @exception OrderException on an OrderFault
	 * @exception SessionExpiredException on a SessionExpiredFault
	 * @return {@link SummaryResponse}
	 */
	public SummaryResponse placeOrder(com.pelmeria.xml.sonepar.de.SoneparDEPurchaseOrder purchaseOrder, String sessionId, String checkoutId, RequestContext requestContext, XMLGregorianCalendar clientLocalTime, Device device) throws java.io.IOException, RemoteException, OrderException, SessionExpiredException
	{
		// placeOrder sends the same six parameters as parkOrder; only the operation name and SOAP
		// action differ.
		_httpTransportPlaceOrder = new HttpTransportImpl(_webServiceUrl);

		SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml/sonepar/de","placeOrder");
		
		// The purchase order object is handed to addParameter as is; how it is serialized is left
		// to SoapRequest.
		if(purchaseOrder != null)
		{
		_request.addParameter("purchaseOrder",purchaseOrder);
		}

		if(sessionId != null)
		{
		_request.addParameter("sessionId",sessionId);
		}

		if(checkoutId != null)
		{
		_request.addParameter("checkoutId",checkoutId);
		}

		if(requestContext != null)
		{
		_request.addParameter("requestContext",requestContext);
		}

		if(clientLocalTime != null)
		{
		_request.addParameter("clientLocalTime", clientLocalTime.toXMLFormat());
		}

		if(device != null)
		{
		_request.addParameter("device",device);
		}

		SoapEnvelope _envelope = new SoapEnvelope(110);

		_envelope.bodyOut = _request.getElement();
		_envelope.bodyIn = new org.kxml2.kdom.Element();

		try 
		{
			// SOAP action of placeOrder.
			_httpTransportPlaceOrder.call( "urn:com/pelmeria/xml/placeOrder", _envelope );
		}
		catch(IOException e)
		{
			throw e;
		}
		catch (Exception e)
		{   
			ServiceConnection connection = _httpTransportPlaceOrder.getConnection();
			if( connection != null)
			{
				throw new RemoteException(e, connection.getResponseCode());
			}
			throw new RuntimeException( e );
		}

		// Read only once call has returned without throwing.
		int _httpStatus = _httpTransportPlaceOrder.getConnection().getResponseCode();
		
		// A fault response is converted into an exception before any attempt to parse a summary.
		if( _envelope.bodyIn instanceof SoapFault) 
		{
			SoapFault hostFault = (SoapFault)_envelope.bodyIn;
			org.kxml2.kdom.Element _exception;
			String exName;
			
			try
			{
				org.kxml2.kdom.Element _detail = hostFault.detail.getElement(0);
				_exception = _detail.getElement(0);
				exName = _exception.getName();
			}
			catch(Exception e)
			{
				throw new RemoteException(hostFault, _httpStatus );
			}
			
			// Same name test as the other operations: case-insensitive, and only if the detail
			// could be walked.
			if(exName != null && exName.equalsIgnoreCase("OrderFault") )
			{
				final OrderException ex = OrderException.createFrom(	hostFault.faultstring,
																			_exception);
				throw ex;
			}

			if(exName != null && exName.equalsIgnoreCase("SessionExpiredFault") )
			{
				final SessionExpiredException ex = SessionExpiredException.createFrom(	hostFault.faultstring,
																			_exception);
				throw ex;
			}

			throw new RemoteException(hostFault, _httpStatus );
		}
		
		SoapResponse _response = new SoapResponse ( (org.kxml2.kdom.Element) _envelope.bodyIn);
		
		// Returns a SummaryResponse built from the response element.
		return SummaryResponse.createFrom(_response.getResponseElement());
	}
	
	/**
	 * Returns the latest placeOrder transport, or null before any call.
	 */
	public Transport getPlaceOrderTransport()
	{
		return _httpTransportPlaceOrder;
	}
	
	/**
	 * Holds the transport of the latest placeQuotation call.
	 */
	HttpTransportImpl _httpTransportPlaceQuotation;
	/**
	 * Calls the placeQuotation operation.
	 * @param purchaseOrder 
	 * @param quotationId sent Base64 encoded
	 * @param sessionId 
	 * @param checkoutId 
	 * @param requestContext 
	 * @param clientLocalTime sent in XML date format
	 * @param device 
	 * @exception IOException if the connection fails
	 * @exception RemoteException on a transport error or an unknown SOAP fault
	 * @exception OrderException on an OrderFault
	 * @exception SessionExpiredException on a SessionExpiredFault
	 * @return {@link SummaryResponse}
	 */
	public SummaryResponse placeQuotation(com.pelmeria.xml.sonepar.de.SoneparDEPurchaseOrder purchaseOrder, byte[] quotationId, String sessionId, String checkoutId, RequestContext requestContext, XMLGregorianCalendar clientLocalTime, Device device) throws java.io.IOException, RemoteException, OrderException, SessionExpiredException
	{
		// placeQuotation uses the same parameter list as parkQuotation, sent under a different
		// operation name.
		_httpTransportPlaceQuotation = new HttpTransportImpl(_webServiceUrl);

		SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml/sonepar/de","placeQuotation");
		
		if(purchaseOrder != null)
		{
		_request.addParameter("purchaseOrder",purchaseOrder);
		}

		if(quotationId != null)
		{
		// The quotation id is sent as Base64 text, the same encoding the other quotation
		// operations use.
		_request.addParameter("quotationId", Base64.encode(quotationId));
		}

		if(sessionId != null)
		{
		_request.addParameter("sessionId",sessionId);
		}

		if(checkoutId != null)
		{
		_request.addParameter("checkoutId",checkoutId);
		}

		if(requestContext != null)
		{
		_request.addParameter("requestContext",requestContext);
		}

		if(clientLocalTime != null)
		{
		_request.addParameter("clientLocalTime", clientLocalTime.toXMLFormat());
		}

		if(device != null)
		{
		_request.addParameter("device",device);
		}

		SoapEnvelope _envelope = new SoapEnvelope(110);

		_envelope.bodyOut = _request.getElement();
		_envelope.bodyIn = new org.kxml2.kdom.Element();

		try 
		{
			// SOAP action of placeQuotation.
			_httpTransportPlaceQuotation.call( "urn:com/pelmeria/xml/placeQuotation", _envelope );
		}
		catch(IOException e)
		{
			throw e;
		}
		catch (Exception e)
		{   
			ServiceConnection connection = _httpTransportPlaceQuotation.getConnection();
			if( connection != null)
			{
				throw new RemoteException(e, connection.getResponseCode());
			}
			throw new RuntimeException( e );
		}

		// The status is attached to the RemoteException thrown for faults that are unreadable or
		// unknown.
		int _httpStatus = _httpTransportPlaceQuotation.getConnection().getResponseCode();
		
		// The fault check relies on the transport having replaced bodyIn with a SoapFault.
		if( _envelope.bodyIn instanceof SoapFault) 
		{
			SoapFault hostFault = (SoapFault)_envelope.bodyIn;
			org.kxml2.kdom.Element _exception;
			String exName;
			
			try
			{
				org.kxml2.kdom.Element _detail = hostFault.detail.getElement(0);
				_exception = _detail.getElement(0);
				exName = _exception.getName();
			}
			catch(Exception e)
			{
				throw new RemoteException(hostFault, _httpStatus );
			}
			
			if(exName != null && exName.equalsIgnoreCase("OrderFault") )
			{
				final OrderException ex = OrderException.createFrom(	hostFault.faultstring,
																			_exception);
				throw ex;
			}

			if(exName != null && exName.equalsIgnoreCase("SessionExpiredFault") )
			{
				final SessionExpiredException ex = SessionExpiredException.createFrom(	hostFault.faultstring,
																			_exception);
				throw ex;
			}

			throw new RemoteException(hostFault, _httpStatus );
		}
		
		SoapResponse _response = new SoapResponse ( (org.kxml2.kdom.Element) _envelope.bodyIn);
		
		// The summary result is parsed only for non-fault responses.
		return SummaryResponse.createFrom(_response.getResponseElement());
	}
	
	/**
	 * Used by PlaceQuotationRequest.cancel.
	 */
	public Transport getPlaceQuotationTransport()
	{
		return _httpTransportPlaceQuotation;
	}
	
	/**
	 * Holds the transport of the latest placeSBOrder call.
	 */
	HttpTransportImpl _httpTransportPlaceSBOrder;
	/**
	 * Calls the placeSBOrder operation.
	 * @param sbOrder 
	 * @param checkoutId 
	 * @param requestContext 
	 * @param clientLocalTime sent in XML date format
	 * @param device 
	 * @exception IOException if the connection fails
	 * @exception RemoteException on a transport error or an unknown SOAP fault
	 * @exception OrderException on an OrderFault
	 * @exception SessionExpiredException on a SessionExpiredFault
	 * @return {@link SummaryResponse}
	 */
	public SummaryResponse placeSBOrder(com.pelmeria.xml.sonepar.de.SBOrder sbOrder, String checkoutId, RequestContext requestContext, XMLGregorianCalendar clientLocalTime, Device device) throws java.io.IOException, RemoteException, OrderException, SessionExpiredException
	{
		// Each placeSBOrder call uses its own transport, stored here first.
		_httpTransportPlaceSBOrder = new HttpTransportImpl(_webServiceUrl);

		SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml/sonepar/de","placeSBOrder");
		
		// Takes an SBOrder instead of a purchase order and, alone among the park and place
		// operations, sends no sessionId.
		if(sbOrder != null)
		{
		_request.addParameter("sbOrder",sbOrder);
		}

		if(checkoutId != null)
		{
		_request.addParameter("checkoutId",checkoutId);
		}

		if(requestContext != null)
		{
		_request.addParameter("requestContext",requestContext);
		}

		if(clientLocalTime != null)
		{
		_request.addParameter("clientLocalTime", clientLocalTime.toXMLFormat());
		}

		if(device != null)
		{
		_request.addParameter("device",device);
		}

		SoapEnvelope _envelope = new SoapEnvelope(110);

		_envelope.bodyOut = _request.getElement();
		_envelope.bodyIn = new org.kxml2.kdom.Element();

		try 
		{
			// SOAP action of placeSBOrder.
			_httpTransportPlaceSBOrder.call( "urn:com/pelmeria/xml/placeSBOrder", _envelope );
		}
		catch(IOException e)
		{
			throw e;
		}
		catch (Exception e)
		{   
			ServiceConnection connection = _httpTransportPlaceSBOrder.getConnection();
			if( connection != null)
			{
				throw new RemoteException(e, connection.getResponseCode());
			}
			throw new RuntimeException( e );
		}

		// HTTP status of the exchange, used only by the fault exceptions.
		int _httpStatus = _httpTransportPlaceSBOrder.getConnection().getResponseCode();
		
		// Faults are translated the same way as in the purchase-order operations.
		if( _envelope.bodyIn instanceof SoapFault) 
		{
			SoapFault hostFault = (SoapFault)_envelope.bodyIn;
			org.kxml2.kdom.Element _exception;
			String exName;
			
			try
			{
				org.kxml2.kdom.Element _detail = hostFault.detail.getElement(0);
				_exception = _detail.getElement(0);
				exName = _exception.getName();
			}
			catch(Exception e)
			{
				throw new RemoteException(hostFault, _httpStatus );
			}
			
			if(exName != null && exName.equalsIgnoreCase("OrderFault") )
			{
				final OrderException ex = OrderException.createFrom(	hostFault.faultstring,
																			_exception);
				throw ex;
			}

			if(exName != null && exName.equalsIgnoreCase("SessionExpiredFault") )
			{
				final SessionExpiredException ex = SessionExpiredException.createFrom(	hostFault.faultstring,
																			_exception);
				throw ex;
			}

			throw new RemoteException(hostFault, _httpStatus );
		}
		
		SoapResponse _response = new SoapResponse ( (org.kxml2.kdom.Element) _envelope.bodyIn);
		
		// The result type is the same SummaryResponse as for the other order operations.
		return SummaryResponse.createFrom(_response.getResponseElement());
	}
	
	/**
	 * Returns the latest placeSBOrder transport for PlaceSBOrderRequest.cancel.
	 */
	public Transport getPlaceSBOrderTransport()
	{
		return _httpTransportPlaceSBOrder;
	}
	
	/**
	 * Holds the transport of the latest validateQuotation call.
	 */
	HttpTransportImpl _httpTransportValidateQuotation;
	/**
	 * Calls the validateQuotation operation.
	 * @param QuotationId sent Base64 encoded
	 * @param position each entry is sent as its own "position" parameter
	 * @param sessionId 
	 * @param requestContext 
	 * @exception IOException if the connection fails
	 * @exception RemoteException on a transport error or an unknown SOAP fault
	 * @exception OrderException on an OrderFault
	 * @exception SessionExpiredException on a SessionExpiredFault
	 */
	public void validateQuotation(byte[] QuotationId, java.util.List<com.pelmeria.xml.types.Position> position, String sessionId, RequestContext requestContext) throws java.io.IOException, RemoteException, OrderException, SessionExpiredException
	{
		// validateQuotation creates its transport first, like every other operation, so it can be
		// cancelled the same way.
		_httpTransportValidateQuotation = new HttpTransportImpl(_webServiceUrl);

		SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml/sonepar/de","validateQuotation");
		
		if(QuotationId != null)
		{
		// The element is named QuotationId with a capital Q, unlike the quotationId element of the
		// other operations; the server receives this exact name.
		_request.addParameter("QuotationId", Base64.encode(QuotationId));
		}

		// The list is iterated without a null check, so callers must pass a list. An empty list
		// adds no position element, and three positions add three elements named position, in list
		// order.
		for(int j=0;j < position.size(); j++ )
		{
			_request.addParameter("position",position.get(j));
		}

		if(sessionId != null)
		{
		_request.addParameter("sessionId",sessionId);
		}

		if(requestContext != null)
		{
		_request.addParameter("requestContext",requestContext);
		}

		SoapEnvelope _envelope = new SoapEnvelope(110);

		_envelope.bodyOut = _request.getElement();
		_envelope.bodyIn = new org.kxml2.kdom.Element();

		try 
		{
			// This SOAP action includes the sonepar/de segment, unlike the actions of the other
			// operations in this class.
			_httpTransportValidateQuotation.call( "urn:com/pelmeria/xml/sonepar/de/validateQuotation", _envelope );
		}
		catch(IOException e)
		{
			throw e;
		}
		catch (Exception e)
		{   
			ServiceConnection connection = _httpTransportValidateQuotation.getConnection();
			if( connection != null)
			{
				throw new RemoteException(e, connection.getResponseCode());
			}
			throw new RuntimeException( e );
		}

		// The status is used only when a fault is found below.
		int _httpStatus = _httpTransportValidateQuotation.getConnection().getResponseCode();
		
		// On success nothing is parsed and the method simply returns; only the absence of an
		// exception signals success.
		if( _envelope.bodyIn instanceof SoapFault) 
		{
			SoapFault hostFault = (SoapFault)_envelope.bodyIn;
			org.kxml2.kdom.Element _exception;
			String exName;
			
			try
			{
				org.kxml2.kdom.Element _detail = hostFault.detail.getElement(0);
				_exception = _detail.getElement(0);
				exName = _exception.getName();
			}
			catch(Exception e)
			{
				throw new RemoteException(hostFault, _httpStatus );
			}
			
			if(exName != null && exName.equalsIgnoreCase("OrderFault") )
			{
				final OrderException ex = OrderException.createFrom(	hostFault.faultstring,
																			_exception);
				throw ex;
			}

			if(exName != null && exName.equalsIgnoreCase("SessionExpiredFault") )
			{
				final SessionExpiredException ex = SessionExpiredException.createFrom(	hostFault.faultstring,
																			_exception);
				throw ex;
			}

			throw new RemoteException(hostFault, _httpStatus );
		}
	}
	
	/**
	 * Used by ValidateQuotationRequest.cancel; null before the first validateQuotation call.
	 */
	public Transport getValidateQuotationTransport()
	{
		return _httpTransportValidateQuotation;
	}
	
	/**
	 * Runs validateQuotation through WebServiceRequest with a Void result; setParams must be
	 * called before the request runs, because doInBackground reads the fields it sets.
	 */
	public static class ValidateQuotationRequest extends WebServiceRequest<Void>
	{
		/**
		 * Each request owns a private CheckoutPortType, so another request's call cannot overwrite
		 * this one's transport field.
		 */
		private CheckoutPortType _portType;
		private byte[] _QuotationId;
		private List<Position> _position;
		private String _sessionId;
		private RequestContext _requestContext;

		/**
		 * responseHandler and cancelable go to WebServiceRequest unchanged; the port type is built
		 * from the given URL.
		 */
		public ValidateQuotationRequest(String webServiceUrl, WebServiceResponseHandler<Void> responseHandler, boolean cancelable)
		{
			super(responseHandler, cancelable);
			_portType = new CheckoutPortType(webServiceUrl);
		}
		
		/**
		 * Stores the arguments as given, without copying; if the caller changes the array or list
		 * before the request runs, the changed contents are sent.
		 */
		public void setParams(byte[] QuotationId,List<Position> position,String sessionId,RequestContext requestContext)
		{
			_QuotationId = QuotationId;
			_position = position;
			_sessionId = sessionId;
			_requestContext = requestContext;
		}

			/**
			 * Cancels the task first, then passes the port type's validateQuotation transport to
			 * TransportUtil.cancelAsync; the return value comes from super.cancel alone.
			 */
			public boolean cancel(boolean mayInterruptIfRunning) {
				boolean result = super.cancel(mayInterruptIfRunning);
				// If the background call has not started yet, the getter returns null, and that
				// null is what cancelAsync receives.
				TransportUtil.cancelAsync(_portType.getValidateQuotationTransport());
				return result;
			}
		
		/**
		 * Exceptions from validateQuotation propagate as declared; the Void result is always null.
		 */
		@Override
		protected Void doInBackground(Void... params) throws java.io.IOException, RemoteException, OrderException, SessionExpiredException {
			_portType.validateQuotation(_QuotationId,_position,_sessionId,_requestContext);
			return null;
		}
	}

	/**
	 * Runs placeSBOrder in a WebServiceRequest whose result, a SummaryResponse, goes to the
	 * handler given to the constructor.
	 */
	public static class PlaceSBOrderRequest extends WebServiceRequest<SummaryResponse>
	{
		private CheckoutPortType _portType;
		private SBOrder _sbOrder;
		private String _checkoutId;
		private RequestContext _requestContext;
		private XMLGregorianCalendar _clientLocalTime;
		private Device _device;

		/**
		 * Builds a private port type so that cancel reaches only the transport of this request's
		 * call.
		 */
		public PlaceSBOrderRequest(String webServiceUrl, WebServiceResponseHandler<SummaryResponse> responseHandler, boolean cancelable)
		{
			super(responseHandler, cancelable);
			_portType = new CheckoutPortType(webServiceUrl);
		}
		
		/**
		 * Sets all five arguments of placeSBOrder; a field left unset stays null and is then
		 * omitted from the request.
		 */
		public void setParams(SBOrder sbOrder,String checkoutId,RequestContext requestContext,XMLGregorianCalendar clientLocalTime,Device device)
		{
			_sbOrder = sbOrder;
			_checkoutId = checkoutId;
			_requestContext = requestContext;
			_clientLocalTime = clientLocalTime;
			_device = device;
		}

			/**
			 * The transport is cancelled after super.cancel, using whatever placeSBOrder transport
			 * the port type holds at that moment.
			 */
			public boolean cancel(boolean mayInterruptIfRunning) {
				boolean result = super.cancel(mayInterruptIfRunning);
				TransportUtil.cancelAsync(_portType.getPlaceSBOrderTransport());
				return result;
			}
		
		/**
		 * Returns the SummaryResponse from placeSBOrder unchanged.
		 */
		@Override
		protected SummaryResponse doInBackground(Void... params) throws java.io.IOException, RemoteException, OrderException, SessionExpiredException {
			return _portType.placeSBOrder(_sbOrder,_checkoutId,_requestContext,_clientLocalTime,_device);
		}
	}

	/**
	 * Runs placeQuotation in the background with the seven fields set by setParams.
	 */
	public static class PlaceQuotationRequest extends WebServiceRequest<SummaryResponse>
	{
		private CheckoutPortType _portType;
		private SoneparDEPurchaseOrder _purchaseOrder;
		private byte[] _quotationId;
		private String _sessionId;
		private String _checkoutId;
		private RequestContext _requestContext;
		private XMLGregorianCalendar _clientLocalTime;
		private Device _device;

		/**
		 * The URL is used only to build this request's own port type.
		 */
		public PlaceQuotationRequest(String webServiceUrl, WebServiceResponseHandler<SummaryResponse> responseHandler, boolean cancelable)
		{
			super(responseHandler, cancelable);
			_portType = new CheckoutPortType(webServiceUrl);
		}
		
		/**
		 * The quotation id array is stored by reference and Base64-encoded only when the call
		 * runs.
		 */
		public void setParams(SoneparDEPurchaseOrder purchaseOrder,byte[] quotationId,String sessionId,String checkoutId,RequestContext requestContext,XMLGregorianCalendar clientLocalTime,Device device)
		{
			_purchaseOrder = purchaseOrder;
			_quotationId = quotationId;
			_sessionId = sessionId;
			_checkoutId = checkoutId;
			_requestContext = requestContext;
			_clientLocalTime = clientLocalTime;
			_device = device;
		}

			/**
			 * Cancelling aims at the transport that placeQuotation stored on this request's port
			 * type.
			 */
			public boolean cancel(boolean mayInterruptIfRunning) {
				boolean result = super.cancel(mayInterruptIfRunning);
				TransportUtil.cancelAsync(_portType.getPlaceQuotationTransport());
				return result;
			}
		
		/**
		 * Forwards the fields in the order placeQuotation expects them.
		 */
		@Override
		protected SummaryResponse doInBackground(Void... params) throws java.io.IOException, RemoteException, OrderException, SessionExpiredException {
			return _portType.placeQuotation(_purchaseOrder,_quotationId,_sessionId,_checkoutId,_requestContext,_clientLocalTime,_device);
		}
	}

	/**
	 * Runs placeOrder in the background and hands its SummaryResponse to the response handler.
	 */
	public static class PlaceOrderRequest extends WebServiceRequest<SummaryResponse>
	{
		private CheckoutPortType _portType;
		private SoneparDEPurchaseOrder _purchaseOrder;
		private String _sessionId;
		private String _checkoutId;
		private RequestContext _requestContext;
		private XMLGregorianCalendar _clientLocalTime;
		private Device _device;

		/**
		 * Each PlaceOrderRequest gets a new CheckoutPortType, so its transport field is its own.
		 */
		public PlaceOrderRequest(String webServiceUrl, WebServiceResponseHandler<SummaryResponse> responseHandler, boolean cancelable)
		{
			super(responseHandler, cancelable);
			_portType = new CheckoutPortType(webServiceUrl);
		}
		
		/**
		 * Sets the six arguments of placeOrder; until this runs, every field is null.
		 */
		public void setParams(SoneparDEPurchaseOrder purchaseOrder,String sessionId,String checkoutId,RequestContext requestContext,XMLGregorianCalendar clientLocalTime,Device device)
		{
			_purchaseOrder = purchaseOrder;
			_sessionId = sessionId;
			_checkoutId = checkoutId;
			_requestContext = requestContext;
			_clientLocalTime = clientLocalTime;
			_device = device;
		}

			/**
			 * The return value reflects only whether the task itself was cancelled, not what
			 * cancelAsync did with the transport.
			 */
			public boolean cancel(boolean mayInterruptIfRunning) {
				boolean result = super.cancel(mayInterruptIfRunning);
				TransportUtil.cancelAsync(_portType.getPlaceOrderTransport());
				return result;
			}
		
		/**
		 * Calls placeOrder with the stored fields.
		 */
		@Override
		protected SummaryResponse doInBackground(Void... params) throws java.io.IOException, RemoteException, OrderException, SessionExpiredException {
			return _portType.placeOrder(_purchaseOrder,_sessionId,_checkoutId,_requestContext,_clientLocalTime,_device);
		}
	}

	/**
	 * Runs placeKLOrder in the background, keeping the password in a field for as long as the
	 * request object holds it.
	 */
	public static class PlaceKLOrderRequest extends WebServiceRequest<SummaryResponse>
	{
		private CheckoutPortType _portType;
		private SoneparDEPurchaseOrder _purchaseOrder;
		private String _password;
		private String _sessionId;
		private String _checkoutId;
		private RequestContext _requestContext;
		private XMLGregorianCalendar _clientLocalTime;
		private Device _device;

		/**
		 * A private port type ties this request's cancel to its own placeKLOrder transport.
		 */
		public PlaceKLOrderRequest(String webServiceUrl, WebServiceResponseHandler<SummaryResponse> responseHandler, boolean cancelable)
		{
			super(responseHandler, cancelable);
			_portType = new CheckoutPortType(webServiceUrl);
		}
		
		/**
		 * Sets the seven arguments of placeKLOrder, including the password.
		 */
		public void setParams(SoneparDEPurchaseOrder purchaseOrder,String password,String sessionId,String checkoutId,RequestContext requestContext,XMLGregorianCalendar clientLocalTime,Device device)
		{
			_purchaseOrder = purchaseOrder;
			_password = password;
			_sessionId = sessionId;
			_checkoutId = checkoutId;
			_requestContext = requestContext;
			_clientLocalTime = clientLocalTime;
			_device = device;
		}

			/**
			 * Cancels the task, then the placeKLOrder transport currently held by the port type.
			 */
			public boolean cancel(boolean mayInterruptIfRunning) {
				boolean result = super.cancel(mayInterruptIfRunning);
				TransportUtil.cancelAsync(_portType.getPlaceKLOrderTransport());
				return result;
			}
		
		/**
		 * Forwards the fields in the order placeKLOrder declares them.
		 */
		@Override
		protected SummaryResponse doInBackground(Void... params) throws java.io.IOException, RemoteException, OrderException, SessionExpiredException {
			return _portType.placeKLOrder(_purchaseOrder,_password,_sessionId,_checkoutId,_requestContext,_clientLocalTime,_device);
		}
	}

	/**
	 * Runs ping in the background with a Void result.
	 */
	public static class PingRequest extends WebServiceRequest<Void>
	{
		private CheckoutPortType _portType;
		private int _tenantId;

		/**
		 * The port type is created here, so cancel can reach the ping transport it creates later.
		 */
		public PingRequest(String webServiceUrl, WebServiceResponseHandler<Void> responseHandler, boolean cancelable)
		{
			super(responseHandler, cancelable);
			_portType = new CheckoutPortType(webServiceUrl);
		}
		
		/**
		 * If this is never called, _tenantId keeps its default of 0 and ping sends "0".
		 */
		public void setParams(int tenantId)
		{
			_tenantId = tenantId;
		}

			/**
			 * Cancels the task and then the current ping transport.
			 */
			public boolean cancel(boolean mayInterruptIfRunning) {
				boolean result = super.cancel(mayInterruptIfRunning);
				TransportUtil.cancelAsync(_portType.getPingTransport());
				return result;
			}
		
		/**
		 * Declares only IOException and RemoteException, matching ping, which does not map faults
		 * to checked exceptions of their own.
		 */
		@Override
		protected Void doInBackground(Void... params) throws java.io.IOException, RemoteException {
			_portType.ping(_tenantId);
			return null;
		}
	}

	/**
	 * Runs parkQuotation in the background with the seven fields set by setParams.
	 */
	public static class ParkQuotationRequest extends WebServiceRequest<SummaryResponse>
	{
		private CheckoutPortType _portType;
		private SoneparDEPurchaseOrder _purchaseOrder;
		private byte[] _quotationId;
		private String _sessionId;
		private String _checkoutId;
		private RequestContext _requestContext;
		private XMLGregorianCalendar _clientLocalTime;
		private Device _device;

		/**
		 * Builds the private port type whose parkQuotation transport cancel targets.
		 */
		public ParkQuotationRequest(String webServiceUrl, WebServiceResponseHandler<SummaryResponse> responseHandler, boolean cancelable)
		{
			super(responseHandler, cancelable);
			_portType = new CheckoutPortType(webServiceUrl);
		}
		
		/**
		 * Stores the arguments of parkQuotation by reference, without validating them.
		 */
		public void setParams(SoneparDEPurchaseOrder purchaseOrder,byte[] quotationId,String sessionId,String checkoutId,RequestContext requestContext,XMLGregorianCalendar clientLocalTime,Device device)
		{
			_purchaseOrder = purchaseOrder;
			_quotationId = quotationId;
			_sessionId = sessionId;
			_checkoutId = checkoutId;
			_requestContext = requestContext;
			_clientLocalTime = clientLocalTime;
			_device = device;
		}

			/**
			 * Cancels the task, then the parkQuotation transport held by this request's port type.
			 */
			public boolean cancel(boolean mayInterruptIfRunning) {
				boolean result = super.cancel(mayInterruptIfRunning);
				TransportUtil.cancelAsync(_portType.getParkQuotationTransport());
				return result;
			}
		
		/**
		 * Returns the SummaryResponse from parkQuotation.
		 */
		@Override
		protected SummaryResponse doInBackground(Void... params) throws java.io.IOException, RemoteException, OrderException, SessionExpiredException {
			return _portType.parkQuotation(_purchaseOrder,_quotationId,_sessionId,_checkoutId,_requestContext,_clientLocalTime,_device);
		}
	}

	/**
	 * Runs parkOrder in the background and delivers its SummaryResponse to the handler.
	 */
	public static class ParkOrderRequest extends WebServiceRequest<SummaryResponse>
	{
		private CheckoutPortType _portType;
		private SoneparDEPurchaseOrder _purchaseOrder;
		private String _sessionId;
		private String _checkoutId;
		private RequestContext _requestContext;
		private XMLGregorianCalendar _clientLocalTime;
		private Device _device;

		/**
		 * Gives this request its own port type, so its cancel reaches only its own parkOrder
		 * transport.
		 */
		public ParkOrderRequest(String webServiceUrl, WebServiceResponseHandler<SummaryResponse> responseHandler, boolean cancelable)
		{
			super(responseHandler, cancelable);
			_portType = new CheckoutPortType(webServiceUrl);
		}
		
		/**
		 * Sets the six arguments of parkOrder; null fields are later left out of the request.
		 */
		public void setParams(SoneparDEPurchaseOrder purchaseOrder,String sessionId,String checkoutId,RequestContext requestContext,XMLGregorianCalendar clientLocalTime,Device device)
		{
			_purchaseOrder = purchaseOrder;
			_sessionId = sessionId;
			_checkoutId = checkoutId;
			_requestContext = requestContext;
			_clientLocalTime = clientLocalTime;
			_device = device;
		}

			/**
			 * Cancels the task first, then the current parkOrder transport.
			 */
			public boolean cancel(boolean mayInterruptIfRunning) {
				boolean result = super.cancel(mayInterruptIfRunning);
				TransportUtil.cancelAsync(_portType.getParkOrderTransport());
				return result;
			}
		
		/**
		 * Forwards the fields in parkOrder's parameter order.
		 */
		@Override
		protected SummaryResponse doInBackground(Void... params) throws java.io.IOException, RemoteException, OrderException, SessionExpiredException {
			return _portType.parkOrder(_purchaseOrder,_sessionId,_checkoutId,_requestContext,_clientLocalTime,_device);
		}
	}

	/**
	 * Runs getSummary in the background with the four fields set by setParams.
	 */
	public static class GetSummaryRequest extends WebServiceRequest<SummaryResponse>
	{
		private CheckoutPortType _portType;
		private SoneparDEPurchaseOrder _purchaseOrder;
		private String _sessionId;
		private RequestContext _requestContext;
		private Device _device;

		/**
		 * Creates the private port type used by doInBackground and cancel.
		 */
		public GetSummaryRequest(String webServiceUrl, WebServiceResponseHandler<SummaryResponse> responseHandler, boolean cancelable)
		{
			super(responseHandler, cancelable);
			_portType = new CheckoutPortType(webServiceUrl);
		}
		
		/**
		 * getSummary takes no checkoutId or clientLocalTime, so only these four values are stored.
		 */
		public void setParams(SoneparDEPurchaseOrder purchaseOrder,String sessionId,RequestContext requestContext,Device device)
		{
			_purchaseOrder = purchaseOrder;
			_sessionId = sessionId;
			_requestContext = requestContext;
			_device = device;
		}

			/**
			 * Cancels the task, then the getSummary transport current at that moment.
			 */
			public boolean cancel(boolean mayInterruptIfRunning) {
				boolean result = super.cancel(mayInterruptIfRunning);
				TransportUtil.cancelAsync(_portType.getGetSummaryTransport());
				return result;
			}
		
		/**
		 * Returns the SummaryResponse from getSummary.
		 */
		@Override
		protected SummaryResponse doInBackground(Void... params) throws java.io.IOException, RemoteException, OrderException, SessionExpiredException {
			return _portType.getSummary(_purchaseOrder,_sessionId,_requestContext,_device);
		}
	}

	/**
	 * Runs getQuotationSummary in the background with the five fields set by setParams.
	 */
	public static class GetQuotationSummaryRequest extends WebServiceRequest<SummaryResponse>
	{
		private CheckoutPortType _portType;
		private SoneparDEPurchaseOrder _purchaseOrder;
		private byte[] _quotationId;
		private String _sessionId;
		private RequestContext _requestContext;
		private Device _device;

		/**
		 * Builds the port type whose getQuotationSummary transport cancel aims at.
		 */
		public GetQuotationSummaryRequest(String webServiceUrl, WebServiceResponseHandler<SummaryResponse> responseHandler, boolean cancelable)
		{
			super(responseHandler, cancelable);
			_portType = new CheckoutPortType(webServiceUrl);
		}
		
		/**
		 * Stores the quotation id array by reference; it is encoded only when the call runs.
		 */
		public void setParams(SoneparDEPurchaseOrder purchaseOrder,byte[] quotationId,String sessionId,RequestContext requestContext,Device device)
		{
			_purchaseOrder = purchaseOrder;
			_quotationId = quotationId;
			_sessionId = sessionId;
			_requestContext = requestContext;
			_device = device;
		}

			/**
			 * Cancels the task and then the current getQuotationSummary transport.
			 */
			public boolean cancel(boolean mayInterruptIfRunning) {
				boolean result = super.cancel(mayInterruptIfRunning);
				TransportUtil.cancelAsync(_portType.getGetQuotationSummaryTransport());
				return result;
			}
		
		/**
		 * Forwards the fields in getQuotationSummary's parameter order.
		 */
		@Override
		protected SummaryResponse doInBackground(Void... params) throws java.io.IOException, RemoteException, OrderException, SessionExpiredException {
			return _portType.getQuotationSummary(_purchaseOrder,_quotationId,_sessionId,_requestContext,_device);
		}
	}

	/**
	 * Runs getCheckoutInfo in the background and delivers a CheckoutInfo, the only result type
	 * here other than SummaryResponse and Void.
	 */
	public static class GetCheckoutInfoRequest extends WebServiceRequest<CheckoutInfo>
	{
		private CheckoutPortType _portType;
		private String _sessionId;
		private RequestContext _requestContext;

		/**
		 * Creates the private port type that holds this request's getCheckoutInfo transport.
		 */
		public GetCheckoutInfoRequest(String webServiceUrl, WebServiceResponseHandler<CheckoutInfo> responseHandler, boolean cancelable)
		{
			super(responseHandler, cancelable);
			_portType = new CheckoutPortType(webServiceUrl);
		}
		
		/**
		 * Stores the two arguments getCheckoutInfo takes.
		 */
		public void setParams(String sessionId,RequestContext requestContext)
		{
			_sessionId = sessionId;
			_requestContext = requestContext;
		}

			/**
			 * Cancels the task, then the getCheckoutInfo transport the port type holds, which is
			 * null if the call has not started.
			 */
			public boolean cancel(boolean mayInterruptIfRunning) {
				boolean result = super.cancel(mayInterruptIfRunning);
				TransportUtil.cancelAsync(_portType.getGetCheckoutInfoTransport());
				return result;
			}
		
		/**
		 * Returns the CheckoutInfo built by getCheckoutInfo; its exceptions propagate as declared.
		 */
		@Override
		protected CheckoutInfo doInBackground(Void... params) throws java.io.IOException, RemoteException, OrderException, SessionExpiredException {
			return _portType.getCheckoutInfo(_sessionId,_requestContext);
		}
	}

	
}
