package com.pelmeria.android.ifxcore.serialization;

/** Describes the potential role in an inheritance relationship for a serialized object. Only relevant in
 * a serialization context.
 */
public enum PolymorphicType {
    /** No polymorphic serialization is needed. */
    NOT_POLYMORPHIC,
    /** This type has subclasses eligible for serialization. */
    POLYMORPHIC_BASE,
    /** This type is an eligible subclass for polymorphic serialization of its base type. */
    POLYMORPHIC_CHILD
}
