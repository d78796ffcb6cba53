/*
 * A placeholder for an empty configuration slot: it is never locked, it is priced as NoPrice, and
 * it is backed by an empty resource reference that is either created fresh or adopted.
 */
package com.pelmeria.android.model.user.position.reference;

import com.pelmeria.android.model.shop.price.NoPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.position.Reference;

public class EmptyReference implements PositionReference {

	private Reference _instance;
	
	
	public EmptyReference() {
		_instance = new com.pelmeria.android.resources.position.EmptyReference();
	}
	
	
	public EmptyReference(com.pelmeria.android.resources.position.EmptyReference instance) {
		_instance = instance;
	}


	@Override
	public PositionReference clone() {
		// The clone gets a new resource instance instead of sharing this one, so whether it equals
		// the original depends on that resource type's equals.
		PositionReference copy = new EmptyReference();
		return copy;
	}


	@Override
	public boolean equals(Object obj) {
		// Equal only to another EmptyReference whose resource instances are equal, or are both
		// null.
		boolean result = true;
		if (this != obj) {
			if (obj == null) {
				result = false;
			} else if (getClass() != obj.getClass()) {
				result = false;
			} else {
				EmptyReference other = (EmptyReference) obj;
				if (_instance == null) {
					if (other._instance != null) {
						result = false;
					}
				} else if (!_instance.equals(other._instance)) {
					result = false;
				}
			}
		}
		return result;
	}

	
	@Override
	public Reference getResourceInstance() {
		return _instance;
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((_instance == null) ? 0 : _instance.hashCode());
		return result;
	}
	

	@Override
	public boolean isLocked() {
		return false;
	}


	@Override
	public Price.Observable loadPrice() {
		// Each call builds a new NoPrice, so nothing is cached between calls.
		Price price = new NoPrice();
		Price.Observable observable = price.getObservable();
		return observable;
	}
	

}
