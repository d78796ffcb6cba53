package com.pelmeria.android.model.authorization;

import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Creates security roles for the user context of the mobile device.
 * Roles contain a name and a set of {@link Permission}s which define
 * what the user can access.
 */
@ProductId
public interface RoleFactory {

    /**
     * Builds a default role for the UserContext.
     * @return the default Role.
     */
    public Role buildDefaultRole();

    /**
     * Builds a role with the specified list of permission strings
     * @param permissions a String list of permissions
     * @return the constructed Role
     */
    public Role buildRole(List<String> permissions);
}
