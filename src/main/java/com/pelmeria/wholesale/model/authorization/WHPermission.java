/*
 * Declares two shared Permission constants, built from string keys, for reading contracts and
 * viewing the catalog.
 */
package com.pelmeria.wholesale.model.authorization;

import com.pelmeria.android.model.authorization.Permission;

public class WHPermission {
    public static final Permission READ_CONTRACT = new Permission("CONTRACT_READ_PERMISSION");
	public static final Permission VIEW_CATALOG	= new Permission("CATALOG_READ_PERMISSION");
	
	
}
