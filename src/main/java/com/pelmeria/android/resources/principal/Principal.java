package com.pelmeria.android.resources.principal;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.resources.Polymorphic;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;

/**
 * A "principal" means a unique entity instance like a user, a program or a
 * smartcard.
 */
@PolymorphicObject(
        classes = {
                SimplePrincipal.class,
                DomainUserPrincipal.class
        }
)
public abstract class Principal implements SerializableResource, Polymorphic {
    // Type codes, also written as the leading byte in serialize and checked in
    // PrincipalFactory.deserialize; changing a value breaks data already written.
    public static final int SIMPLE_PRINCIPAL = 0;
    public static final int DOMAIN_USER_PRINCIPAL = 1;

	/**
	 * gets the principal (i.e. username)
	 */
	abstract public String getName();
}
