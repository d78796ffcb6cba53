package com.pelmeria.android.ifxcore.annotations;

import com.pelmeria.android.ifxcore.LengthType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that is serialized. The fields of a class are written in the order of their
 * positions, the fields of a superclass before those of its subclasses; positions count per class.
 * Read at run time through {@link SerializableFieldProxy}.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SerializableField {
	/** Field type, one of the FieldType constants. */
	short type();

	/** Position of the field within its class. */
	short position();

	/** An optional field is preceded by a presence flag and may be null. */
	boolean optional() default false;

	/** How the length of a string, array or list is written, one of the LengthType constants. */
	short lengthType() default LengthType.TWO_BYTES;

	/** Field id asked of the FieldConfiguration for removable and configurable fields; -1 for none. */
	short key() default -1;

	/** A removable field is left out when the FieldConfiguration says it is removed. */
	boolean removable() default false;

	/** The elements of an object array or list are each preceded by a presence flag and may be null. */
	boolean nullEntries() default false;
}
