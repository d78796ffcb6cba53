/*
 * Declares the screen for viewing or editing one address and the intent extra keys callers use to
 * pass its id, a company flag and a title.
 */
package com.pelmeria.android.component.account.address;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * View controller for editing/viewing an address.
 */
@ProductId
public interface AddressDetailViewController extends ViewController {

	String 			EXTRA_ADDRESS_ID 			= "addressId";
	String 			EXTRA_IS_COMPANY_ADDRESS 	= "isCompanyAddress";
	String 			EXTRA_TITLE 				= "title";

}
