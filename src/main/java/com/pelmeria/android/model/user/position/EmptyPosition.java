package com.pelmeria.android.model.user.position;

import com.pelmeria.android.model.user.position.reference.EmptyReference;

/**
 * A stored position that refers to nothing (its reference is an EmptyReference); shown as an
 * invalid position and not copied.
 */
public class EmptyPosition extends Position {

	private EmptyReference _reference;


	public EmptyPosition() {
		super();
	}


	@Override
	public Position copy(PositionFactory positionFactory) {
		// Returns null in place of a copy; code that copies positions must allow for that.
		return null;
	}


	@Override
	public EmptyReference getReference() {
		// Built on first use; the stored reference must be an EmptyReference, or the cast throws.
		if ( _reference == null ) {
			_reference = new EmptyReference( (com.pelmeria.android.resources.position.EmptyReference) getInstance().getReference() );
		}
		return _reference;
	}
}
