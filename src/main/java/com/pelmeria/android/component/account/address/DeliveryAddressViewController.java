package com.pelmeria.android.component.account.address;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * View controller listing the user's delivery addresses, from which addresses are created,
 * edited and deleted.
 */
@ProductId
public interface DeliveryAddressViewController extends ViewController {
}
