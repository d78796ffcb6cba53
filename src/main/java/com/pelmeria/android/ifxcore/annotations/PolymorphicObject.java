package com.pelmeria.android.ifxcore.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the base class of polymorphic resources. Its instances are serialized with their type
 * (see {@link com.pelmeria.android.ifxcore.resources.Polymorphic#getType()}) first, which picks
 * the subclass among {@link #classes()} when they are read.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PolymorphicObject {
	/** The subclasses that instances may have. */
	Class<?>[] classes();
}
