package com.pelmeria.android.model.authorization;

import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(path="commerce", productId=RoleFactory.class)
public class DefaultRoleFactory implements RoleFactory {

    /**
     * Static field shared by every factory instance; each constructor call replaces it with a
     * fresh Role, so earlier callers keep the old object.
     */
    private static Role ROLE_DEFAULT;

    public DefaultRoleFactory() {
        initRoles();
    }

    /**
     * Builds a default role for the UserContext.
     * Sets the default role permissions for gross price, stock,
     * Address and Basket.
     * @return the default Role.
     */
    public Role buildDefaultRole() {
        // Returns the shared instance, so permissions added or removed by a caller change what
        // every later caller gets.
        return ROLE_DEFAULT;
    }

    /**
     * Builds a role with the specified list of permission strings
     * @param permissions a String list of permissions
     * @return the constructed Role
     */
    public Role buildRole(List<String> permissions) {
        // The role gets an empty name; duplicate names in the list collapse to one Permission
        // because the set compares by name.
        Role role = new Role("");
        for (String permissionName : permissions) {
            Permission permission = new Permission(permissionName);
            role.addPermission(permission);
        }
        return role;
    }

    protected void initRoles() {

        ROLE_DEFAULT = new Role("default");

        ROLE_DEFAULT.addPermission(Permission.READ_GROSS_PRICE);
        ROLE_DEFAULT.addPermission(Permission.READ_STOCK);
        ROLE_DEFAULT.addPermission(Permission.CREATE_ADDRESS);
        ROLE_DEFAULT.addPermission(Permission.UPDATE_ADDRESS);
        ROLE_DEFAULT.addPermission(Permission.READ_BASKET);
        ROLE_DEFAULT.addPermission(Permission.UPDATE_BASKET);
    }
}
