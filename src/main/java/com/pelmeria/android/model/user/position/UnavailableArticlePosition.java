/*
 * A position for an article that is no longer offered. It exposes only the stored article id and
 * number through a reference built lazily from the resource instance, and it reports itself valid
 * without checking anything.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.model.user.position.reference.UnavailableArticleReference;
import com.pelmeria.android.model.user.position.validation.PositionValidity;

public class UnavailableArticlePosition extends Position {

	private UnavailableArticleReference _reference;


	public UnavailableArticlePosition() {
		super();
	}


	/**
	 * Copying yields null, so code that copies positions gets no result for this type.
	 */
	@Override
	public Position copy(PositionFactory positionFactory) {
		return null;
	}


	@Override
	public UnavailableArticleReference getReference() {
		if ( _reference == null ) {
			_reference = new UnavailableArticleReference( (com.pelmeria.android.resources.position.UnavailableArticleReference) getInstance().getReference() );
		}
		return _reference;
	}


	@Override
	public PositionValidity getValidity() {
		return PositionValidity.VALID;
	}
	
	
	public byte[] getArticleId() {
		return getReference().getArticleId();
	}
	
	
	public String getArticleNumber() {
		return getReference().getArticleNumber();
	}

	
}
