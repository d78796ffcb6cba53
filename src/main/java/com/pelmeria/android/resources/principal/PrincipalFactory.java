package com.pelmeria.android.resources.principal;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.utils.common.IfxAssert;

import java.io.IOException;

public class PrincipalFactory {


    /**
     * Builds a soap type principal from a {@link SimplePrincipal} or
     * {@link DomainUserPrincipal} resource.
     *
     * @param principal source principal resource
     * @return the matching soap type principal, or null for other principal types
     */
    public static com.pelmeria.xml.types.Principal buildSoapPrincipal(Principal principal) {
        // Stays null when the principal is neither known subclass, including when it is null.
        com.pelmeria.xml.types.Principal simplePrincipal = null;
        if (principal instanceof SimplePrincipal) {
            final com.pelmeria.xml.types.SimplePrincipal target = new com.pelmeria.xml.types.SimplePrincipal();
            target.setUsername(((SimplePrincipal) principal).getName());
            simplePrincipal = target;
        } else if (principal instanceof DomainUserPrincipal) {
            final com.pelmeria.xml.types.DomainUserPrincipal target = new com.pelmeria.xml.types.DomainUserPrincipal();
                target.setUsername(((DomainUserPrincipal) principal).getName());
                target.setDomainname(((DomainUserPrincipal) principal).getDomain());
                simplePrincipal = target;
        }
        return simplePrincipal;
    }

    /**
     * Gets the concrete class corresponding to the type and fills it with values from deserializer.
     * The returned objects are the concrete implementations like
     * {@link SimplePrincipal} or {@link DomainUserPrincipal}
     *
     * @throws IOException
     */
    public static Principal deserialize(ResourceReader deserializer) throws IOException {
        Principal principal = null;
        // The leading type byte written by each subclass's serialize picks the concrete class.
        byte type = deserializer.readByte();

        switch (type) {
            case Principal.SIMPLE_PRINCIPAL:
                principal = new SimplePrincipal();
                break;
            case Principal.DOMAIN_USER_PRINCIPAL:
                principal = new DomainUserPrincipal();
                break;
            default:
                // After a failed assertion, principal is still null, so the call below would throw
                // if fail returned.
                IfxAssert.fail("Invalid principal type: " + type);
        }
        // Reads the remaining fields; the subclass reads no type byte of its own.
        principal.deserialize(deserializer);
        return principal;
    }
}
