package com.pelmeria.android.resources.principal;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

import java.io.IOException;

/**
 * Principal identified only by a user name.
 */
public class SimplePrincipal extends Principal {

    /**
     * Field number: 0
     */
    @SerializableField(position = 0,  type = 13)
    private String _name;

    /**
     * No-argument constructor leaves the name null until set or read.
     */
    public SimplePrincipal() {
    }

    /**
     * Constructs a principal with the name of the user.
     * 
     * @param name
     * @throws IllegalArgumentException if name is null.
     */
    public SimplePrincipal(String name) {
        // Goes through setName so that a null name is rejected.
        setName(name);
    }
    
    /**
     * Deserialize type from resource deserializer.
     */
    @Override
    public void deserialize(ResourceReader deserializer) throws IOException {
        // Reads only the name; the type byte has already been consumed by PrincipalFactory.
        _name = deserializer.readString((short)0, false);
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
        return Principal.SIMPLE_PRINCIPAL;
    }

    /**
     * Serialize resource to resource serializer.
     */
    @Override
    public void serialize(ResourceWriter serializer) throws IOException {
        // Type byte first, then the name, matching what the factory and deserialize expect.
        serializer.writeByte((byte) Principal.SIMPLE_PRINCIPAL);
        serializer.writeString(_name, (short)0, false);
    }

    @Override
    public String toString() {
        return "SimplePrincipal [_name=" + _name + "]";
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
