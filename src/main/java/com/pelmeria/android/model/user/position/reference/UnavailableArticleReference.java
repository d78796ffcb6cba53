/*
 * A reference for an article that is no longer offered. Its article id and number live only in the
 * resource instance, and every getter and setter reads or writes that instance directly, so no
 * separate model state has to be kept in step. It is never locked and is priced as NoPrice.
 */
package com.pelmeria.android.model.user.position.reference;

import com.pelmeria.android.model.shop.price.NoPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.position.Reference;

public class UnavailableArticleReference implements PositionReference {

	private com.pelmeria.android.resources.position.UnavailableArticleReference _instance;
	

	public UnavailableArticleReference() {
		super();
		_instance = new com.pelmeria.android.resources.position.UnavailableArticleReference();
	}
	
	
	public UnavailableArticleReference(com.pelmeria.android.resources.position.UnavailableArticleReference instance) {
		super();
		_instance = instance;
	}


	@Override
	public UnavailableArticleReference clone() {
		// The copy gets a new resource instance into which only the article number is set.
		UnavailableArticleReference copy = new UnavailableArticleReference();
		copy.setArticleNumber(getArticleNumber());
		return copy;
	}


	@Override
	public boolean equals(Object obj) {
		// Equality follows the resource instance's equals; two references with null instances are
		// equal.
		boolean result = true;
		if (this != obj) {
			if (obj == null) {
				result = false;
			} 
			else if (getClass() != obj.getClass()) {
				result = false;
			} 
			else {
				UnavailableArticleReference other = (UnavailableArticleReference) obj;
				if (_instance == null) {
					if (other._instance != null) {
						result = false;
					}
				} 
				else if (!_instance.equals(other._instance)) {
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
		// Each call builds a new NoPrice, matching EmptyReference.
		Price price = new NoPrice();
		Price.Observable observable = price.getObservable();
		return ( observable );
	}

	@Override
	public String toString() {
		return "TextReference [_instance=" + _instance + "]";
	}


	public byte[] getArticleId() {
		return _instance.getArticleId();
	}


	public String getArticleNumber() {
		return _instance.getArticleNumber();
	}


	/**
	 * Writes straight into the resource instance, so getResourceInstance reflects the change at
	 * once.
	 */
	public void setArticleNumber(String text) {
		_instance.setArticleNumber(text);
	}

}
