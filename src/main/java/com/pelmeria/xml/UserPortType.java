/*
 * Talks to a SOAP user-sync service over HTTP. getUser fetches user data relative to a sync time,
 * and setUser uploads changes and deletions in one request. Both build a request and post it
 * through a new transport stored in a field. Known fault names in the detail element map to typed
 * exceptions, and any other fault becomes a RemoteException. getUser parses the reply into a
 * UserResponse, while setUser returns nothing, so its success means no fault came back. The nested
 * request classes store setParams arguments, run the call in doInBackground, and cancel the
 * transport along with the task.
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
import com.pelmeria.xml.types.Address;
import com.pelmeria.xml.types.CatalogBookmarkList;
import com.pelmeria.xml.types.Favoritelist;
import com.pelmeria.xml.types.Position;
import com.pelmeria.xml.types.SelectedContract;
import com.pelmeria.xml.types.Shoppinglist;

import java.io.IOException;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public final class UserPortType {

  private String _webServiceUrl;
  /**
   * Holds the transport of the latest getUser call, replaced each time and null before the first
   * call, so cancel can reach it.
   */
  HttpTransportImpl _httpTransportGetUser;
  /**
   * Holds the transport of the latest setUser call, replaced each time and null before the first
   * call.
   */
  HttpTransportImpl _httpTransportSetUser;

  public UserPortType(String webServiceUrl) {
    _webServiceUrl = webServiceUrl;
  }

  /**
   * A null sessionId is omitted from the request. The reply's response element becomes a
   * UserResponse.
   */
  public UserResponse getUser(String sessionId, long oldSynctime) throws IOException, RemoteException, NotExistingException, SessionExpiredException {
    _httpTransportGetUser = new HttpTransportImpl(_webServiceUrl);

    SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml",
        "getUser");
    if ( sessionId != null ) {
      _request.addParameter("sessionId",sessionId);
    }
    // oldSynctime is always sent as its decimal string, for example 1500 becomes "1500"; as a
    // primitive it has no null case to skip.
    _request.addParameter("oldSynctime",String.valueOf(oldSynctime));

    SoapEnvelope _envelope = new SoapEnvelope(110);
    _envelope.bodyOut = _request.getElement();
    _envelope.bodyIn = new Element();

    try {
      _httpTransportGetUser.call("urn:com/pelmeria/sync/getUser", _envelope);
    }
    catch (IOException e) {
      // An IOException passes through unwrapped, while other failures become RemoteException with
      // the HTTP status, or a RuntimeException when no connection exists.
      throw e;
    }
    catch (Exception e) {
      ServiceConnection connection = _httpTransportGetUser.getConnection();
      if (connection != null) {
        throw new RemoteException(e, connection.getResponseCode());
      }
      throw new RuntimeException(e);
    }
    int httpStatus = _httpTransportGetUser.getConnection().getResponseCode();

    if (_envelope.bodyIn instanceof SoapFault) {
      SoapFault soapFault = (SoapFault) _envelope.bodyIn;
      Element exceptionDetail = null;
      String exceptionName = null;
      try {
         // Reads the fault name from the first child of the detail's first child; if any level is
         // missing, the catch throws a plain RemoteException.
         exceptionDetail = soapFault.detail.getElement(0).getElement(0);
         exceptionName = exceptionDetail.getName();
      } catch(Exception e) {
         // a fault without a usable detail section is not a service exception
         throw new RemoteException(soapFault, httpStatus);
      }

      // NotExistingFault is tested before SessionExpiredFault, both ignoring case; any other name
      // ends in RemoteException.
      if (exceptionName != null && exceptionName.equalsIgnoreCase("NotExistingFault")) {
        throw NotExistingException.createFrom(soapFault.faultstring, exceptionDetail);
      }

      if (exceptionName != null && exceptionName.equalsIgnoreCase("SessionExpiredFault")) {
        throw SessionExpiredException.createFrom(soapFault.faultstring, exceptionDetail);
      }

      throw new RemoteException(soapFault, httpStatus);
    }

    SoapResponse _response = new SoapResponse((Element) _envelope.bodyIn);

    // return value
    Element _returnElement = _response.getResponseElement();
    return UserResponse.createFrom(_returnElement);
  }

  public Transport getGetUserTransport()  {
    return _httpTransportGetUser;
  }

  /**
   * Every list is iterated directly, so all eight must be non-null, though empty lists are fine.
   * Each entry becomes its own repeated parameter, and ids are Base64-encoded, so two deleted
   * address ids produce two deletedAddressId parameters.
   */
  public void setUser(String sessionId, long synctime, Favoritelist changedFavoritelist, SelectedContract selectedContract, List<Address> changedAddress, List<byte[]> deletedAddressId, List<Position> changedBasketPosition, List<byte[]> deletedBasketPositionId, List<CatalogBookmarkList> changedCatalogBookmarkList, List<byte[]> deletedCatalogBookmarkListId, List<Shoppinglist> changedShoppinglist, List<byte[]> deletedShoppinglistId) throws IOException, RemoteException, ModelChangedException, SessionExpiredException {
    _httpTransportSetUser = new HttpTransportImpl(_webServiceUrl);

    SoapRequest _request = new SoapRequest("urn:com/pelmeria/xml",
        "setUser");
    if ( sessionId != null ) {
      _request.addParameter("sessionId",sessionId);
    }
    // synctime is always sent as a decimal string, unlike the object parameters, which are skipped
    // when null.
    _request.addParameter("synctime",String.valueOf(synctime));
    if ( changedFavoritelist != null ) {
      _request.addParameter("changedFavoritelist",changedFavoritelist);
    }
    if ( selectedContract != null ) {
      _request.addParameter("selectedContract",selectedContract);
    }
    // Parameters go out kind by kind, with changed items before deleted ids for addresses, basket
    // positions, catalog bookmark lists and shopping lists, each list in its own order.
    for (int i=0;i<changedAddress.size();i++) {
      _request.addParameter("changedAddress",changedAddress.get(i));
    }
    for (int i=0;i<deletedAddressId.size();i++) {
      _request.addParameter("deletedAddressId",Base64.encode(deletedAddressId.get(i)));
    }
    for (int i=0;i<changedBasketPosition.size();i++) {
      _request.addParameter("changedBasketPosition",changedBasketPosition.get(i));
    }
    for (int i=0;i<deletedBasketPositionId.size();i++) {
      _request.addParameter("deletedBasketPositionId",Base64.encode(deletedBasketPositionId.get(i)));
    }
    for (int i=0;i<changedCatalogBookmarkList.size();i++) {
      _request.addParameter("changedCatalogBookmarkList",changedCatalogBookmarkList.get(i));
    }
    for (int i=0;i<deletedCatalogBookmarkListId.size();i++) {
      _request.addParameter("deletedCatalogBookmarkListId",Base64.encode(deletedCatalogBookmarkListId.get(i)));
    }
    for (int i=0;i<changedShoppinglist.size();i++) {
      _request.addParameter("changedShoppinglist",changedShoppinglist.get(i));
    }
    for (int i=0;i<deletedShoppinglistId.size();i++) {
      _request.addParameter("deletedShoppinglistId",Base64.encode(deletedShoppinglistId.get(i)));
    }

    SoapEnvelope _envelope = new SoapEnvelope(110);
    _envelope.bodyOut = _request.getElement();
    _envelope.bodyIn = new Element();

    try {
      _httpTransportSetUser.call("urn:com/pelmeria/sync/setUser", _envelope);
    }
    catch (IOException e) {
      throw e;
    }
    catch (Exception e) {
      ServiceConnection connection = _httpTransportSetUser.getConnection();
      if (connection != null) {
        throw new RemoteException(e, connection.getResponseCode());
      }
      throw new RuntimeException(e);
    }
    int httpStatus = _httpTransportSetUser.getConnection().getResponseCode();

    // Only a fault is inspected; a normal reply body is not read, because setUser returns nothing.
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

      // ModelChangedFault is tested before SessionExpiredFault, both ignoring case; unmatched
      // names give RemoteException with the HTTP status.
      if (exceptionName != null && exceptionName.equalsIgnoreCase("ModelChangedFault")) {
        throw ModelChangedException.createFrom(soapFault.faultstring, exceptionDetail);
      }

      if (exceptionName != null && exceptionName.equalsIgnoreCase("SessionExpiredFault")) {
        throw SessionExpiredException.createFrom(soapFault.faultstring, exceptionDetail);
      }

      throw new RemoteException(soapFault, httpStatus);
    }
  }

  /**
   * Returns the transport of the most recent setUser call, or null before any call;
   * SetUserRequest.cancel uses it.
   */
  public Transport getSetUserTransport()  {
    return _httpTransportSetUser;
  }

  /**
   * Runs getUser as a WebServiceRequest task. Until setParams is called, the session id is null
   * and oldSynctime is 0.
   */
  public static class GetUserRequest extends WebServiceRequest<UserResponse> {

    private UserPortType _portType;
    private String _sessionId;
    private long _oldSynctime;

    public GetUserRequest(String webServiceUrl, WebServiceResponseHandler<UserResponse> responseHandler,  boolean cancelable) {
      super(responseHandler, cancelable);
      // Each request creates its own port type, so its cancel affects only its own transport.
      _portType = new UserPortType(webServiceUrl);
    }

    public void setParams(String sessionId, long oldSynctime) {
      _sessionId = sessionId;
      _oldSynctime = oldSynctime;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
      boolean result = super.cancel(mayInterruptIfRunning);
      // The task is cancelled first, then the transport of the call in flight, which is still null
      // if getUser has not begun.
      TransportUtil.cancelAsync(_portType.getGetUserTransport());
      return result;
    }

    @Override
    protected UserResponse doInBackground(Void... params) throws IOException, RemoteException, NotExistingException, SessionExpiredException {
      return _portType.getUser(_sessionId, _oldSynctime);
    }
  }

  /**
   * Runs setUser as a background task whose result type is Void.
   */
  public static class SetUserRequest extends WebServiceRequest<Void> {

    private UserPortType _portType;
    private String _sessionId;
    private long _synctime;
    private Favoritelist _changedFavoritelist;
    private SelectedContract _selectedContract;
    private List<Address> _changedAddress;
    private List<byte[]> _deletedAddressId;
    private List<Position> _changedBasketPosition;
    private List<byte[]> _deletedBasketPositionId;
    private List<CatalogBookmarkList> _changedCatalogBookmarkList;
    private List<byte[]> _deletedCatalogBookmarkListId;
    private List<Shoppinglist> _changedShoppinglist;
    private List<byte[]> _deletedShoppinglistId;

    public SetUserRequest(String webServiceUrl, WebServiceResponseHandler<Void> responseHandler,  boolean cancelable) {
      super(responseHandler, cancelable);
      _portType = new UserPortType(webServiceUrl);
    }

    /**
     * Stores references to the caller's lists, not copies, so the lists' contents when
     * doInBackground runs are what gets sent.
     */
    public void setParams(String sessionId, long synctime, Favoritelist changedFavoritelist, SelectedContract selectedContract, List<Address> changedAddress, List<byte[]> deletedAddressId, List<Position> changedBasketPosition, List<byte[]> deletedBasketPositionId, List<CatalogBookmarkList> changedCatalogBookmarkList, List<byte[]> deletedCatalogBookmarkListId, List<Shoppinglist> changedShoppinglist, List<byte[]> deletedShoppinglistId) {
      _sessionId = sessionId;
      _synctime = synctime;
      _changedFavoritelist = changedFavoritelist;
      _selectedContract = selectedContract;
      _changedAddress = changedAddress;
      _deletedAddressId = deletedAddressId;
      _changedBasketPosition = changedBasketPosition;
      _deletedBasketPositionId = deletedBasketPositionId;
      _changedCatalogBookmarkList = changedCatalogBookmarkList;
      _deletedCatalogBookmarkListId = deletedCatalogBookmarkListId;
      _changedShoppinglist = changedShoppinglist;
      _deletedShoppinglistId = deletedShoppinglistId;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
      boolean result = super.cancel(mayInterruptIfRunning);
      // Cancels the task and then the setUser transport; the getter returns null if the call has
      // not started.
      TransportUtil.cancelAsync(_portType.getSetUserTransport());
      return result;
    }

    @Override
    protected Void doInBackground(Void... params) throws IOException, RemoteException, ModelChangedException, SessionExpiredException {
       _portType.setUser(_sessionId, _synctime, _changedFavoritelist, _selectedContract, _changedAddress, _deletedAddressId, _changedBasketPosition, _deletedBasketPositionId, _changedCatalogBookmarkList, _deletedCatalogBookmarkListId, _changedShoppinglist, _deletedShoppinglistId);
       // The task result is always null; success is signalled only by the absence of an exception.
       return null;
    }
  }

}
