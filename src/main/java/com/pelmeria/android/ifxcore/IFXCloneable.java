package com.pelmeria.android.ifxcore;

/**
 * A resource that copies itself, so models need no serialization round trip to copy it.
 */
public interface IFXCloneable extends Cloneable {
	/**
	 * Public, unlike Object.clone, so code outside the class's package can call it.
	 */
	Object clone() throws CloneNotSupportedException;
}
