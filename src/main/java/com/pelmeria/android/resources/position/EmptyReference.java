package com.pelmeria.android.resources.position;

import com.pelmeria.android.ifxcore.IFXCloneable;

/**
 * A reference to nothing, for example an empty slot of a configurable article.
 */
public class EmptyReference extends Reference implements IFXCloneable {

	public EmptyReference() {
		super();
	}

	@Override
	public EmptyReference clone() throws CloneNotSupportedException {
		// A shallow copy via Object.clone; this class adds no fields that need copying.
		return (EmptyReference) super.clone();
	}

	@Override
	public int getType() {
		// Type code 2, the position of this class in Reference's list.
		return 2;
	}

	@Override
	public String toString() {
		return "EmptyReference";
	}
}
