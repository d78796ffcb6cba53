/*
 * Registers under the commerce/wholesale/de path a role factory with a single default role. That
 * role may read, create and update shopping lists, including renaming them, and may read and
 * update the basket.
 */
package com.pelmeria.sonepar.de.role.authorization;

import com.pelmeria.android.model.authorization.DefaultRoleFactory;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/de", productId = RoleFactory.class)
public class SoneparDERoleFactory extends DefaultRoleFactory
{

	@Override
	public Role buildDefaultRole()
	{
		// Returns the static role built by initRoles, so it is null until initRoles has run.
		return ROLE_DEFAULT;
	}

	@Override
	protected void initRoles()
	{
		ROLE_DEFAULT = new Role("default");

		ROLE_DEFAULT.addPermission(Permission.READ_SHOPPINGLIST);
		ROLE_DEFAULT.addPermission(Permission.CREATE_SHOPPINGLIST);
		ROLE_DEFAULT.addPermission(Permission.UPDATE_SHOPPINGLIST);
		ROLE_DEFAULT.addPermission(Permission.UPDATE_SHOPPINGLIST_NAME);

		ROLE_DEFAULT.addPermission(Permission.READ_BASKET);
		ROLE_DEFAULT.addPermission(Permission.UPDATE_BASKET);
	}

	/**
	 * Static, so it is shared by all instances, and each initRoles call replaces it with a fresh
	 * Role.
	 */
	private static Role ROLE_DEFAULT;
}
