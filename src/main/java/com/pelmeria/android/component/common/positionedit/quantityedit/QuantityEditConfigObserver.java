package com.pelmeria.android.component.common.positionedit.quantityedit;

/**
 * Told whenever range, step, colouring or deletability of a QuantityEditConfig change.
 */
public interface QuantityEditConfigObserver {
	/**
	 * Receives the config itself, so one observer can tell several configs apart.
	 */
	void onQuantityEditConfigUpdated(QuantityEditConfig config);
}
