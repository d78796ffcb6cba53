package com.pelmeria.sonepar.de.component.checkout.address;

import com.pelmeria.android.component.checkout.address.OneOffAddressModel;

/**
 * Model for the one-off address step that also remembers whether the entered address should be
 * stored.
 */
public interface SoneparDEOneOffAddressModel extends OneOffAddressModel {
	
	/**
	 * Should the entered one off address be saved?
	 */
	public boolean getSaveOneOffAddress();
	
	/**
	 * Written only after remote validation succeeds, from the save checkbox value.
	 */
	public void setSaveOneOffAddress(boolean saveOneOffAddress);
}
