/*
 * Adapts the remote address check to the validator interface. validate builds an
 * AddressValidationRequest with this object as its response handler. The three response callbacks
 * then turn the request's outcome into calls on the stored ValidationCallback. init must run first
 * so the request has an activity.
 */
package com.pelmeria.android.component.account.address.validation;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.ResponseHandler;
import com.pelmeria.android.common.validation.ValidationCallback;
import com.pelmeria.android.common.validation.ValidationResult;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.xml.AddressInvalidException;

/**
 * This implementation makes use of {@link AddressValidationRequest} and reports the result to the
 * validation callback.
 */
public class RemoteAddressValidator implements AsyncAddressValidator, ResponseHandler<Void> {

  private ActivityBase _activity;
  /**
   * Holds the callback of the latest validate call. Every response method forwards to it, so it
   * must be set before any response arrives.
   */
  private ValidationCallback _validationCallback;

  @Override
  public void init(ActivityBase activity) {
    _activity = activity;
  }

  @Override
  public void onRequestCancelled() {
    _validationCallback.onValidationCancelled();
  }

  @Override
  public void onRequestCompleted(Void response) {
    ValidationResult result = new ValidationResult(ValidationResult.OK);
    _validationCallback.onValidationFinished(result);
  }

  /**
   * Only an invalid address becomes a FAILED result carrying the server's message; any other
   * exception is passed on to onValidationException.
   */
  @Override
  public void onRequestFailed(Exception exception) {
    if (exception instanceof AddressInvalidException) {
      ValidationResult result = new ValidationResult(ValidationResult.FAILED);
      result.addMessage(exception.getMessage());
      _validationCallback.onValidationFinished(result);
    }
    else {
      _validationCallback.onValidationException(exception);
    }
  }

  @Override
  public void validate(Address value, ValidationCallback validationCallback) {
    _validationCallback = validationCallback;
    AddressValidationRequest requestWrapper = new AddressValidationRequest(_activity, value);
    requestWrapper.setResponseHandler(this);
    requestWrapper.execute();
  }
}
