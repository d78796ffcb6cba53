package com.pelmeria.android.ifxcore.resources;

import java.io.Serializable;

/**
 * This interface should be implemented by any class that is used as a
 * superclass of polymorphic objects base classes. It provides a way to
 * access information about the type of the object in order for the
 * polymorphic framework to choose the right subclass for instantiation.
 * 
 * This interface is expected to be combined with the polymorphic object
 * annotations.
 * 
 */
public interface Polymorphic extends Serializable
{
	/**
	 * Returns the type of the current instance's subclass that should be
	 * used for instantiation.
	 * This value must be unique within the context of a given polymorphic
	 * base class.
	 * 
	 * Returns
	 *     type
	 *         The type of the subclass.
	 */
	public int getType();
}
