package com.pelmeria.android.model.user.position.reference;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.position.Reference;

/**
 * What a position refers to (a standard article, a configured article, an unavailable article or
 * nothing), wrapping the stored reference resource. Two references are equal when their resource
 * instances are.
 */
public interface PositionReference extends Cloneable {

	/**
	 * Declared without a checked exception, so callers need no try around clone().
	 */
	PositionReference clone();

	Reference getResourceInstance();

	/**
	 * @return true when the referred article may not be changed or ordered
	 */
	boolean isLocked();

	/**
	 * @return the observable of the unit price of what is referred to
	 */
	Price.Observable loadPrice();
}
