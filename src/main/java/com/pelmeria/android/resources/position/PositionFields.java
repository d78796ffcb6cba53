package com.pelmeria.android.resources.position;

/**
 * Extension point for fields of a position in a shop variant: a variant registers its subclass
 * in the override class registry. Has no fields of its own; prints as an empty list.
 */
public class PositionFields implements Cloneable
{
	/** Shallow; subclasses with mutable fields copy those themselves. */
	@Override
	public PositionFields clone() throws CloneNotSupportedException
	{
		// Shallow: mutable fields would be shared between the original and the copy.
		return (PositionFields) super.clone();
	}

	/** The fields for the web service; the base holds none. */
	public com.pelmeria.xml.types.PositionFields toSoap()
	{
		// A new, empty object on every call, never shared between positions.
		return new com.pelmeria.xml.types.PositionFields();
	}

	@Override
	public String toString()
	{
		// A subclass that adds fields must override this as well, or it still prints [].
		return "[]";
	}
}
