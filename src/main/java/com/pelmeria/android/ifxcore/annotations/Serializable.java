package com.pelmeria.android.ifxcore.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for classes that support serialization. Using this annotation, together
 * with the {@link SerializableField} annotation for fields, one can serialize an object via reflection.
 * 
 * Note that fields need to be marked with {@link SerializableField} to be considered.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Serializable {
	/**
	 * -1 marks a class that has no explicit version.
	 */
	public static final int NO_VERSION = -1;
	/**
	 * Version number for this object. Default is base, i.e. -1.
	 * 
	 * @return Object version number.
	 */
	public int version() default NO_VERSION;
}
