package com.pelmeria.android.component.account.address.validation;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.ResponseHandler;
import com.pelmeria.android.common.progress.LoadingDialogProgressListener;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.service.login.ErrorHandlingAutoLoginRequestWrapper;
import com.pelmeria.xml.AddressInvalidException;
import com.pelmeria.xml.AddressPortType;
import com.pelmeria.xml.types.RequestContext;

/**
 * A class that allows asynchronous validation of a given address. The validation is checked on the
 * remote server. If the address is invalid an {@link AddressInvalidException} will be returned in
 * {@link ResponseHandler#onRequestFailed(Exception)}; other errors are shown in an error dialog.
 *
 * If the validation completed without errors {@link ResponseHandler#onRequestCompleted(Void)} will
 * be called. The response object thus will always be null.
 */
public class AddressValidationRequest extends ErrorHandlingAutoLoginRequestWrapper<Void> {

  private Address _address;

  public AddressValidationRequest(ActivityBase activity, Address address) {
    super(activity, true);
    _address = address;
  }

  @Override
  protected void requestFailed(Exception exception) {
    // Only an invalid address is passed on to the caller's response handler, so callers can tell a
    // rejected address apart from other failures; every other exception goes to an error dialog
    // and never reaches the handler.
    if (exception instanceof AddressInvalidException) {
      getResponseHandler().onRequestFailed(exception);
    }
    else {
      showErrorDialog(exception);
    }
  }

  @Override
  protected void sendRequest(ResponseHandler<Void> responseHandler) {
    App app = App.getInstance();

    String endpointUrl = app.getAddressValidationUrl();
    // The handler given here is passed straight into the SOAP request, so completion and
    // cancellation reach it directly, while failures go through requestFailed first.
    AddressPortType.ValidateAddressRequest sr = new AddressPortType.ValidateAddressRequest(endpointUrl,
        responseHandler, true);

    sr.setProgressListener(new LoadingDialogProgressListener(getContext()));

    // The session of the current user is sent with the address, so this assumes a user object
    // exists when the request runs.
    String sessionId = app.getCurrentUser().getSessionId();
    RequestContext requestContext = app.getRequestContext();

    sr.setParams(_address.toSoapAddress(), sessionId, requestContext);
    // The request takes no varargs; the cast to Void[] makes null a typed array rather than an
    // ambiguous argument.
    sr.execute((Void[]) null);
  }
}
