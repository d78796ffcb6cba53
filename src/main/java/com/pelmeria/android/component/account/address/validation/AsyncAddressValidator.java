package com.pelmeria.android.component.account.address.validation;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.validation.AsyncValidator;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Implementations are chosen through the component factory by this product id, so callers depend
 * only on this interface.
 */
@ProductId
public interface AsyncAddressValidator extends AsyncValidator<Address> {

  /**
   * This method has to be called before the {@link AsyncAddressValidator} can be used.
   *
   * @param activity the activity in which the validator is used.
   */
  void init(ActivityBase activity);
}
