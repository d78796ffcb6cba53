/*
 * A client proxy for a SOAP import service: importCompany and importShop each upload one object,
 * and ping checks the endpoint. Every operation posts over a new HTTP transport kept in its own
 * field and rethrows IOException. Other call failures are wrapped in RemoteException or
 * RuntimeException. A returned SOAP fault becomes ImportInProgressException when the first element
 * inside its detail has that name, and RemoteException otherwise. The nested request classes run
 * one operation each in the background and cancel through that operation's transport getter.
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
import com.pelmeria.xml.types.Company;
import com.pelmeria.xml.types.Shop;

import java.io.IOException;

import org.kxml2.kdom.Element;

public final class ShopImportPortType {
	private String _webServiceUrl;
	/**
	 * Set at the start of each importCompany call; it is null before the first call and replaced
	 * on every later call, and getImportCompanyTransport returns it.
	 */
	HttpTransportImpl _httpTransportImportCompany;
	public ShopImportPortType(String webServiceUrl) {
		_webServiceUrl = webServiceUrl;
	}
	
	public void importCompany(Company company)
		throws IOException, RemoteException, ImportInProgressException {

		// The transport is stored before the request is built so that ImportCompanyRequest.cancel
		// can reach the connection in flight.
		_httpTransportImportCompany = new HttpTransportImpl(_webServiceUrl);
		
		SoapRequest _request = new SoapRequest(
			"urn:com/pelmeria/xml", "importCompany");

		// A null company is left out, so the request carries no parameters at all.
		if (company != null) {
			_request.addParameter("company", company);
		}

		SoapEnvelope _envelope = new SoapEnvelope(110);
		_envelope.bodyOut = _request.getElement();
		_envelope.bodyIn = new Element();

		// An IOException passes through unchanged. Any other failure is wrapped in a
		// RemoteException with the HTTP status if a connection exists, or in a RuntimeException if
		// none was opened.
		try {
			_httpTransportImportCompany.call("urn:com/pelmeria/sync/importCompany", _envelope);
		}
		catch (IOException e) {
			throw e;
		} catch (Exception e) {
			ServiceConnection connection = _httpTransportImportCompany.getConnection();
			if (connection!=null)
				throw new RemoteException(e, connection.getResponseCode());
			else
				throw new RuntimeException(e);
		}

		// This is reached only after a normal return from call; the status is kept for any fault
		// raised below.
		int httpStatus = _httpTransportImportCompany.getConnection().getResponseCode();
					

		// The transport signals a server fault by replacing bodyIn with a SoapFault, and no fault
		// means success.
		if (_envelope.bodyIn instanceof SoapFault) {
			SoapFault sf = (SoapFault) _envelope.bodyIn;
			Element faultElement = null;
			String faultType = null;
			// The fault name is taken from the first child of the first child of detail. If either
			// is missing, the catch turns it into a generic RemoteException.
			try {
				faultElement = sf.detail.getElement(0).getElement(0);
				faultType = faultElement.getName();
			}
			catch (Exception e) {
				throw new RemoteException(sf, httpStatus);
			}
			// The name match ignores case, and any other name becomes a RemoteException.
			if (faultType!=null && faultType.equalsIgnoreCase("ImportInProgressFault"))
				throw ImportInProgressException.createFrom(sf.faultstring, faultElement);
			throw new RemoteException(sf, httpStatus);
		}
	}

	public Transport getImportCompanyTransport() {
		return _httpTransportImportCompany;
	}
	
	public void importShop(Shop shop)
		throws IOException, RemoteException, ImportInProgressException {

		// This follows the same flow as importCompany but uses its own transport field, so the two
		// operations never overwrite each other's connection.
		_httpTransportImportShop = new HttpTransportImpl(_webServiceUrl);
		
		SoapRequest _request = new SoapRequest(
			"urn:com/pelmeria/xml", "importShop");

		if (shop != null) {
			_request.addParameter("shop", shop);
		}

		SoapEnvelope _envelope = new SoapEnvelope(110);
		_envelope.bodyOut = _request.getElement();
		_envelope.bodyIn = new Element();

		try {
			_httpTransportImportShop.call("urn:com/pelmeria/sync/importShop", _envelope);
		}
		catch (IOException e) {
			throw e;
		} catch (Exception e) {
			ServiceConnection connection = _httpTransportImportShop.getConnection();
			if (connection!=null)
				throw new RemoteException(e, connection.getResponseCode());
			else
				throw new RuntimeException(e);
		}

		int httpStatus = _httpTransportImportShop.getConnection().getResponseCode();
					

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
			if (faultType!=null && faultType.equalsIgnoreCase("ImportInProgressFault"))
				throw ImportInProgressException.createFrom(sf.faultstring, faultElement);
			throw new RemoteException(sf, httpStatus);
		}
	}

	HttpTransportImpl _httpTransportImportShop;

	public Transport getImportShopTransport() {
		return _httpTransportImportShop;
	}
	
	public void ping()
		throws IOException, RemoteException {

		// ping sends an empty body under its own SOAPAction.
		_httpTransportPing = new HttpTransportImpl(_webServiceUrl);
		
		SoapRequest _request = new SoapRequest(
			"urn:com/pelmeria/xml", "ping");

		SoapEnvelope _envelope = new SoapEnvelope(110);
		_envelope.bodyOut = _request.getElement();
		_envelope.bodyIn = new Element();

		try {
			_httpTransportPing.call("urn:com/pelmeria/sync/ping", _envelope);
		}
		catch (IOException e) {
			throw e;
		} catch (Exception e) {
			ServiceConnection connection = _httpTransportPing.getConnection();
			if (connection!=null)
				throw new RemoteException(e, connection.getResponseCode());
			else
				throw new RuntimeException(e);
		}

		int httpStatus = _httpTransportPing.getConnection().getResponseCode();
					

		// ping declares no typed faults, so any fault becomes a RemoteException without reading
		// detail.
		if (_envelope.bodyIn instanceof SoapFault) {
			SoapFault sf = (SoapFault) _envelope.bodyIn;
			throw new RemoteException(sf, httpStatus);
		}
	}

	HttpTransportImpl _httpTransportPing;

	public Transport getPingTransport() {
		return _httpTransportPing;
	}
	
	/**
	 * Background wrapper for importCompany. Call setParams first; otherwise a null company is
	 * sent, which is then omitted from the request.
	 */
	public static class ImportCompanyRequest extends WebServiceRequest<Void> {
		private Company _company;
		private ShopImportPortType _portType;
		
		public ImportCompanyRequest(String webServiceUrl, WebServiceResponseHandler<Void> responseHandler, boolean cancelable) {
			super(responseHandler, cancelable);
			// Each request owns a separate proxy, so its transport field is not shared with other
			// requests.
			_portType = new ShopImportPortType(webServiceUrl);
		}
		public void setParams(Company company) {
			_company = company;
		}
		
		@Override
		public boolean cancel(boolean mayInterruptIfRunning) {
			boolean result = super.cancel(mayInterruptIfRunning);
			// Runs after the superclass cancel. The transport is still null if importCompany has
			// not started yet.
			TransportUtil.cancelAsync(_portType.getImportCompanyTransport());
			return result;
		}
		
		@Override
		protected Void doInBackground(Void... voids) throws IOException, RemoteException, ImportInProgressException {
			// The result is always null, and exceptions propagate to WebServiceRequest.
			_portType.importCompany(_company);
			return null;
		}
	}
	
	/**
	 * Same structure as ImportCompanyRequest, for importShop with a Shop argument.
	 */
	public static class ImportShopRequest extends WebServiceRequest<Void> {
		private Shop _shop;
		private ShopImportPortType _portType;
		
		public ImportShopRequest(String webServiceUrl, WebServiceResponseHandler<Void> responseHandler, boolean cancelable) {
			super(responseHandler, cancelable);
			_portType = new ShopImportPortType(webServiceUrl);
		}
		public void setParams(Shop shop) {
			_shop = shop;
		}
		
		@Override
		public boolean cancel(boolean mayInterruptIfRunning) {
			boolean result = super.cancel(mayInterruptIfRunning);
			TransportUtil.cancelAsync(_portType.getImportShopTransport());
			return result;
		}
		
		@Override
		protected Void doInBackground(Void... voids) throws IOException, RemoteException, ImportInProgressException {
			_portType.importShop(_shop);
			return null;
		}
	}
	
	/**
	 * Background wrapper for ping. It needs no parameters, so setParams takes none.
	 */
	public static class PingRequest extends WebServiceRequest<Void> {
		private ShopImportPortType _portType;
		
		public PingRequest(String webServiceUrl, WebServiceResponseHandler<Void> responseHandler, boolean cancelable) {
			super(responseHandler, cancelable);
			_portType = new ShopImportPortType(webServiceUrl);
		}
		public void setParams() {
		}
		
		@Override
		public boolean cancel(boolean mayInterruptIfRunning) {
			boolean result = super.cancel(mayInterruptIfRunning);
			TransportUtil.cancelAsync(_portType.getPingTransport());
			return result;
		}
		
		@Override
		protected Void doInBackground(Void... voids) throws IOException, RemoteException {
			_portType.ping();
			return null;
		}
	}

}
