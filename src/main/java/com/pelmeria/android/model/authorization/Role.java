/*
 * Role is a named set of Permissions with an optional parent role. hasPermission looks in the
 * role's own set first and then up the parent chain. Serialization writes the name as field 0 and
 * the permission names as a string array in field 1. Deserialization reads both back, wrapping
 * each name in a new Permission; the parent is not written.
 */
package com.pelmeria.android.model.authorization;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;
import com.pelmeria.android.util.LogUtil;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class Role implements SerializableResource {

    public Role(String name) {
        _name = name;
        _permissions = new HashSet<Permission>();
    }

    public Role(String name, Role parent) {
        this(name);
        _parent = parent;
    }

    @Override
    public void deserialize(ResourceReader reader) throws IOException {
        _name = reader.readString((short) 0, true);
        String[] strings = reader.readStringArray((short)1, (short)0, false);
        // Names are added to whatever the set already holds, and duplicate names collapse because
        // Permission equality is by name.
        for (int i = 0; i < strings.length; i++) {
            Permission permission = new Permission(strings[i]);
            addPermission(permission);
        }
    }

    @Override
    public void serialize(ResourceWriter writer) throws IOException {
        writer.writeString(_name, (short) 0, true);
        int count = _permissions.size();
        String[] strings = new String[count];
        // The array follows HashSet iteration order, so the written order need not match the order
        // permissions were added.
        Permission[] permissions = _permissions.toArray(new Permission[count]);
        for (int i = 0; i < count; i++) {
            strings[i] = permissions[i].getName();
        }
        writer.writeStringArray(strings, (short)1, (short)0, false);
    }
    
    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        return "Role '" + getName() + "' permissions=" + LogUtil.toString(getPermissions(), ", ");
    }

    public void addPermission(Permission permission) {
        _permissions.add(permission);
    }
    
    public String getName() {
        return _name;
    }

    /**
     * Returns the parent role, if it exists.
     * @return the parent role.
     */
    public Role getParent() {
        return _parent;
    }

    public Set<Permission> getPermissions() {
        // The internal set itself is returned, so changes made through it change what
        // hasPermission reports.
        return _permissions;
    }

    public boolean hasPermission(Permission permission) {
        // For example, a child lacking READ_STOCK whose parent has it returns true. The walk ends
        // at a role with a null parent.
        return _permissions.contains(permission) || (  getParent() != null && getParent().hasPermission(permission) );
    }

    public void removePermission(Permission permission) {
        // This removes the permission only from this role, so a parent that holds it still makes
        // hasPermission true.
        _permissions.remove(permission);
    }
    
    private HashSet<Permission> _permissions;
    private String _name;
    private Role _parent;    
}
