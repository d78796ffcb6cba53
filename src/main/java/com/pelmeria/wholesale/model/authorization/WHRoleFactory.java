/*
 * Supplies the default role. initRoles builds a single Role named "default" with basket read and
 * update permissions into a static field, and buildDefaultRole returns that same shared instance
 * on every call.
 */
package com.pelmeria.wholesale.model.authorization;

import com.pelmeria.android.model.authorization.DefaultRoleFactory;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale", productId = RoleFactory.class)
public class WHRoleFactory extends DefaultRoleFactory {
	/**
	 * Static, so every factory instance shares it. It is assigned only in initRoles, and
	 * buildDefaultRole returns null until that has run.
	 */
	private static Role ROLE_DEFAULT;


	@Override
	public Role buildDefaultRole() {
		return ROLE_DEFAULT;
	}
	
	@Override
    protected void initRoles() {
		ROLE_DEFAULT = new Role("default");
		ROLE_DEFAULT.addPermission(Permission.READ_BASKET);
	    ROLE_DEFAULT.addPermission(Permission.UPDATE_BASKET);
    }
}
