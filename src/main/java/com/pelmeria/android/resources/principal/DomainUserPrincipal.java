package com.pelmeria.android.resources.principal;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

import java.io.IOException;

/**
 * Principal identified by a user name together with a domain name.
 */
public class DomainUserPrincipal extends Principal {

    /**
     * Field number: 0
     */
    @SerializableField(position = 0,  type = 13)
    private String _name;

    /**
     * Field number: 1
     */
    @SerializableField(position = 1,  type = 13)
    private String _domain;

    /**
     * No-argument constructor leaves both name and domain null until set or read.
     */
    public DomainUserPrincipal() {
    }

    /**
     * Build a principal from the user name and domain name. Both are required.
     *
     * @param name
     * @param domain
     * @throws IllegalArgumentException if name or domain is null.
     */
    public DomainUserPrincipal(String name, String domain) {
        // Goes through the setters so that a null name or domain is rejected at construction.
        this.setName(name);
        this.setDomain(domain);
    }

    /**
     * Deserialize type from resource deserializer.
     */
    @Override
    public void deserialize(ResourceReader deserializer) throws IOException {
        // Reads in the same order serialize writes: name first, then domain. The type byte is not
        // read here, since the factory consumes it before choosing this class.
        _name = deserializer.readString((short) 0, false);
        _domain = deserializer.readString((short) 0, false);
    }

    /**
     * @see com.pelmeria.android.resources.principal.Principal#getName()
     */
    @Override
    public String getName() {
        return _name;
    }

    /**
     * @see com.pelmeria.android.ifxcore.resources.Polymorphic#getType()
     */
    @Override
    public int getType() {
        return Principal.DOMAIN_USER_PRINCIPAL;
    }

    /**
     * Serialize resource to resource serializer.
     */
    @Override
    public void serialize(ResourceWriter serializer) throws IOException {
        // Writes the type byte first so that PrincipalFactory.deserialize can pick this class
        // before reading the fields.
        serializer.writeByte((byte) Principal.DOMAIN_USER_PRINCIPAL);
        // Field order must match deserialize; swapping these lines would swap name and domain when
        // read back.
        serializer.writeString(_name, (short) 0, false);
        serializer.writeString(_domain, (short) 0, false);
    }

    @Override
    public String toString() {
        return "DomainUserPrincipal [_name=" + _name + ", _domain=" + _domain + "]";
    }

    /**
     * Gets the domain of the user
     *
     * @return The domain of the user
     */
    public String getDomain() {
        return _domain;
    }

    /**
     * Sets the domain name of the user.
     *
     * @param domain
     * @throws IllegalArgumentException if domain is null.
     */
    public void setDomain(final String domain) {
        if (domain == null) {
            throw new IllegalArgumentException("Invalid domain name: null");
        }
        _domain = domain;
    }

    /**
     * Sets the name of the user.
     *
     * @param name
     * @throws IllegalArgumentException if name is null.
     */
    public void setName(final String name) {
        if (name == null) {
            throw new IllegalArgumentException("Invalid principal name: null");
        }
        _name = name;
    }
}
