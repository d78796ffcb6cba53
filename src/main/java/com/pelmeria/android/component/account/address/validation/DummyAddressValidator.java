package com.pelmeria.android.component.account.address.validation;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.validation.ValidationCallback;
import com.pelmeria.android.common.validation.ValidationResult;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.Product;

/**
 * This is a validator implementation that does not really validate anything. It just returns the
 * validation result as valid.
 */
@Product(
    path = "commerce",
    productId = AsyncAddressValidator.class
)
public class DummyAddressValidator implements AsyncAddressValidator {

  /**
   * There is nothing to set up, because validate never uses an activity.
   */
  @Override
  public void init(ActivityBase activity) {

  }

  @Override
  public void validate(Address address, ValidationCallback validationCallback) {
    // Every address is accepted, including null, and the callback is called at once on the calling
    // thread rather than asynchronously.
    ValidationResult result = new ValidationResult(ValidationResult.OK);
    validationCallback.onValidationFinished(result);
  }
}
