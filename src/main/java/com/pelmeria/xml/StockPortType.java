/*
 * Queries a SOAP stock service over HTTP, for one article or for a list of articles, and turns the
 * reply into Stock objects. Each call builds a request with Base64-encoded article ids and an
 * optional session id and request context, wraps it in an envelope, and posts it through a new
 * transport stored in a field. SOAP faults become SessionExpiredException or RemoteException. The
 * nested request classes keep the arguments given to setParams, run the matching call in
 * doInBackground, and on cancel also cancel that call's transport.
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
import com.pelmeria.xml.types.RequestContext;
import com.pelmeria.xml.types.Stock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public final class StockPortType {

  private String _webServiceUrl;
  /**
   * Replaced on every getStock call, so it always holds the transport of the latest call; it stays
   * null until the first call, and cancel reaches the connection through it.
   */
  HttpTransportImpl _httpTransportGetStock;
  /**
   * Same role as the field above, but for getStockBulk.
   */
  HttpTransportImpl _httpTransportGetStockBulk;

  public StockPortType(String webServiceUrl) {
    _webServiceUrl = webServiceUrl;
  }

  /**
   * Null arguments are left out of the request entirely rather than sent empty; the article id
   * bytes are Base64-encoded into text.
   */
  public Stock getStock(byte[] articleId, String sessionId, RequestContext requestContext) throws IOException, RemoteException, SessionExpiredException {
    _httpTransportGetStock = new HttpTransportImpl(_webServiceUrl);

    SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml",
        "getStock");
    if ( articleId != null ) {
      _request.addParameter("articleId",Base64.encode(articleId));
    }
    if ( sessionId != null ) {
      _request.addParameter("sessionId",sessionId);
    }
    if ( requestContext != null ) {
      _request.addParameter("requestContext",requestContext);
    }

    SoapEnvelope _envelope = new SoapEnvelope(110);
    _envelope.bodyOut = _request.getElement();
    // bodyIn starts as an empty element; after the call it holds the reply, which the check below
    // tests for a SoapFault.
    _envelope.bodyIn = new Element();

    try {
      _httpTransportGetStock.call("urn:com/pelmeria/xml/getStock", _envelope);
    }
    catch (IOException e) {
      // Network errors are rethrown unchanged so callers see the original IOException.
      throw e;
    }
    catch (Exception e) {
      ServiceConnection connection = _httpTransportGetStock.getConnection();
      if (connection != null) {
        throw new RemoteException(e, connection.getResponseCode());
      }
      throw new RuntimeException(e);
    }
    int httpStatus = _httpTransportGetStock.getConnection().getResponseCode();

    if (_envelope.bodyIn instanceof SoapFault) {
      SoapFault soapFault = (SoapFault) _envelope.bodyIn;
      Element exceptionDetail = null;
      String exceptionName = null;
      try {
         // The fault name comes from the first child of the detail's first child; if any level is
         // missing, the exception lands in the catch and a plain RemoteException is thrown
         // instead.
         exceptionDetail = soapFault.detail.getElement(0).getElement(0);
         exceptionName = exceptionDetail.getName();
      } catch(Exception e) {
         // a fault without a usable detail section is not a service exception
         throw new RemoteException(soapFault, httpStatus);
      }

      // The match ignores case, so a detail element named sessionexpiredfault also yields
      // SessionExpiredException; any other name falls through to RemoteException with the HTTP
      // status.
      if (exceptionName != null && exceptionName.equalsIgnoreCase("SessionExpiredFault")) {
        throw SessionExpiredException.createFrom(soapFault.faultstring, exceptionDetail);
      }

      throw new RemoteException(soapFault, httpStatus);
    }

    SoapResponse _response = new SoapResponse((Element) _envelope.bodyIn);

    // return value
    Element _returnElement = _response.getResponseElement();
    return Stock.createFrom(_returnElement);
  }

  /**
   * Returns the transport of the most recent getStock call, or null before any call;
   * GetStockRequest.cancel relies on it.
   */
  public Transport getGetStockTransport()  {
    return _httpTransportGetStock;
  }

  /**
   * Adds one repeated articleId parameter per list entry, in list order, so three ids give three
   * articleId parameters. The list is iterated directly, so it must be non-null, while an empty
   * list sends no ids.
   */
  public List<Stock> getStockBulk(List<byte[]> articleId, String sessionId, RequestContext requestContext) throws IOException, RemoteException, SessionExpiredException {
    _httpTransportGetStockBulk = new HttpTransportImpl(_webServiceUrl);

    SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml",
        "getStockBulk");
    for (int i=0;i<articleId.size();i++) {
      _request.addParameter("articleId",Base64.encode(articleId.get(i)));
    }
    if ( sessionId != null ) {
      _request.addParameter("sessionId",sessionId);
    }
    if ( requestContext != null ) {
      _request.addParameter("requestContext",requestContext);
    }

    SoapEnvelope _envelope = new SoapEnvelope(110);
    _envelope.bodyOut = _request.getElement();
    _envelope.bodyIn = new Element();

    try {
      _httpTransportGetStockBulk.call("urn:com/pelmeria/xml/getStockBulk", _envelope);
    }
    catch (IOException e) {
      throw e;
    }
    catch (Exception e) {
      ServiceConnection connection = _httpTransportGetStockBulk.getConnection();
      if (connection != null) {
        throw new RemoteException(e, connection.getResponseCode());
      }
      throw new RuntimeException(e);
    }
    int httpStatus = _httpTransportGetStockBulk.getConnection().getResponseCode();

    if (_envelope.bodyIn instanceof SoapFault) {
      SoapFault soapFault = (SoapFault) _envelope.bodyIn;
      Element exceptionDetail = null;
      String exceptionName = null;
      try {
         exceptionDetail = soapFault.detail.getElement(0).getElement(0);
         exceptionName = exceptionDetail.getName();
      } catch(Exception e) {
         // a fault without a usable detail section is not a service exception
         throw new RemoteException(soapFault, httpStatus);
      }

      if (exceptionName != null && exceptionName.equalsIgnoreCase("SessionExpiredFault")) {
        throw SessionExpiredException.createFrom(soapFault.faultstring, exceptionDetail);
      }

      throw new RemoteException(soapFault, httpStatus);
    }

    SoapResponse _response = new SoapResponse((Element) _envelope.bodyIn);

    // return value
    List<Stock> _result = new ArrayList<Stock>();
    Element _returnElement = _response.getResponseElement();
    // Builds one Stock per child of the response element, in document order; a response element
    // with no children gives an empty list.
    for (int i=0;i<_returnElement.getChildCount();i++) {
      Element _element = _returnElement.getElement(i);
      _result.add(Stock.createFrom(_element));
    }
    return _result;
  }

  public Transport getGetStockBulkTransport()  {
    return _httpTransportGetStockBulk;
  }

  /**
   * Runs getStock as a WebServiceRequest task. setParams must be called before it executes,
   * because doInBackground reads only the stored fields.
   */
  public static class GetStockRequest extends WebServiceRequest<Stock> {

    private StockPortType _portType;
    private byte[] _articleId;
    private String _sessionId;
    private RequestContext _requestContext;

    public GetStockRequest(String webServiceUrl, WebServiceResponseHandler<Stock> responseHandler,  boolean cancelable) {
      super(responseHandler, cancelable);
      // Each request owns its own port type, so cancel reaches only this request's transport.
      _portType = new StockPortType(webServiceUrl);
    }

    public void setParams(byte[] articleId, String sessionId, RequestContext requestContext) {
      _articleId = articleId;
      _sessionId = sessionId;
      _requestContext = requestContext;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
      boolean result = super.cancel(mayInterruptIfRunning);
      // The task is cancelled first, then the transport of the call in flight; if the call has not
      // started, the getter still returns null.
      TransportUtil.cancelAsync(_portType.getGetStockTransport());
      return result;
    }

    @Override
    protected Stock doInBackground(Void... params) throws IOException, RemoteException, SessionExpiredException {
      return _portType.getStock(_articleId, _sessionId, _requestContext);
    }
  }

  /**
   * Follows the same pattern as GetStockRequest, but for the bulk call, and hands a list of Stock
   * to the response handler.
   */
  public static class GetStockBulkRequest extends WebServiceRequest<List<Stock>> {

    private StockPortType _portType;
    private List<byte[]> _articleId;
    private String _sessionId;
    private RequestContext _requestContext;

    public GetStockBulkRequest(String webServiceUrl, WebServiceResponseHandler<List<Stock>> responseHandler,  boolean cancelable) {
      super(responseHandler, cancelable);
      _portType = new StockPortType(webServiceUrl);
    }

    public void setParams(List<byte[]> articleId, String sessionId, RequestContext requestContext) {
      _articleId = articleId;
      _sessionId = sessionId;
      _requestContext = requestContext;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
      boolean result = super.cancel(mayInterruptIfRunning);
      TransportUtil.cancelAsync(_portType.getGetStockBulkTransport());
      return result;
    }

    @Override
    protected List<Stock> doInBackground(Void... params) throws IOException, RemoteException, SessionExpiredException {
      return _portType.getStockBulk(_articleId, _sessionId, _requestContext);
    }
  }

}
