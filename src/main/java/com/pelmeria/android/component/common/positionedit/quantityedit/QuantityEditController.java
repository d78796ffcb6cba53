package com.pelmeria.android.component.common.positionedit.quantityedit;

import android.view.View;

import com.pelmeria.android.model.shop.quantity.Quantity;

/**
 * An editor view for a position quantity. The editor writes the chosen value into the bound
 * Quantity, within the range and step of its QuantityEditConfig.
 */
public interface QuantityEditController {

	/**
	 * Told when the user asks to delete the position from the editor.
	 */
	public interface Callback {
		void onDeleted();
	}

	/**
	 * Returns the quantity bound through setQuantity, or null after unbinding.
	 */
	Quantity getQuantity();

	View getView();

	void setCallback(Callback callback);

	void setConfig(QuantityEditConfig config);

	/**
	 * A null quantity unbinds the editor.
	 */
	void setQuantity(Quantity quantity);
}
